/*
 * These are Robolectric tests of SplashActivity: its launch counter, first-run consent dialog,
 * splash ad and permission flow. Every launch goes through Start.launch, so the manifest's
 * launcher activity is the one under test. The consent flag "xy" and the counter "hwTimes" live in
 * the "setting" SharedPreferences, and launchAfterConsent writes "xy" first so the dialog is
 * skipped. Started activities are only recorded, so wentHome reads the next recorded intent, while
 * idle moves the main looper's clock to run delayed tasks. HomeTest reuses these static helpers.
 */
package adutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PermissionGroupInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jinyisyi.byzxy.FragmentActivityHome;
import com.jinyisyi.byzxy.R;
import com.privacyview.PrivacyActivity;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.ads.open.splash.SplashAdListener;
import com.tradplus.ads.open.splash.TPSplash;
import com.tradplus.ads.toutiao.ToutiaoInitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The granted-permissions test grants these three before launching and expects the splash ad
     * to load without any denial path.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * SplashActivity writes its counter and consent flag here, so reading this file sees the
     * activity's writes.
     */
    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    static ActivityController<SplashActivity> launchAfterConsent() throws Exception {
        // Storing false marks consent as given. After this, a launch shows no dialog and goes on
        // to the ad.
        settings().edit().putBoolean("xy", false).commit();
        return Start.launch();
    }

    static void idle(long millis) {
        // Runs every task on the main looper that falls due within the next millis milliseconds of
        // its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static boolean wentHome(Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Returns false when nothing has been started. getNextStartedActivity also removes the
        // intent it returns, so a later call sees the next one.
        return next != null && next.getComponent().getClassName().equals(FragmentActivityHome.class.getName());
    }

    @Test
    public void eachLaunchCountsInSettings() throws Exception {
        // Each launch builds a new SplashActivity in the same application, so the stored count
        // carries over from 1 to 2.
        Start.launch();
        assertEquals(1, settings().getInt("hwTimes", 0));
        Start.launch();
        assertEquals(2, settings().getInt("hwTimes", 0));
    }

    @Test
    public void consentDialogLinksBothAgreements() throws Exception {
        Activity splash = Start.launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        Spanned spanned = (Spanned) tips.getText();
        String text = spanned.toString();
        // A limit of -1 keeps empty trailing parts, so 4 parts means the quoted phrase occurs
        // exactly three times in the tips.
        assertEquals(4, text.split("近义词反义词查询", -1).length);
        // The dialog width is 80% of the display width, truncated to an int. For example, a 320 px
        // display gives 256.
        assertEquals((int) (splash.getWindowManager().getDefaultDisplay().getWidth() * 0.8),
                dialog.getWindow().getAttributes().width);
        int[] pages = {R.string.user_agreement_text, R.string.privacy_policy_text};
        int[] keys = {R.string.privacy_tips_key1, R.string.privacy_tips_key2};
        for (int i = 0; i < 2; i++) {
            // Finds each link text inside the tips. Its first character must carry a red
            // ForegroundColorSpan and a ClickableSpan.
            int at = text.indexOf(splash.getString(keys[i]));
            assertEquals(splash.getColor(R.color.colorRed),
                    spanned.getSpans(at, at + 1, ForegroundColorSpan.class)[0].getForegroundColor());
            // Clicking the span must start a page with type 1 for the agreement and type 2 for the
            // policy, and that page must show the matching text.
            spanned.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(tips);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(i + 1, intent.getIntExtra("type", 0));
            Activity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            assertTrue(Start.screen(page.getWindow().getDecorView()).contains(splash.getString(pages[i])));
        }
        // PrivacyDialog is not cancelable, so Back leaves it showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void exitStoresNothingAndEnterStartsTheAd() throws Exception {
        Activity splash = Start.launch().get();
        Dialog first = ShadowDialog.getLatestDialog();
        // Exit finishes the splash without storing consent, so the next launch opens a new dialog.
        first.findViewById(R.id.btn_exit).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(settings().contains("xy"));

        splash = Start.launch().get();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        // Enter dismisses the dialog and stores "xy" as false. The ad load that follows fails,
        // which leads home after one second.
        second.findViewById(R.id.btn_enter).performClick();
        assertFalse(second.isShowing());
        assertFalse(settings().getBoolean("xy", true));
        idle(1000);
        assertTrue(wentHome(splash));

        // With consent stored, a third launch opens no new dialog, so the latest dialog is still
        // the second one.
        Start.launch();
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedSplashLoadGoesHomeAfterOneSecond() throws Exception {
        // Static mocks turn the SDK calls into no-ops that can still be verified. initSdk must
        // receive the splash and IdUtils.appId, and no ToutiaoInitManager method may run during
        // this launch.
        try (MockedStatic<TradPlusSdk> sdk = mockStatic(TradPlusSdk.class);
             MockedStatic<ToutiaoInitManager> toutiao = mockStatic(ToutiaoInitManager.class)) {
            long began = System.currentTimeMillis();
            Activity splash = launchAfterConsent().get();
            sdk.verify(() -> TradPlusSdk.initSdk(splash, IdUtils.appId));
            toutiao.verifyNoInteractions();
            long launch = System.currentTimeMillis() - began;
            idle(999 - launch); // the wait is measured from the load's start, within the launch
            assertFalse(wentHome(splash));
            // The two idle steps add up to 1000 ms. For a 30 ms launch, the looper idles 969 ms
            // with no home yet, then 31 ms more, and home has been started.
            idle(1 + launch);
            assertTrue(wentHome(splash));
        }
    }

    @Test
    public void loadedAdShowsAndItsCloseGoesHomeWhenResumed() throws Exception {
        // The mocked TPSplash never calls back, so the test fires the captured listeners itself.
        // Construction 0 belongs to the resumed launch and construction 1 to the paused one.
        try (MockedConstruction<TPSplash> ads = mockConstruction(TPSplash.class)) {
            ActivityController<SplashActivity> resumed = launchAfterConsent();
            ActivityController<SplashActivity> paused = Start.launch().pause();
            SplashAdListener[] listeners = new SplashAdListener[2];
            for (int i = 0; i < 2; i++) {
                ArgumentCaptor<SplashAdListener> listener = ArgumentCaptor.forClass(SplashAdListener.class);
                verify(ads.constructed().get(i)).setAdListener(listener.capture());
                listeners[i] = listener.getValue();
            }
            verify(ads.constructed().get(0)).loadAd(resumed.get().findViewById(R.id.splash_container));
            // A loaded ad must be shown at once.
            listeners[0].onAdLoaded(null, null);
            verify(ads.constructed().get(0)).showAd();
            // Closing the ad while the splash is resumed goes home immediately.
            listeners[0].onAdClosed(null);
            assertTrue(wentHome(resumed.get()));

            // Closing the ad while the splash is paused must wait, and home is started only once
            // the activity resumes.
            listeners[1].onAdClosed(null);
            assertFalse(wentHome(paused.get()));
            paused.resume();
            assertTrue(wentHome(paused.get()));
        }
    }

    @Test
    public void backKeyIsSwallowed() throws Exception {
        Activity splash = launchAfterConsent().get();
        // Both the down and the up event of Back are sent. The splash must not finish, so it
        // consumes the key.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void grantedPermissionsGoOnToTheSplashAd() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        try (MockedConstruction<TPSplash> ads = mockConstruction(TPSplash.class)) {
            Start.launch().get().initPermission();
            // idle(0) runs only tasks that are already due, such as whatever the permission result
            // posted.
            idle(0);
            verify(ads.constructed().get(0)).loadAd(any());
        }
    }

    @Test
    public void deniedPermissionsAreNamedThenTheSplashAdFollows() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String[] labels = new String[3];
        // Registers one permission group for each requested permission, labelled with the
        // platform's own string, so the denial dialog can name each group and the test can look
        // for those labels.
        String[] groups = {"storage", "phone", "location"};
        for (int i = 0; i < 3; i++) {
            PermissionGroupInfo info = new PermissionGroupInfo();
            info.name = "android.permission-group." + groups[i].toUpperCase();
            // The framework string is looked up by name in the android package, and labelRes lets
            // the package manager resolve it.
            info.labelRes = app.getResources().getIdentifier("permgrouplab_" + groups[i], "string", "android");
            info.icon = android.R.drawable.ic_dialog_info;
            labels[i] = app.getString(info.labelRes);
            shadowOf(app.getPackageManager()).addPermissionGroupInfo(info);
        }
        try (MockedConstruction<TPSplash> ads = mockConstruction(TPSplash.class)) {
            SplashActivity splash = Start.launch().get();
            splash.initPermission();
            idle(0);
            PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            // Denies all three permissions with -1, which is PackageManager.PERMISSION_DENIED,
            // using the request code the activity itself used.
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1, -1});
            idle(0);
            // The latest dialog must list every group's label, and at this point no splash ad has
            // been built.
            View settingsDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            for (String label : labels) {
                assertTrue(label, Start.screen(settingsDialog).contains(label));
            }
            assertTrue(ads.constructed().isEmpty());
            // Declining in that dialog shows the denied-permission toast, and only then is the
            // splash ad built and loaded.
            settingsDialog.findViewById(com.permissionx.guolindev.R.id.negativeBtn).performClick();
            idle(0);
            assertEquals("您拒绝了必要权限", ShadowToast.getTextOfLatestToast());
            verify(ads.constructed().get(0)).loadAd(any());
        }
    }
}
