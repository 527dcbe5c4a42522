package app.completable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subscribes to the given {@link s5.c_2}s one after another and completes once
 * all of them have completed; an error is passed on at once.
 */
public final class CompletableConcatArray extends s5.a_2 {

    public final s5.c_2[] sources;

    public CompletableConcatArray(s5.c_2[] sources) {
        this.sources = sources;
    }

    @Override
    public void g(s5.b_2 s) {
        ConcatObserver parent = new ConcatObserver(s, sources);
        s.b(parent.sequentialDisposable);
        parent.subscribeNext();
    }

    /**
     * The inherited counter tracks pending subscribeNext calls. Only the call that lifts it from 0
     * runs the loop, so sources that complete synchronously do not recurse.
     */
    public static final class ConcatObserver extends AtomicInteger implements s5.b_2 {
        public int index;
        public final s5.b_2 downstream;
        public final s5.c_2[] sources;
        public final y5.e sequentialDisposable;

        public ConcatObserver(s5.b_2 downstream, s5.c_2[] sources) {
            this.downstream = downstream;
            this.sources = sources;
            this.sequentialDisposable = new y5.e();
        }

        @Override
        public void a(Throwable e) {
            downstream.a(e);
        }

        @Override
        public void b(u5.b_2 d) {
            y5.b_2.c(this.sequentialDisposable, d);
        }

        public void subscribeNext() {
            if (sequentialDisposable.a()) {
                return;
            }

            // A re-entrant or concurrent call only bumps the counter. The running loop repeats
            // while decrementAndGet stays non-zero.
            if (getAndIncrement() != 0) {
                return;
            }

            final s5.c_2[] array = sources;

            do {
                if (sequentialDisposable.a()) {
                    return;
                }

                final int idx = index;
                index = idx + 1;
                // With an empty array the first pass completes. For 3 sources, idx 0 to 2
                // subscribe and idx 3 completes.
                if (idx == array.length) {
                    downstream.onComplete();
                    return;
                }

                array[idx].b(this);

            } while (decrementAndGet() != 0);
        }

        @Override
        public void onComplete() {
            subscribeNext();
        }
    }
}
