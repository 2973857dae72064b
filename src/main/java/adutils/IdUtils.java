/*
 * Holds shared static ad settings: the channel flag plus the app and ad unit IDs read elsewhere.
 */
package adutils;

/**
 * 广告ID
 */
public class IdUtils {

    //true为华为渠道
    public static boolean isHuawei=true;

    public static String appId = "YOUR_TRADPLUS_APP_ID";
    public static String splashId = "YOUR_SPLASH_AD_UNIT_ID";
    public static String bannerId = "YOUR_BANNER_AD_UNIT_ID";
    public static String popId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
}
