package app.util;

import delegates.Delegate;
import delegates.FallbackDelegate;
import delegates.PrimaryDelegate;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.functions.Functions;

public class ServiceFactory {
    /**
     * Returns a new PrimaryDelegate while PrimaryDelegate.current is unset, otherwise a FallbackDelegate.
     */
    public static Delegate createDefaultDelegate() {
        // This is decided on every call from the static field's current value. Nothing in this
        // class sets that field.
        if (!(PrimaryDelegate.current != null)) {
            return new PrimaryDelegate();
        } else {
            return new FallbackDelegate();
        }
    }

    /**
     * Wraps the shared empty runnable in a new RunnableDisposable.
     */
    public static Disposable createRunnableWrapper() {
        // Each call builds a new wrapper, and only the wrapped runnable is shared.
        return Disposables.fromRunnable(Functions.EMPTY_RUNNABLE);
    }
}
