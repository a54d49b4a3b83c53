/*
 * Exercises the splash and banner paths against the shared SDK and backend from Sdk.start. A
 * splash load shows into the given container by itself, while a banner load hands its view to
 * onBannerLoaded and the test puts that view on screen. Each flow is followed through click and
 * skip or close, down to the show counter and the sorted event ids reported to the backend. The
 * last test covers load errors and recovery after the backend forgets the SDK's token.
 */
package com.meltefen.core;

import static com.meltefen.core.Sdk.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.listener.NeoBannerAdListener;
import com.meltefen.listener.NeoSplashAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashBannerJobTest {
    private Activity activity;
    private FrameLayout screen;

    /**
     * Every test gets a fresh activity whose content is an empty screen layout that ads are shown
     * into.
     */
    @Before
    public void start() throws Exception {
        Sdk.start();
        activity = Sdk.activity();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);
    }

    /**
     * Paces splash loads but does not wait, so the caller decides whether a result comes at once
     * or later.
     */
    private Sdk.Events<NeoSplashAdListener> loadSplash(String senseId, FrameLayout container) throws Exception {
        Sdk.Events<NeoSplashAdListener> splash = Sdk.Events.of(NeoSplashAdListener.class);
        Sdk.pace("splash");
        MelteFenSDK.loadSplashAd(activity, new MelteFenSlot.Builder().setSenseId(senseId).setSplashView(container).build(), splash.listener);
        return splash;
    }

    /**
     * Loads a banner and puts its view on screen.
     */
    private View loadBanner(String senseId, Sdk.Events<NeoBannerAdListener> banner) throws Exception {
        Sdk.pace("banner");
        MelteFenSDK.loadBannerAd(activity, new MelteFenSlot.Builder().setSenseId(senseId).build(), banner.listener);
        Sdk.await(() -> banner.has("onBannerLoaded"));
        // The banner view is the first argument of the first recorded call, which the wait above
        // makes onBannerLoaded.
        View bannerView = (View) banner.args.get(0)[0];
        screen.addView(bannerView);
        return bannerView;
    }

    @Test
    public void splashIsFetchedLoadedShownClickedAndSkipped() throws Exception {
        Sdk.Events<NeoSplashAdListener> splash = loadSplash("splash-1", screen);
        Sdk.await(() -> splash.has("onSplashShow"));
        assertEquals(Arrays.asList("onSplashLoaded", "onSplashShow"), splash.calls);
        // The splash shows as one view inside the container.
        assertEquals(1, screen.getChildCount());

        Sdk.click(screen, "Splash ad unit-splash-1");
        Sdk.click(screen, "Skip");
        assertEquals(Arrays.asList("onSplashLoaded", "onSplashShow", "onSplashClick", "onAdSkip", "onSplashClose"), splash.calls);
        // Skipping closes the splash and empties the container.
        assertEquals(0, screen.getChildCount());
        assertEquals(1, Sdk.showCount("source-splash-1"));
        Sdk.await(() -> Sdk.reportedEvents("source-splash-1").size() >= 5);
        assertEquals(Arrays.asList(0, 1, 3, 4, 6), Sdk.reportedEvents("source-splash-1"));

        // the second request takes the cached sources
        Sdk.Events<NeoSplashAdListener> again = loadSplash("splash-1", screen);
        Sdk.await(() -> again.has("onSplashShow"));
        // Only one getsense request names splash-1, so the second load used the sources cached
        // from the first, yet the show counter still went up to 2.
        assertEquals(1, backend.received("/api/getsense").stream().filter(body -> body.contains("splash-1")).count());
        assertEquals(2, Sdk.showCount("source-splash-1"));
        // Skip takes the second splash off the screen again.
        Sdk.click(screen, "Skip");
    }

    @Test
    public void bannerIsLoadedShownClickedAndClosed() throws Exception {
        Sdk.Events<NeoBannerAdListener> banner = Sdk.Events.of(NeoBannerAdListener.class);
        View bannerView = loadBanner("banner-1", banner);
        Sdk.await(() -> banner.has("onBannerShow"));

        Sdk.click(screen, "Banner ad unit-banner-1");
        Sdk.click(screen, "Close");
        assertEquals(Arrays.asList("onBannerLoaded", "onBannerShow", "onBannerClick", "onBannerClose:用户关闭"), banner.calls);
        // Closing detaches the banner view from its parent; destoryBannerView in the next test has
        // the same effect.
        assertNull(bannerView.getParent());
        assertEquals(1, Sdk.showCount("source-banner-1"));
        Sdk.await(() -> Sdk.reportedEvents("source-banner-1").size() >= 5);
        assertEquals(Arrays.asList(0, 1, 3, 4, 6), Sdk.reportedEvents("source-banner-1"));
    }

    @Test
    public void destroyingTheBannerTakesItOffScreen() throws Exception {
        View bannerView = loadBanner("banner-2", Sdk.Events.of(NeoBannerAdListener.class));
        MelteFenSDK.destoryBannerView();
        assertNull(bannerView.getParent());
    }

    @Test
    public void failedRequestsReachTheListener() throws Exception {
        Sdk.Events<NeoSplashAdListener> noSense = loadSplash("", screen);
        // An empty sense id fails at once, without a wait, before any request.
        assertEquals(Arrays.asList("onSplashError:广告源获取失败"), noSense.calls);

        Sdk.Events<NeoSplashAdListener> noContainer = loadSplash("splash-2", null);
        Sdk.await(() -> !noContainer.calls.isEmpty());
        // A null splash container is reported only after the request, so this case waits.
        assertEquals(Arrays.asList("onSplashError:开屏容器为空！"), noContainer.calls);

        // a token the backend no longer knows: this request fails, the SDK activates again
        backend.expireTokens();
        Sdk.Events<NeoSplashAdListener> expired = loadSplash("splash-3", screen);
        Sdk.await(() -> !expired.calls.isEmpty());
        assertEquals(Arrays.asList("onSplashError:广告源获取失败"), expired.calls);
        // The failed request starts a second activation; the test waits for the second /api/init
        // and for activating to end before loading again.
        Sdk.await(() -> backend.received("/api/init").size() == 2 && !MelteFenManager.sdkActivating);

        Sdk.Events<NeoSplashAdListener> renewed = loadSplash("splash-3", screen);
        Sdk.await(() -> renewed.has("onSplashShow"));
        // Skip clears the splash so the screen is left empty.
        Sdk.click(screen, "Skip");
    }
}
