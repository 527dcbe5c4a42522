// Stand-in for RxJava's SequentialDisposable under the obfuscated name the app uses.
package y5;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one disposable at a time. Disposing this disposes the held one and any set later.
 */
public final class e extends AtomicReference<u5.b_2> implements u5.b_2 {

    /** True once disposed. */
    public boolean a() {
        return get() == b_2.DISPOSED;
    }

    /**
     * Replaces the held disposable without disposing it. If this is already disposed,
     * next is disposed instead and false is returned.
     */
    public boolean b(u5.b_2 next) {
        for (;;) {
            u5.b_2 current = get();
            if (current == b_2.DISPOSED) {
                next.e();
                return false;
            }
            if (compareAndSet(current, next)) {
                return true;
            }
        }
    }

    @Override
    public void e() {
        u5.b_2 current = getAndSet(b_2.DISPOSED);
        if (current != null && current != b_2.DISPOSED) {
            current.e();
        }
    }
}
