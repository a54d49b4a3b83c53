/*
 * Exercises the interstitial, full-screen video and reward video paths against the shared SDK and
 * backend. Each kind has its own load and show calls and holds one loaded ad between them: a show
 * or a destory call uses it up, and ready checks and show errors follow from that. The
 * interstitial also refuses a load while a show is pending or another load is in flight. Tests
 * close or destroy what they load, since the SDK's loaded ads carry over between tests in this
 * class.
 */
package com.meltefen.core;

import static com.meltefen.core.Sdk.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.listener.NeoLoadFullScreenVideoAdListener;
import com.meltefen.listener.NeoLoadInterstitialAdListener;
import com.meltefen.listener.NeoLoadRewardVideoAdListener;
import com.meltefen.listener.NeoShowFullScreenVideoAdListener;
import com.meltefen.listener.NeoShowInterstitialAdListener;
import com.meltefen.listener.NeoShowRewardVideoAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoInterstitialJobTest {
    private Activity activity;
    private View screen;

    @Before
    public void start() throws Exception {
        Sdk.start();
        activity = Sdk.activity();
        // The decor view is searched rather than a content container, because interstitial and
        // video views are found from the window's root.
        screen = activity.getWindow().getDecorView();
    }

    /**
     * Every load uses these reward, user and orientation values; the reward test finds them again
     * in the shown ad's text.
     */
    private static MelteFenSlot slot(String senseId) {
        return new MelteFenSlot.Builder().setSenseId(senseId).setRewardName("金币").setRewardAmount(10)
                .setUserId("user-9").setOrientation(1).build();
    }

    /**
     * No wait here, so the refusal messages, which come back at once, can be asserted right after
     * the call.
     */
    private Sdk.Events<NeoLoadInterstitialAdListener> loadInterstitial(String senseId) throws Exception {
        Sdk.Events<NeoLoadInterstitialAdListener> load = Sdk.Events.of(NeoLoadInterstitialAdListener.class);
        Sdk.pace("interstitial");
        MelteFenSDK.loadInterstitialAd(activity, slot(senseId), load.listener);
        return load;
    }

    /**
     * Returns without waiting, for the same reason: a show with nothing loaded fails at once.
     */
    private Sdk.Events<NeoShowInterstitialAdListener> showInterstitial() throws Exception {
        Sdk.Events<NeoShowInterstitialAdListener> show = Sdk.Events.of(NeoShowInterstitialAdListener.class);
        Sdk.pace("interstitialShow");
        MelteFenSDK.showInterstitialAd(activity, show.listener);
        return show;
    }

    /**
     * Shows the loaded interstitial and closes it, so that the next test starts with none loaded.
     */
    private void showAndCloseInterstitial() throws Exception {
        Sdk.Events<NeoShowInterstitialAdListener> show = showInterstitial();
        Sdk.await(() -> show.has("onInterstitialShow"));
        Sdk.click(screen, "Close");
    }

    /**
     * Unlike the interstitial helper, this one waits for the first load callback, success or
     * error.
     */
    private Sdk.Events<NeoLoadFullScreenVideoAdListener> loadFullScreen(String senseId) throws Exception {
        Sdk.Events<NeoLoadFullScreenVideoAdListener> load = Sdk.Events.of(NeoLoadFullScreenVideoAdListener.class);
        Sdk.pace("fullScreen");
        MelteFenSDK.loadFullScreenVideoAd(activity, slot(senseId), load.listener);
        Sdk.await(() -> !load.calls.isEmpty());
        return load;
    }

    private Sdk.Events<NeoLoadRewardVideoAdListener> loadReward(String senseId) throws Exception {
        Sdk.Events<NeoLoadRewardVideoAdListener> load = Sdk.Events.of(NeoLoadRewardVideoAdListener.class);
        Sdk.pace("reward");
        MelteFenSDK.loadRewardVideoAd(activity, slot(senseId), load.listener);
        Sdk.await(() -> !load.calls.isEmpty());
        return load;
    }

    @Test
    public void interstitialIsLoadedShownClickedAndClosed() throws Exception {
        Sdk.Events<NeoLoadInterstitialAdListener> load = loadInterstitial("inter-1");
        Sdk.await(() -> !load.calls.isEmpty());
        assertEquals(Arrays.asList("onInterstitialLoaded:插屏广告加载成功"), load.calls);

        Sdk.Events<NeoShowInterstitialAdListener> show = showInterstitial();
        Sdk.await(() -> show.has("onInterstitialShow"));
        Sdk.click(screen, "Interstitial ad unit-inter-1");
        Sdk.click(screen, "Close");
        assertEquals(Arrays.asList("onInterstitialShow", "onInterstitialClick", "onInterstitialClose"), show.calls);
        assertEquals(1, Sdk.showCount("source-inter-1"));
        Sdk.await(() -> Sdk.reportedEvents("source-inter-1").size() >= 5);
        assertEquals(Arrays.asList(0, 1, 3, 4, 6), Sdk.reportedEvents("source-inter-1"));

        // after the close a new load is needed
        assertEquals(Arrays.asList("onAdShowError:未加载插屏广告"), showInterstitial().calls);
    }

    @Test
    public void fullScreenVideoIsLoadedShownCompletedAndClosed() throws Exception {
        assertEquals(Arrays.asList("onFullScreenVideoLoaded:全屏广告加载成功"), loadFullScreen("full-1").calls);
        // The full-screen ad is ready only between a successful load and its close or destory.
        assertTrue(MelteFenSDK.FullScreenVideoIsReady());

        Sdk.Events<NeoShowFullScreenVideoAdListener> show = Sdk.Events.of(NeoShowFullScreenVideoAdListener.class);
        MelteFenSDK.showFullScreenVideoAd(activity, show.listener);
        Sdk.await(() -> show.has("onFullScreenVideoShow"));
        Sdk.click(screen, "Full-screen video unit-full-1");
        Sdk.click(screen, "Close");
        assertEquals(Arrays.asList("onFullScreenVideoShow", "onFullScreenVideoClick", "onFullScreenVideoVideoComplete",
                "onFullScreenVideoClose"), show.calls);
        // Closing uses up the loaded ad, so it is no longer ready.
        assertFalse(MelteFenSDK.FullScreenVideoIsReady());
        assertEquals(1, Sdk.showCount("source-full-1"));
        Sdk.await(() -> Sdk.reportedEvents("source-full-1").size() >= 5);
        assertEquals(Arrays.asList(0, 1, 3, 4, 6), Sdk.reportedEvents("source-full-1"));

        loadFullScreen("full-1");
        assertTrue(MelteFenSDK.FullScreenVideoIsReady());
        // destoryFullVideo drops a loaded but unshown ad as well.
        MelteFenSDK.destoryFullVideo();
        assertFalse(MelteFenSDK.FullScreenVideoIsReady());
    }

    @Test
    public void rewardVideoIsLoadedShownRewardedAndClosed() throws Exception {
        assertEquals(Arrays.asList("onRewardVideoLoaded:激励视频广告加载成功"), loadReward("reward-1").calls);
        assertTrue(MelteFenSDK.rewardVideoIsReady());

        Sdk.Events<NeoShowRewardVideoAdListener> show = Sdk.Events.of(NeoShowRewardVideoAdListener.class);
        Sdk.pace("rewardShow");
        MelteFenSDK.showRewardVideoAd(activity, show.listener);
        Sdk.await(() -> show.has("onRewardVideoShow"));
        ArrayList<View> ad = new ArrayList<>();
        // The shown reward ad carries the slot's reward name, amount, user id and orientation in
        // one text.
        screen.findViewsWithText(ad, "reward 金币 x 10 for user user-9, orientation 1", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, ad.size());
        Sdk.click(screen, "Reward video unit-reward-1");
        Sdk.click(screen, "Close");
        assertEquals(Arrays.asList("onRewardVideoShow", "onRewardVideoClick", "onVideoComplete", "onReward",
                "onRewardVideoClose"), show.calls);
        assertFalse(MelteFenSDK.rewardVideoIsReady());
        assertEquals(1, Sdk.showCount("source-reward-1"));
        Sdk.await(() -> Sdk.reportedEvents("source-reward-1").size() >= 7);
        // Reward videos report seven events, the five of the other kinds plus 8 and 12, so the
        // wait is for seven.
        assertEquals(Arrays.asList(0, 1, 3, 4, 6, 8, 12), Sdk.reportedEvents("source-reward-1"));

        loadReward("reward-1");
        assertTrue(MelteFenSDK.rewardVideoIsReady());
        MelteFenSDK.destoryRewardVideo();
        assertFalse(MelteFenSDK.rewardVideoIsReady());
        Sdk.Events<NeoShowRewardVideoAdListener> notLoaded = Sdk.Events.of(NeoShowRewardVideoAdListener.class);
        Sdk.pace("rewardShow");
        MelteFenSDK.showRewardVideoAd(activity, notLoaded.listener);
        // With the ad destroyed, the show fails at once with the not-loaded error.
        assertEquals(Arrays.asList("onVideoError:未加载激励视频广告"), notLoaded.calls);
    }

    @Test
    public void interstitialRequestsOutOfTurnAreRefused() throws Exception {
        // A show with nothing loaded fails before any load has been made.
        assertEquals(Arrays.asList("onAdShowError:未加载插屏广告"), showInterstitial().calls);

        Sdk.Events<NeoLoadInterstitialAdListener> first = loadInterstitial("inter-2");
        Sdk.await(() -> !first.calls.isEmpty());
        Sdk.Events<NeoShowInterstitialAdListener> show = showInterstitial();
        // A load while the show is still pending is refused at once.
        assertEquals(Arrays.asList("onInterstitialError:请在广告关闭后调用本方法"), loadInterstitial("inter-2").calls);
        Sdk.await(() -> show.has("onInterstitialShow"));
        // Closing the interstitial is what lets the next load go ahead.
        Sdk.click(screen, "Close");

        // the sources are cached now, so the next load is in flight at once
        Sdk.Events<NeoLoadInterstitialAdListener> second = loadInterstitial("inter-2");
        // With the sources cached, the second load is already in flight, so a third is refused at
        // once as still loading.
        assertEquals(Arrays.asList("onInterstitialError:插屏广告正在加载中"), loadInterstitial("inter-2").calls);
        Sdk.await(() -> !second.calls.isEmpty());
        assertEquals(Arrays.asList("onInterstitialLoaded:插屏广告加载成功"), second.calls);
        // The interstitial loaded above is shown and closed, so the next test starts with none
        // loaded.
        showAndCloseInterstitial();
    }

    @Test
    public void loadsTheMediationLayerFailsReachTheListenerAndTheNextLoadWorks() throws Exception {
        for (String kind : Arrays.asList("inter-bad", "full-bad", "reward-bad")) {
            // An empty ad unit for these sense ids makes the mediation layer's load fail; that
            // failure text ends up in each listener's error message.
            backend.setAdUnit(kind, "");
        }
        Sdk.Events<NeoLoadInterstitialAdListener> interstitial = loadInterstitial("inter-bad");
        Sdk.await(() -> !interstitial.calls.isEmpty());
        assertEquals(Arrays.asList("onInterstitialError:插屏广告加载失败:ad unit id is empty"), interstitial.calls);
        // A load for another sense id right after the failure still succeeds, so the failure
        // leaves no state that blocks the next load.
        Sdk.Events<NeoLoadInterstitialAdListener> interstitialAgain = loadInterstitial("inter-3");
        Sdk.await(() -> !interstitialAgain.calls.isEmpty());
        assertEquals(Arrays.asList("onInterstitialLoaded:插屏广告加载成功"), interstitialAgain.calls);
        showAndCloseInterstitial();

        assertEquals(Arrays.asList("onFullScreenVideoError:ad unit id is empty"), loadFullScreen("full-bad").calls);
        assertEquals(Arrays.asList("onFullScreenVideoLoaded:全屏广告加载成功"), loadFullScreen("full-3").calls);

        // The reward error text puts the mediation message right after errorCode, with nothing
        // between them.
        assertEquals(Arrays.asList("onRewardVideoError:激励视频广告加载失败:广告加载失败：errorCodead unit id is empty"),
                loadReward("reward-bad").calls);
        assertEquals(Arrays.asList("onRewardVideoLoaded:激励视频广告加载成功"), loadReward("reward-3").calls);
        // Both loaded videos are destroyed so that no ready ad carries over into the other tests.
        MelteFenSDK.destoryFullVideo();
        MelteFenSDK.destoryRewardVideo();
    }
}
