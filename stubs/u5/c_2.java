// Stand-in for RxJava's Disposable (isDisposed side) under the obfuscated name the app uses.
package u5;

public interface c_2 {
    /** True once disposed. */
    boolean a();
}
