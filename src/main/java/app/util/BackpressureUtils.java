package app.util;

import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Atomic request-counter helpers capped at Long.MAX_VALUE.
 */
public class BackpressureUtils {
    /**
     * Nothing here reads or sets this field.
     */
    public static BackpressureUtils instance;

    /**
     * Adds two long values and caps the result at Long.MAX_VALUE.
     *
     * @param a the first value
     * @param b the second value
     * @return the result or Long.MAX_VALUE if overflow happened
     */
    public static long addCappedValue(long a, long b) {
        // Any negative sum gives Long.MAX_VALUE, whether from overflow or from a negative input.
        // For example, Long.MAX_VALUE + 1 wraps negative and is capped.
        long u = a + b;
        if (u < 0) {
            return Long.MAX_VALUE;
        }
        return u;
    }

    /**
     * Atomically adds the value to the AtomicLong, caps the result at Long.MAX_VALUE
     * and returns the value before the update.
     *
     * @param requestCount the AtomicLong holding the current requested value
     * @param n            the value to add, must be positive (not verified)
     * @return the original value before the add
     */
    public static long addRequested(AtomicLong requestCount, long n) {
        for (; ; ) {
            long r = requestCount.get();
            // Long.MAX_VALUE means unbounded and is sticky, so it is never added to.
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long u = addCappedValue(r, n);
            // A failed compareAndSet means another thread changed the count, so the loop rereads
            // it and retries.
            if (requestCount.compareAndSet(r, u)) {
                return r;
            }
        }
    }

    /**
     * Concurrent subtraction bound to 0.
     * <p>Subtracts {@code n} from the existing value but never goes below 0; a negative result
     * is reported as an error and replaced by 0. Long.MAX_VALUE is left unchanged.
     *
     * @param requestCount current atomic counter
     * @param n            value to subtract, should be positive
     * @return value after subtraction or zero
     */
    public static long produced(AtomicLong requestCount, long n) {
        for (; ; ) {
            long current = requestCount.get();
            // An unbounded count is never decremented.
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long update = current - n;
            // For example, current 3 with n 5 gives -2. That is reported through RxJavaPlugins.onError,
            // and 0 is stored.
            if (update < 0) {
                RxJavaPlugins.onError(new IllegalStateException(AdStateNames.concat("More produced than requested: ", update)));
                update = 0;
            }
            if (requestCount.compareAndSet(current, update)) {
                return update;
            }
        }
    }

    /**
     * Rethrows VM errors, ThreadDeath and LinkageError. Any other throwable returns normally for
     * the caller to handle.
     */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
