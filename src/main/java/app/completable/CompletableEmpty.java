package app.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class CompletableEmpty extends Completable {
    public static final Completable EMPTY = new CompletableEmpty();

    /**
     * Completes every subscriber at once, after passing EmptyDisposable.INSTANCE to s.onSubscribe.
     */
    @Override
    public void subscribeActual(CompletableObserver s) {
        s.onSubscribe(EmptyDisposable.INSTANCE);
        s.onComplete();
    }
}
