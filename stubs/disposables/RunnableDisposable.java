// Stand-in for RxJava's RunnableDisposable under the name ServiceFactory uses; wraps Disposables.fromRunnable.
package disposables;

import io.reactivex.disposables.Disposables;

/** Runs its Runnable once, on the first dispose(). */
public final class RunnableDisposable implements Disposable {
    private final io.reactivex.disposables.Disposable inner;

    public RunnableDisposable(Runnable run) {
        inner = Disposables.fromRunnable(run);
    }

    @Override
    public void dispose() {
        inner.dispose();
    }

    @Override
    public boolean isDisposed() {
        return inner.isDisposed();
    }
}
