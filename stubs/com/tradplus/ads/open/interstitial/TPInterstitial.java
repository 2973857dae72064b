// Stand-in for the TradPlus ad SDK (not served by any registry here). No ad network: every load ends in "no fill".
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

public class TPInterstitial {
    private final String adUnitId;
    private InterstitialAdListener listener;
    private LoadAdEveryLayerListener allAdLoadListener;

    public TPInterstitial(Context context, String adUnitId, boolean autoReload) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener allAdLoadListener) {
        this.allAdLoadListener = allAdLoadListener;
    }

    public void loadAd() {
        TPAdError error = new TPAdError("no fill: " + adUnitId);
        allAdLoadListener.oneLayerLoadFailed(error, new TPAdInfo());
        allAdLoadListener.onAdAllLoaded(false);
        listener.onAdFailed(error);
    }

    public void showAd(Activity activity, String sceneId) {
        // Nothing was loaded, so nothing shows.
    }
}
