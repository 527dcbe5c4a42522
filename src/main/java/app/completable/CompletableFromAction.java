package app.completable;

/**
 * Runs an action on subscription and completes once it has returned.
 */
public final class CompletableFromAction extends s5.a_2 {

    public final x5.a_2 action;

    public CompletableFromAction(x5.a_2 action) {
        this.action = action;
    }

    @Override
    public void g(s5.b_2 s) {
        u5.b_2 d = c.a_2.b();
        s.b(d);
        try {
            action.run();
        } catch (Throwable e) {
            // The return keeps a failed action from also calling onComplete. Both outcomes are
            // skipped once d.a() is true.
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
