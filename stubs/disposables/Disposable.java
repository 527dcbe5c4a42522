// Stand-in for RxJava's Disposable under the name ServiceFactory uses.
package disposables;

public interface Disposable {
    void dispose();

    boolean isDisposed();
}
