/*
 * Stand-in for the mediation SDK (com.bytedance.msdk), an ad service that is not rebuilt here:
 * only the members the SDK calls, enough for its code to run under Robolectric.
 */
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StubSupport;

/**
 * A reward video: covers the activity and names the requested reward; closing it after it played
 * completes the video and verifies the reward.
 */
public class TTRewardAd {
    private final String adUnitId;
    private AdSlot adSlot;
    private boolean ready;
    private View adView;

    public TTRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadRewardAd(AdSlot adSlot, TTRewardedAdLoadCallback callback) {
        this.adSlot = adSlot;
        AdError error = StubSupport.checkLoad(adUnitId);
        StubSupport.post(() -> {
            if (error == null) {
                ready = true;
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            } else {
                callback.onRewardVideoLoadFail(error);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        ready = false;
        View creative = StubSupport.creative(activity, "Reward video " + adUnitId + ", " + adSlot.describeReward(),
                Color.rgb(230, 81, 0), listener::onRewardClick);
        adView = StubSupport.withControl(creative, "Close", () -> {
            StubSupport.remove(adView);
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardItem());
            listener.onRewardedAdClosed();
        });
        StubSupport.cover(activity, adView);
        StubSupport.whenShown(adView, listener::onRewardedAdShow);
    }

    public void destroy() {
        ready = false;
        StubSupport.remove(adView);
    }
}
