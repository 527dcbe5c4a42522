// Stand-in for RxJava's Disposables.empty() under the obfuscated name the app uses.
package c;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public final class a_2 {

    /** Returns a new, not yet disposed disposable (both u5.b_2 and u5.c_2). */
    public static u5.b_2 b() {
        return new Empty(Disposables.empty());
    }

    /** Adapts an RxJava disposable to the app's two disposable interfaces. */
    static final class Empty implements u5.b_2, u5.c_2 {
        final Disposable inner;

        Empty(Disposable inner) {
            this.inner = inner;
        }

        @Override
        public void e() {
            inner.dispose();
        }

        @Override
        public boolean a() {
            return inner.isDisposed();
        }
    }
}
