// Stand-in for the TradPlus ad SDK (not served by any registry here). No ad network: every load ends in "no fill".
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;

/** The banner's view; it stays empty. */
public class TPBanner extends FrameLayout {
    private BannerAdListener listener;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId) {
        listener.onAdLoadFailed(new TPAdError("no fill: " + adUnitId));
    }
}
