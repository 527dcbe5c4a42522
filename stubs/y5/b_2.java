// Stand-in for RxJava's DisposableHelper under the obfuscated name the app uses.
package y5;

import io.reactivex.exceptions.ProtocolViolationException;

public enum b_2 implements u5.b_2 {
    /** Marks a reference as disposed. */
    DISPOSED;

    @Override
    public void e() {
        // Already disposed: nothing to do.
    }

    /** Sets d into the holder, replacing the held one; false (and d disposed) if the holder is disposed. */
    public static boolean c(e holder, u5.b_2 d) {
        return holder.b(d);
    }

    /**
     * True when current is unset. Otherwise disposes next, reports the protocol violation
     * and returns false.
     */
    public static boolean h(u5.b_2 current, u5.b_2 next) {
        if (current != null) {
            next.e();
            m6.a_2.b(new ProtocolViolationException("Disposable already set!"));
            return false;
        }
        return true;
    }
}
