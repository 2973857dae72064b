// Stand-in for the TradPlus ad SDK (not served by any registry here). No ad network: every load ends in "no fill".
package com.tradplus.ads.open;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public interface LoadAdEveryLayerListener {
    void onBiddingStart(TPAdInfo tpAdInfo);

    void onBiddingEnd(TPAdInfo tpAdInfo);

    void onLoadAdStart(TPAdInfo tpAdInfo);

    void onAdAllLoaded(boolean isSuc);

    void oneLayerLoadFailed(TPAdError tpAdError, TPAdInfo tpAdInfo);

    void oneLayerLoaded(TPAdInfo tpAdInfo);
}
