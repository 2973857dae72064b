// Stand-in for TradPlus's Toutiao adapter (not served by any registry here).
package com.tradplus.ads.toutiao;

public class ToutiaoInitManager {
    public static void isConfirmDownload(boolean confirmDownload) {
        // No Toutiao network here, so no download to confirm.
    }
}
