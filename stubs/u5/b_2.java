// Stand-in for RxJava's Disposable (dispose side) under the obfuscated name the app uses.
package u5;

public interface b_2 {
    /** Disposes the resource. */
    void e();
}
