// Stand-in for RxJava's Exceptions.throwIfFatal under the obfuscated name the app uses.
package c;

import io.reactivex.exceptions.Exceptions;

public final class d_2 {

    /** Rethrows fatal errors; anything else returns normally. */
    public static void d(Throwable t) {
        Exceptions.throwIfFatal(t);
    }
}
