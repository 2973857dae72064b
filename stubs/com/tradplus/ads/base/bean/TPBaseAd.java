// Stand-in for the TradPlus ad SDK (not served by any registry here). No ad network: every load ends in "no fill".
package com.tradplus.ads.base.bean;

public class TPBaseAd {
}
