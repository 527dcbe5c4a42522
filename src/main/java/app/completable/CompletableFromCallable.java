package app.completable;

import java.util.concurrent.Callable;

/**
 * Runs {@link java.util.concurrent.Callable#call} on subscription and completes once it has returned.
 */
public final class CompletableFromCallable extends s5.a_2 {
    public final Callable<?> callable;

    public CompletableFromCallable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    public void g(s5.b_2 s) {
        u5.b_2 d = c.a_2.b();
        s.b(d);
        try {
            // The returned value is discarded; only whether call() throws matters.
            this.callable.call();
        } catch (Throwable e) {
            // A throwing call() skips onComplete. Neither signal is sent once d.a() returns true.
            c.d_2.d(e);
            if (!((u5.c_2) d).a()) {
                s.a(e);
            }
            return;
        }

        if (!((u5.c_2) d).a()) {
            s.onComplete();
        }
    }
}
