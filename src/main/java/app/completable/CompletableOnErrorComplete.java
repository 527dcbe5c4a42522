package app.completable;

/**
 * Completes instead of failing when the upstream error matches the predicate.
 */
public final class CompletableOnErrorComplete extends s5.a_2 {

    public final s5.c_2 source;

    public final x5.d_2<? super Throwable> predicate;

    public CompletableOnErrorComplete(s5.c_2 source, x5.d_2<? super Throwable> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void g(final s5.b_2 s) {
        source.b(new OnErrorCompleteObserver(s));
    }

    public final class OnErrorCompleteObserver implements s5.b_2 {
        public final s5.b_2 downstream;

        public OnErrorCompleteObserver(s5.b_2 allocatedDownstream) {
            this.downstream = allocatedDownstream;
        }

        @Override
        public void a(Throwable t) {
            boolean b;
            try {
                // A throwing predicate yields v5.a_2 of the original error and the predicate's
                // own, and nothing completes.
                b = predicate.a(t);
            } catch (Throwable y) {
                c.d_2.d(y);
                downstream.a(new v5.a_2(t, y));
                return;
            }
            // True turns the error into completion; false forwards t unchanged.
            if (b) {
                downstream.onComplete();
            } else {
                downstream.a(t);
            }

        }

        /**
         * Subscription and completion pass straight through; only errors are inspected.
         */
        @Override
        public void b(u5.b_2 d) {
            downstream.b(d);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

    }
}
