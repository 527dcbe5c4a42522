// Stand-in for RxJava's CompletableObserver under the obfuscated name the app uses.
package s5;

public interface b_2 {
    /** The source failed. */
    void a(Throwable e);

    /** Called once on subscription with the disposable that cancels it. */
    void b(u5.b_2 d);

    void onComplete();
}
