// Stand-in for RxJava's EmptyDisposable under the obfuscated name the app uses.
package y5;

public enum c_2 implements u5.b_2, u5.c_2 {
    INSTANCE;

    @Override
    public void e() {
        // Nothing to dispose.
    }

    @Override
    public boolean a() {
        return true;
    }
}
