// Stand-in for the Facebook Audience Network SDK (com.facebook.ads, not rebuilt): no ad is ever served.
// Builder and config in one: holds the listener a load reports to.
package com.facebook.ads;

public class LoadAdConfig<L extends AdListener> {
    public L listener;

    public LoadAdConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public LoadAdConfig<L> build() {
        return this;
    }
}
