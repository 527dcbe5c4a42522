// Stand-in for RxJava's global error hook (RxJavaPlugins.onError) under the name BackpressureUtils uses.
package plugins;

import io.reactivex.plugins.RxJavaPlugins;

public final class Plugins {

    /** Reports an error that cannot be delivered to a caller. */
    public static void onError(Throwable e) {
        RxJavaPlugins.onError(e);
    }
}
