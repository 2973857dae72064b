// Stand-in for the TradPlus ad SDK (not served by any registry here). No ad network: every load ends in "no fill".
package com.tradplus.ads.open.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;

public class TPSplash {
    private final String adUnitId;
    private SplashAdListener listener;

    public TPSplash(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(ViewGroup container) {
        listener.onAdLoadFailed(new TPAdError("no fill: " + adUnitId));
    }

    public void showAd() {
        // Nothing was loaded, so nothing shows.
    }
}
