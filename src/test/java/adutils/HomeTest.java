/*
 * These are Robolectric tests of the home screen, reached through the real launch path: the
 * splash, its failed ad load and its one-second wait, then the activity the splash starts. Within
 * a try block, Mockito's mockConstruction and mockStatic replace the ad classes, so a test can
 * inspect each constructed object and captured listener. IdUtils.isHuawei is static state that
 * outlives a test, so the @After method sets it back. Launch counts also build up within a test,
 * and the interstitial test depends on that.
 */
package adutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.jinyisyi.byzxy.FragmentActivityHome;
import com.jinyisyi.byzxy.R;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import com.tradplus.ads.open.banner.TPBanner;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.toutiao.ToutiaoInitManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /** Launches the app after consent and opens the home screen that the failed splash load leads to. */
    static FragmentActivityHome openHome() throws Exception {
        // Consent is stored before launching, so no dialog blocks the splash.
        Activity splash = SplashActivityTest.launchAfterConsent().get();
        // Advances the main looper by one second, the wait after a failed splash load, so the
        // splash has started the home screen by then.
        SplashActivityTest.idle(1000);
        // Robolectric only records started activities, so the home screen is built from the exact
        // intent the splash started.
        return Robolectric.buildActivity(FragmentActivityHome.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @After
    public void shippedChannel() {
        // Static fields are not reset between tests, so the value the other tests assume is
        // restored here.
        IdUtils.isHuawei = true;
    }

    @Test
    public void bannerLoadsInTheContainer() throws Exception {
        // A mocked view has no layout params of its own; the container's layout reads them.
        try (MockedConstruction<TPBanner> banners = mockConstruction(TPBanner.class, (banner, context) ->
                when(banner.getLayoutParams()).thenReturn(new FrameLayout.LayoutParams(-1, -2)))) {
            // The home screen's AdUtils builds the first TPBanner. It must be child 0 of the
            // container and be loaded with IdUtils.bannerId.
            ViewGroup container = openHome().findViewById(R.id.banner_container);
            assertSame(banners.constructed().get(0), container.getChildAt(0));
            verify(banners.constructed().get(0)).loadAd(IdUtils.bannerId);

            // The second case uses the three-argument AdUtils constructor on a layout inflated
            // with no parent, so the banner goes into a view that no activity shows.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            View view = LayoutInflater.from(activity).inflate(R.layout.activity_home, null);
            new AdUtils(activity, view, R.id.banner_container);
            container = view.findViewById(R.id.banner_container);
            assertSame(banners.constructed().get(1), container.getChildAt(0));
            verify(banners.constructed().get(1)).loadAd(IdUtils.bannerId);
        }
    }

    @Test
    public void huaweiInterstitialWaitsForTheThirdLaunch() throws Exception {
        // Unstubbed mock methods do nothing, so only construction and the calls made on each
        // interstitial are observed.
        try (MockedConstruction<TPInterstitial> popups = mockConstruction(TPInterstitial.class)) {
            openHome();
            openHome();
            // After launch counts 1 and 2, no interstitial has been built at all. The third launch
            // builds one and loads it.
            assertTrue(popups.constructed().isEmpty());
            openHome();
            verify(popups.constructed().get(0)).loadAd();
        }
    }

    @Test
    public void otherChannelsAlwaysLoadTheInterstitialAndShowOnlyALoadedOne() throws Exception {
        // On the other branch, the interstitial loads on the very first launch, and
        // ToutiaoInitManager.isConfirmDownload(true) must have been called.
        IdUtils.isHuawei = false;
        try (MockedStatic<ToutiaoInitManager> toutiao = mockStatic(ToutiaoInitManager.class);
             MockedConstruction<TPInterstitial> popups = mockConstruction(TPInterstitial.class)) {
            FragmentActivityHome home = openHome();
            toutiao.verify(() -> ToutiaoInitManager.isConfirmDownload(true));
            TPInterstitial popup = popups.constructed().get(0);
            verify(popup).loadAd();
            ArgumentCaptor<LoadAdEveryLayerListener> layers = ArgumentCaptor.forClass(LoadAdEveryLayerListener.class);
            verify(popup).setAllAdLoadListener(layers.capture());
            // The captured all-layers listener is driven by hand. A result of false must show
            // nothing, and true must show the ad on the home activity with an empty scene id.
            layers.getValue().onAdAllLoaded(false);
            verify(popup, never()).showAd(any(), any());
            layers.getValue().onAdAllLoaded(true);
            verify(popup).showAd(home, "");
        }
    }

    @Test
    public void feedbackChecksContentThenContact() throws Exception {
        FragmentActivityHome home = openHome();
        // The click only records an intent, so the form is built from it the same way the home
        // screen was.
        home.findViewById(R.id.bt_fankui).performClick();
        Activity form = Robolectric.buildActivity(FankuiActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        EditText contents = form.findViewById(R.id.et_contents);
        EditText people = form.findViewById(R.id.et_people);
        View submit = form.findViewById(R.id.bt_submit);

        // With both fields empty, exactly one toast appears, and it asks for the content.
        submit.performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        contents.setText("缺少近义词");
        // A contact field of only spaces counts as empty, and a rejected submit keeps the typed
        // content.
        people.setText("  ");
        submit.performClick();
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        assertEquals("缺少近义词", contents.getText().toString());

        people.setText("QQ 10000");
        submit.performClick();
        assertEquals("反馈发送成功，感谢支持!", ShadowToast.getTextOfLatestToast());
        // A successful submit clears both fields. Joining the two texts checks both in one
        // assertion.
        assertEquals("", contents.getText().toString() + people.getText());
    }
}
