/*
 * Runs the launch screen: counts launches, asks for privacy consent on first run, then loads a
 * TradPlus splash ad and moves on to FragmentActivityHome. onCreate increments hwTimes and checks
 * the xy flag; while xy still has its default true the privacy dialog appears, and accepting
 * stores false so later launches go straight to beginMain. splashAd initializes the SDK and loads
 * the ad into splash_container; a closed ad leads to next(), a failed load to noAd(). next(),
 * onPause and onResume share canJump so the home screen is opened only while this activity is in
 * the foreground.
 */
package adutils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jinyisyi.byzxy.FragmentActivityHome;
import com.jinyisyi.byzxy.R;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.privacyview.PrivacyActivity;
import com.privacyview.PrivacyDialog;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.ads.open.splash.SplashAdListener;
import com.tradplus.ads.open.splash.TPSplash;
import com.tradplus.ads.toutiao.ToutiaoInitManager;

import java.util.List;

public class SplashActivity extends AppCompatActivity {
    /**
     * The setting preferences shared with AdUtils.popup: hwTimes counts launches and xy records
     * whether the privacy dialog still has to be shown.
     */
    SharedPreferences userSettings;
    String appName;

    private ViewGroup container;
    /**
     * Minimum time in milliseconds the splash stays up when no ad arrives, measured from
     * fetchSplashADTime.
     */
    private int minSplashTimeWhenNoAD = 1000;
    private long fetchSplashADTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set by onResume and cleared by onPause; next() navigates only when it is true and otherwise
     * just sets it for the following call.
     */
    public boolean canJump = false;

    private void showPrivacy() {
        final PrivacyDialog dialog = new PrivacyDialog(this);
        TextView tv_privacy_tips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = dialog.findViewById(R.id.btn_exit);
        TextView btn_enter = dialog.findViewById(R.id.btn_enter);

        dialog.show();

        //协议
        String msgStr = String.format(getString(R.string.privacy_tips), appName, appName, appName);
        // 用户协议
        String key1 = getResources().getString(R.string.privacy_tips_key1);
        // 隐私政策
        String key2 = getResources().getString(R.string.privacy_tips_key2);
        int index1;
        int index2;
        // Each key is located inside the formatted text so the colour, size and click spans cover
        // exactly those words.
        index1 = msgStr.indexOf(key1);
        index2 = msgStr.indexOf(key2);
        SpannableString spg = new SpannableString(msgStr);
        spg.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed)), index1, index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spg.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed)), index2, index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // With dip set to true the size is 13dp, not 13 pixels.
        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(13, true);
        spg.setSpan(sizeSpan1, index1, index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(13, true);
        spg.setSpan(sizeSpan2, index2, index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spg.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(SplashActivity.this, PrivacyActivity.class);
                // PrivacyActivity receives type 1 for the first key's link and type 2 for the
                // second.
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false); //去掉下划线
            }
        }, index1, index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spg.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(SplashActivity.this, PrivacyActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false); //去掉下划线
            }
        }, index2, index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod makes the clickable spans respond to taps; the transparent highlight
        // hides the pressed background.
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(spg);

        //窗口宽度
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Dialog width is 80% of the display width, e.g. a 1080 px display gives 864 px.
        params.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(params);

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining closes the splash activity as well, and xy stays true so the dialog
                // returns on the next launch.
                finish();
            }
        });

        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // commit() writes synchronously, so the flag is stored before the ad flow starts
                // and later launches skip the dialog.
                userSettings.edit().putBoolean("xy", false).commit();
                beginMain();
            }
        });

    }

    // 权限
    public void initPermission() {
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .setDialogTintColor(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark))
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, appName + "需要允许以下权限才能正常使用", "好的");

                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "应用缺少必要的权限\n请在\"权限\"列表中允许以下权限", "好的", "忽略(部分功能可能无法正常使用)");

                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // Both outcomes continue to the splash ad; a denial only adds a toast.
                        if (allGranted) {
                            splashAd();
                        } else {
                            splashAd();
                            Toast.makeText(SplashActivity.this, "您拒绝了必要权限", Toast.LENGTH_SHORT).show();

                        }
                    }
                });

    }

    public void beginMain() {
        splashAd();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        appName = getAppName(this);

        try {
            userSettings = getSharedPreferences("setting", Context.MODE_PRIVATE);
            int times = userSettings.getInt("hwTimes", 0);
            // ++times stores the incremented value, so the first launch saves 1 and the third
            // saves 3.
            userSettings.edit().putInt("hwTimes", ++times).commit();
        } catch (Exception e) {
        }


        // xy defaults to true when absent, so a fresh install shows the dialog.
        if (userSettings.getBoolean("xy", true)) {
            showPrivacy();
        } else {
            beginMain();
        }


    }

    public void splashAd() {
        // SDK初始化
        TradPlusSdk.initSdk(this, IdUtils.appId);

        // 非华为渠道时开启头条下载确认
        if (!IdUtils.isHuawei) {
            ToutiaoInitManager.isConfirmDownload(true);
        }




        // Recorded before loading so noAd can work out how long the splash has already been
        // visible.
        fetchSplashADTime = System.currentTimeMillis();
        container = this.findViewById(R.id.splash_container);
        // onAdLoaded shows the ad as soon as it arrives, inside the container passed to loadAd.
        final TPSplash tpSplash = new TPSplash(this, IdUtils.splashId);
        tpSplash.setAdListener(new SplashAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                // 展示开屏广告
                tpSplash.showAd();
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                // Closing the ad goes through next(), which opens the home screen only if canJump
                // says this activity is in the foreground.
                next();
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                Log.e("AdUtils", "Splash-onAdLoadFailed：" + tpAdError.getErrorMsg());
               noAd();
            }
        });
        tpSplash.loadAd(container);
    }


    private void next() {
        // Example: the user taps the ad and onPause clears canJump; when the ad closes, next()
        // only sets canJump to true; on return onResume sees true and calls next() again, which
        // now opens the home screen.
        if (canJump) {

            Intent intent = new Intent(this, FragmentActivityHome.class);
            startActivity(intent);
            this.finish();
        } else {
            canJump = true;
        }
    }


    private void noAd(){
        long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onNoAD已经消耗了多少时间
        // Example: a failure after 300 ms waits another 700 ms, while a failure after 1500 ms
        // waits 0, so the splash lasts at least 1000 ms either way.
        long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMills; //延时跳转，保证开屏页至少停留minSplashTimeWhenNoAD毫秒
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, FragmentActivityHome.class));
                SplashActivity.this.finish();
            }
        }, shouldDelayMills);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home presses so they skip the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Cleared when leaving the foreground so a close callback arriving in the meantime only
        // sets the flag instead of navigating.
        this.canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A next() that ran while paused left canJump true, so the postponed jump happens here.
        if (this.canJump) {
            next();
        }
        this.canJump = true; // 设置好标志位，保证用户从广告落地页返回以后会自动跳入主页面
    }


    public String getAppName(Context context) {
        // Returns a fixed name whatever the context; it fills the three arguments of privacy_tips
        // and the permission reason text.
        return "近义词反义词查询";
    }

}
