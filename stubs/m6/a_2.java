// Stand-in for RxJava's global error hook (RxJavaPlugins.onError) under the obfuscated name the app uses.
package m6;

import io.reactivex.plugins.RxJavaPlugins;

public final class a_2 {

    /** Reports an error that cannot be delivered downstream. */
    public static void b(Throwable e) {
        RxJavaPlugins.onError(e);
    }
}
