// Stand-in for RxJava's CompletableSource under the obfuscated name the app uses.
package s5;

public interface c_2 {
    /** Subscribes the observer to this source. */
    void b(b_2 observer);
}
