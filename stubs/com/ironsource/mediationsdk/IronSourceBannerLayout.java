// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk, not rebuilt): no ad is ever served.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    public BannerListener listener;
    public boolean destroyed;

    public IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }
}
