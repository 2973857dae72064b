/*
 * Loads TradPlus banner and interstitial ads for an activity. The first constructor adds a banner
 * to a container found inside a given view and loads it at once. The second constructor only
 * stores the activity and container id, so banner() can do the same later against the activity's
 * layout. The third stores just the activity for popup(). popup() reads the launch counter hwTimes
 * that SplashActivity increments and, on the Huawei channel, starts an interstitial only from the
 * third launch on; the interstitial is shown only after every layer has finished loading and at
 * least one succeeded.
 */
package adutils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;

public class AdUtils {

    Activity activity;
    ViewGroup bannerContainer;
    int bannerContainerId;
    TPBanner tpBanner;


    // 在给定View中的容器里加载横幅
    public AdUtils(Activity activity, View view, int bannerContainerId) {
        // The container is looked up under the given view rather than the activity, and the banner
        // is added to it before loading so it fills in place when the load completes.
        bannerContainer = view.findViewById(bannerContainerId);
        tpBanner = new TPBanner(activity);
        tpBanner.setAdListener(new BannerAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {


            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
            }

        });
        bannerContainer.addView(tpBanner);
        tpBanner.loadAd(IdUtils.bannerId);
    }


    public AdUtils(Activity activity, int bannerContainerId) {
        this.activity = activity;
        this.bannerContainerId = bannerContainerId;
    }

    public AdUtils(Activity activity) {
        this.activity = activity;
    }



    //横幅
    public void banner() {

        // Needs bannerContainerId from the two-argument constructor; the id is resolved in the
        // activity's own layout.
        bannerContainer = activity.findViewById(bannerContainerId);
        tpBanner = new TPBanner(activity);
        tpBanner.setAdListener(new BannerAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {


            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
            }

        });
        bannerContainer.addView(tpBanner);
        tpBanner.loadAd(IdUtils.bannerId);
    }

    //弹窗
    public void popup() {

        // hwTimes is incremented once in SplashActivity.onCreate, so the count is 1 on the first
        // launch, 2 on the second and 3 on the third; only at 3 does times > 2 let the Huawei
        // channel start the interstitial.
        SharedPreferences userSettings = activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
        int times = userSettings.getInt("hwTimes", 0);

        if (IdUtils.isHuawei) {
            if (times > 2) {
                popStart();
            }
        } else {
            popStart();
        }


    }

    private void popStart() {
        // A new interstitial is built on each call; the final local lets the load listener below
        // show this same instance.
        final TPInterstitial tpInterstitial = new TPInterstitial(activity, IdUtils.popId, false);

        tpInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdFailed(TPAdError tpAdError) {
                Log.e("AdUtils", "onAdFailed：" + tpAdError.getErrorMsg());
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdVideoError(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {

            }
        });

        // 全部加载结束后，有广告加载成功则展示
        tpInterstitial.setAllAdLoadListener(new LoadAdEveryLayerListener() {
            @Override
            public void onBiddingStart(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onBiddingEnd(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onLoadAdStart(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdAllLoaded(boolean isSuc) {
                Log.e("AdUtils", "onAdAllLoaded是否有广告加载成功：" + isSuc);
                if (isSuc) {
                    tpInterstitial.showAd(activity,"");
                }
            }

            @Override
            public void oneLayerLoadFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                Log.e("AdUtils", "oneLayerLoadFailed：" + tpAdInfo.adSourceName + "--" + tpAdError.getErrorMsg());
            }

            @Override
            public void oneLayerLoaded(TPAdInfo tpAdInfo) {
                Log.e("AdUtils", "oneLayerLoaded：" + tpAdInfo.adSourceName);
            }
        });


        //加载、填充广告，可监听回调。
        tpInterstitial.loadAd();

    }

}
