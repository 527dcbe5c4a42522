/*
 * On an error from the main source, asks errorMapper for a fallback completable and continues with
 * it; completion of either source completes downstream. One SequentialDisposable per subscription,
 * handed to downstream first, holds the current upstream: the main source's disposable, then the
 * fallback's. The inner observer class reaches downstream and sdo through its enclosing
 * ResumeMainObserver.
 */
package app.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.SequentialDisposable;

public final class CompletableResumeNext extends Completable {
    public final CompletableSource source;
    public final Function<? super Throwable, ? extends CompletableSource> errorMapper;

    public CompletableResumeNext(CompletableSource source, Function<? super Throwable, ? extends CompletableSource> errorMapper) {
        this.source = source;
        this.errorMapper = errorMapper;
    }

    @Override
    public void subscribeActual(CompletableObserver downstream) {
        // Passing sdo before subscribing means downstream can dispose at any point, and the call
        // reaches whichever source sdo holds at that time.
        SequentialDisposable sdo = new SequentialDisposable();
        downstream.onSubscribe(sdo);
        source.subscribe(new ResumeMainObserver(downstream, sdo));
    }

    public final class ResumeMainObserver implements CompletableObserver {
        public final CompletableObserver downstream;
        public final SequentialDisposable sdo;

        public ResumeMainObserver(CompletableObserver downstream, SequentialDisposable sdo) {
            this.downstream = downstream;
            this.sdo = sdo;
        }

        @Override
        public void onError(Throwable e) {
            CompletableSource next;
            try {
                // A throwing mapper yields a CompositeException with the mapper's exception first and the source
                // error second.
                next = errorMapper.apply(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(new CompositeException(ex, e));
                return;
            }
            // A null fallback ends the sequence with a NullPointerException whose cause is the
            // original error.
            if (next == null) {
                NullPointerException npe = new NullPointerException("The CompletableConsumable returned is null");
                npe.initCause(e);
                downstream.onError(npe);
                return;
            }
            // The fallback gets its own observer, so its errors go straight to downstream and are
            // not mapped a second time.
            next.subscribe(new ResumeInnerObserver());
        }

        @Override
        public void onSubscribe(Disposable d) {
            sdo.replace(d);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        public final class ResumeInnerObserver implements CompletableObserver {

            @Override
            public void onError(Throwable e) {
                downstream.onError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // SequentialDisposable.replace swaps in the fallback's disposable without
                // disposing the main one, which has already terminated.
                sdo.replace(d);
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }
        }
    }
}
