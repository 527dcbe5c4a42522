package app.completable;

/**
 * Calls the given callbacks on subscription, when the upstream terminates and when the observer is disposed.
 */
public final class CompletableDoOnEach extends s5.a_2 {
    public final s5.c_2 source;

    public final x5.b_2<? super u5.b_2> onSubscribe;
    public final x5.b_2<? super Throwable> onError;
    public final x5.a_2 onComplete;
    public final x5.a_2 onTerminate;
    public final x5.a_2 onAfterTerminate;
    public final x5.a_2 onDispose;

    public CompletableDoOnEach(s5.c_2 source, x5.b_2<? super u5.b_2>onSubscribe, x5.b_2<? super Throwable> onError, x5.a_2 onComplete, x5.a_2 onTerminate,x5.a_2 onAfterTerminate, x5.a_2 onDispose) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onTerminate = onTerminate;
        this.onAfterTerminate = onAfterTerminate;
        this.onDispose = onDispose;
    }

    @Override
    public void g(final s5.b_2 downstream) {
        source.b(new DoOnEachObserver(downstream));
    }

    public final class DoOnEachObserver implements s5.b_2, u5.b_2 {
        public final s5.b_2 downstream;

        public u5.b_2 upstream;

        public DoOnEachObserver(s5.b_2 actual) {
            downstream = actual;
        }

        @Override
        public void a(Throwable e) {
            // Upstream is DISPOSED only after a failing onSubscribe already sent downstream an
            // error. Later errors then go to m6.a_2.b instead.
            if (upstream == y5.b_2.DISPOSED) {
                m6.a_2.b(e);
                return;
            }
            // If onError or onTerminate throws, downstream gets v5.a_2 of both errors. onTerminate
            // is skipped when onError throws.
            try {
                onError.a(e);
                onTerminate.run();
            } catch (Throwable ex) {
                c.d_2.d(ex);
                e = new v5.a_2(e, ex);
            }
            downstream.a(e);
            // onAfterTerminate runs after downstream was signalled, so its failure cannot reach
            // downstream.
            try {
                onAfterTerminate.run();
            } catch (Throwable ex) {
                c.d_2.d(ex);
                m6.a_2.b(ex);
            }
        }

        @Override
        public void b(u5.b_2 d) {
            // A throwing onSubscribe disposes d, marks upstream DISPOSED, and still calls
            // downstream.b with y5.c_2.INSTANCE before the error.
            try {
                onSubscribe.a(d);
            } catch (Throwable e) {
                c.d_2.d(e);
                d.e();
                upstream = y5.b_2.DISPOSED;
                s5.b_2 actual = downstream;
                actual.b(y5.c_2.INSTANCE);
                actual.a(e);
                return;
            }

            if (y5.b_2.h(this.upstream, d)) {
                this.upstream = d;
                // Downstream receives this wrapper rather than d, so its e() calls run onDispose
                // first.
                downstream.b(this);
            }
        }

        @Override
        public void e() {
            // A failing onDispose does not stop upstream.e().
            try {
                onDispose.run();
            } catch (Throwable e) {
                c.d_2.d(e);
                m6.a_2.b(e);
            }

            upstream.e();
        }


        @Override
        public void onComplete() {
            if (upstream == y5.b_2.DISPOSED) {
                return;
            }
            // If onComplete or onTerminate throws, that exception replaces completion unwrapped,
            // and onAfterTerminate does not run.
            try {
                onComplete.run();
                onTerminate.run();
            } catch (Throwable e) {
                c.d_2.d(e);
                downstream.a(e);
                return;
            }

            downstream.onComplete();

            try {
                onAfterTerminate.run();
            } catch (Throwable ex) {
                c.d_2.d(ex);
                m6.a_2.b(ex);
            }
        }
    }
}
