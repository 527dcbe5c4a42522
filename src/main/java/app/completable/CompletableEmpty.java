package app.completable;

public final class CompletableEmpty extends s5.a_2 {
    public static final s5.a_2 EMPTY = new CompletableEmpty();

    /**
     * Completes every subscriber at once, after passing y5.c_2.INSTANCE to s.b.
     */
    @Override
    public void g(s5.b_2 s) {
        s.b(y5.c_2.INSTANCE);
        s.onComplete();
    }
}
