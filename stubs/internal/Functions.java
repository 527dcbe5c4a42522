// Stand-in for RxJava's internal Functions helper under the name ServiceFactory uses.
package internal;

public final class Functions {
    /** A Runnable that does nothing. */
    public static final Runnable EMPTY_RUNNABLE = io.reactivex.internal.functions.Functions.EMPTY_RUNNABLE;
}
