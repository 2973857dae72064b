// Stand-in for the TradPlus ad SDK (not served by any registry here). No ad network: every load ends in "no fill".
package com.tradplus.ads.open;

import android.content.Context;

public class TradPlusSdk {
    public static void initSdk(Context context, String appId) {
        // Nothing to register with: there is no ad server here.
    }
}
