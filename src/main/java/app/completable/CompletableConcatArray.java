/*
 * Runs an array of completable sources one at a time, subscribing to the next only after the
 * previous one completes, and completes downstream after the last; an error from any source goes
 * straight to downstream. subscribeActual hands the observer's SequentialDisposable to downstream
 * before the first subscribe, and each source's onSubscribe puts its disposable into it, so
 * disposing downstream reaches whichever source is current.
 */
package app.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subscribes to the given {@link CompletableSource}s one after another and completes once
 * all of them have completed; an error is passed on at once.
 */
public final class CompletableConcatArray extends Completable {

    public final CompletableSource[] sources;

    public CompletableConcatArray(CompletableSource[] sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(CompletableObserver s) {
        ConcatObserver parent = new ConcatObserver(s, sources);
        // Downstream gets the disposable before any source is subscribed, so a dispose made inside
        // onSubscribe is seen by the isDisposed checks in subscribeNext.
        s.onSubscribe(parent.sequentialDisposable);
        parent.subscribeNext();
    }

    /**
     * The inherited integer counts pending subscribeNext requests, and index is read and written
     * only by the caller that raised that count from zero.
     */
    public static final class ConcatObserver extends AtomicInteger implements CompletableObserver {
        public int index;
        public final CompletableObserver downstream;
        public final CompletableSource[] sources;
        public final SequentialDisposable sequentialDisposable;

        public ConcatObserver(CompletableObserver downstream, CompletableSource[] sources) {
            this.downstream = downstream;
            this.sources = sources;
            this.sequentialDisposable = new SequentialDisposable();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.replace(this.sequentialDisposable, d);
        }

        public void subscribeNext() {
            if (sequentialDisposable.isDisposed()) {
                return;
            }

            // Only the caller that raises the count from zero runs the loop; a source that
            // completes synchronously inside subscribe just bumps the count and returns, and the
            // loop picks that up, so the stack does not grow with the chain. With two synchronous
            // sources: count goes 0 to 1, source 0 completes and makes it 2, the loop decrements
            // to 1 and subscribes source 1, and so on until index 2 equals the length.
            if (getAndIncrement() != 0) {
                return;
            }

            final CompletableSource[] array = sources;

            do {
                if (sequentialDisposable.isDisposed()) {
                    return;
                }

                final int idx = index;
                index = idx + 1;
                // An empty array reaches this on the first pass (0 == 0) and completes at once.
                if (idx == array.length) {
                    downstream.onComplete();
                    return;
                }

                array[idx].subscribe(this);

            } while (decrementAndGet() != 0);
        }

        @Override
        public void onComplete() {
            subscribeNext();
        }
    }
}
