/*
 * Stand-in for the mediation SDK (com.bytedance.msdk), an ad service that is not rebuilt here:
 * only the members the SDK calls, enough for its code to run under Robolectric.
 */
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StubSupport;

/**
 * A full-screen video: covers the activity; closing it after it played completes the video.
 */
public class TTFullVideoAd {
    private final String adUnitId;
    private AdSlot adSlot;
    private boolean ready;
    private View adView;

    public TTFullVideoAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadFullAd(AdSlot adSlot, TTFullVideoAdLoadCallback callback) {
        this.adSlot = adSlot;
        AdError error = StubSupport.checkLoad(adUnitId);
        StubSupport.post(() -> {
            if (error == null) {
                ready = true;
                callback.onFullVideoAdLoad();
                callback.onFullVideoCached();
            } else {
                callback.onFullVideoLoadFail(error);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        ready = false;
        View creative = StubSupport.creative(activity, "Full-screen video " + adUnitId + ", " + adSlot.describeReward(),
                Color.rgb(194, 24, 91), listener::onFullVideoAdClick);
        adView = StubSupport.withControl(creative, "Close", () -> {
            StubSupport.remove(adView);
            listener.onVideoComplete();
            listener.onFullVideoAdClosed();
        });
        StubSupport.cover(activity, adView);
        StubSupport.whenShown(adView, listener::onFullVideoAdShow);
    }

    public void destroy() {
        ready = false;
        StubSupport.remove(adView);
    }
}
