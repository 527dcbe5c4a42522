package app.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Calls the given callbacks on subscription, when the upstream terminates and when the observer is disposed.
 */
public final class CompletableDoOnEach extends Completable {
    public final CompletableSource source;

    public final Consumer<? super Disposable> onSubscribe;
    public final Consumer<? super Throwable> onError;
    public final Action onComplete;
    public final Action onTerminate;
    public final Action onAfterTerminate;
    public final Action onDispose;

    public CompletableDoOnEach(CompletableSource source, Consumer<? super Disposable>onSubscribe, Consumer<? super Throwable> onError, Action onComplete, Action onTerminate,Action onAfterTerminate, Action onDispose) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onTerminate = onTerminate;
        this.onAfterTerminate = onAfterTerminate;
        this.onDispose = onDispose;
    }

    @Override
    public void subscribeActual(final CompletableObserver downstream) {
        source.subscribe(new DoOnEachObserver(downstream));
    }

    public final class DoOnEachObserver implements CompletableObserver, Disposable {
        public final CompletableObserver downstream;

        public Disposable upstream;

        public DoOnEachObserver(CompletableObserver actual) {
            downstream = actual;
        }

        @Override
        public void onError(Throwable e) {
            // Upstream is DISPOSED only after a failing onSubscribe already sent downstream an
            // error. Later errors then go to RxJavaPlugins.onError instead.
            if (upstream == DisposableHelper.DISPOSED) {
                RxJavaPlugins.onError(e);
                return;
            }
            // If onError or onTerminate throws, downstream gets a CompositeException of both errors. onTerminate
            // is skipped when onError throws.
            try {
                onError.accept(e);
                onTerminate.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                e = new CompositeException(e, ex);
            }
            downstream.onError(e);
            // onAfterTerminate runs after downstream was signalled, so its failure cannot reach
            // downstream.
            try {
                onAfterTerminate.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // A throwing onSubscribe disposes d, marks upstream DISPOSED, and still calls
            // downstream.onSubscribe with EmptyDisposable.INSTANCE before the error.
            try {
                onSubscribe.accept(d);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                d.dispose();
                upstream = DisposableHelper.DISPOSED;
                CompletableObserver actual = downstream;
                actual.onSubscribe(EmptyDisposable.INSTANCE);
                actual.onError(e);
                return;
            }

            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                // Downstream receives this wrapper rather than d, so its dispose() calls run onDispose
                // first.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            // A failing onDispose does not stop upstream.dispose().
            try {
                onDispose.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }

            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }


        @Override
        public void onComplete() {
            if (upstream == DisposableHelper.DISPOSED) {
                return;
            }
            // If onComplete or onTerminate throws, that exception replaces completion unwrapped,
            // and onAfterTerminate does not run.
            try {
                onComplete.run();
                onTerminate.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }

            downstream.onComplete();

            try {
                onAfterTerminate.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }
    }
}
