package app.completable;

public final class CompletableResumeNext extends s5.a_2 {
    public final s5.c_2 source;
    public final x5.c_2<? super Throwable, ? extends s5.c_2> errorMapper;

    public CompletableResumeNext(s5.c_2 source, x5.c_2<? super Throwable, ? extends s5.c_2> errorMapper) {
        this.source = source;
        this.errorMapper = errorMapper;
    }

    @Override
    public void g(s5.b_2 downstream) {
        // The main and the resume observer both pass their d to this one sdo, which downstream
        // received before the source was subscribed.
        y5.e sdo = new y5.e();
        downstream.b(sdo);
        source.b(new ResumeMainObserver(downstream, sdo));
    }

    public final class ResumeMainObserver implements s5.b_2 {
        public final s5.b_2 downstream;
        public final y5.e sdo;

        public ResumeMainObserver(s5.b_2 downstream, y5.e sdo) {
            this.downstream = downstream;
            this.sdo = sdo;
        }

        @Override
        public void a(Throwable e) {
            s5.c_2 next;
            try {
                // A throwing mapper yields v5.a_2 with the mapper's exception first and the source
                // error second.
                next = errorMapper.apply(e);
            } catch (Throwable ex) {
                c.d_2.d(ex);
                downstream.a(new v5.a_2(ex, e));
                return;
            }
            // A null fallback fails with a NullPointerException whose cause is the original error.
            if (next == null) {
                NullPointerException npe = new NullPointerException("The CompletableConsumable returned is null");
                npe.initCause(e);
                downstream.a(npe);
                return;
            }
            // The fallback's signals go straight downstream; its errors are not mapped again.
            next.b(new ResumeInnerObserver());
        }

        @Override
        public void b(u5.b_2 d) {
            sdo.b(d);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        public final class ResumeInnerObserver implements s5.b_2 {

            @Override
            public void a(Throwable e) {
                downstream.a(e);
            }

            @Override
            public void b(u5.b_2 d) {
                sdo.b(d);
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }
        }
    }
}
