package app.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;

/**
 * Runs an action on subscription and completes once it has returned.
 */
public final class CompletableFromAction extends Completable {

    public final Action action;

    public CompletableFromAction(Action action) {
        this.action = action;
    }

    @Override
    public void subscribeActual(CompletableObserver s) {
        Disposable d = Disposables.empty();
        s.onSubscribe(d);
        try {
            action.run();
        } catch (Throwable e) {
            // The return keeps a failed action from also calling onComplete. Both outcomes are
            // skipped once d.isDisposed() is true.
            Exceptions.throwIfFatal(e);
            if (!d.isDisposed()) {
                s.onError(e);
            }
            return;
        }

        if (!d.isDisposed()) {
            s.onComplete();
        }
    }
}
