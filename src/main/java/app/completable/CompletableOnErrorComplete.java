/*
 * Wraps a completable source so that an error passing the predicate becomes completion, while an
 * error failing it is forwarded unchanged. subscribeActual wraps the downstream observer in an
 * inner observer that passes onSubscribe and onComplete straight through and decides only in
 * onError.
 */
package app.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;

/**
 * Completes instead of failing when the upstream error matches the predicate.
 */
public final class CompletableOnErrorComplete extends Completable {

    public final CompletableSource source;

    public final Predicate<? super Throwable> predicate;

    public CompletableOnErrorComplete(CompletableSource source, Predicate<? super Throwable> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(final CompletableObserver s) {
        // A new inner observer is made per subscription; it holds no state besides the downstream
        // reference.
        source.subscribe(new OnErrorCompleteObserver(s));
    }

    public final class OnErrorCompleteObserver implements CompletableObserver {
        public final CompletableObserver downstream;

        public OnErrorCompleteObserver(CompletableObserver allocatedDownstream) {
            this.downstream = allocatedDownstream;
        }

        @Override
        public void onError(Throwable t) {
            boolean b;
            try {
                // A throwing predicate yields a CompositeException of the original error and the predicate's
                // own, and nothing completes.
                b = predicate.test(t);
            } catch (Throwable y) {
                Exceptions.throwIfFatal(y);
                downstream.onError(new CompositeException(t, y));
                return;
            }
            // With a predicate matching IOException, an IOException completes downstream, while an
            // IllegalStateException reaches onError as it is.
            if (b) {
                downstream.onComplete();
            } else {
                downstream.onError(t);
            }

        }

        @Override
        public void onSubscribe(Disposable d) {
            // The upstream disposable goes to downstream unwrapped, so dispose acts on the source
            // directly.
            downstream.onSubscribe(d);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

    }
}
