// Stand-in for RxJava's Completable under the obfuscated name the app uses.
package s5;

/**
 * A deferred computation that signals completion or an error to a {@link b_2}.
 * Usable as a {@link c_2} source.
 */
public abstract class a_2 implements c_2 {

    /** The subscription work of the concrete operator. */
    public abstract void g(b_2 observer);

    /** Subscribes the observer, running {@link #g}. */
    @Override
    public final void b(b_2 observer) {
        g(observer);
    }
}
