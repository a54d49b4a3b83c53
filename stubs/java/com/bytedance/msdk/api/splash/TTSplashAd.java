/*
 * Stand-in for the mediation SDK (com.bytedance.msdk), an ad service that is not rebuilt here:
 * only the members the SDK calls, enough for its code to run under Robolectric.
 */
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StubSupport;

/**
 * A splash ad: shown in the app's container; its Skip control ends it.
 */
public class TTSplashAd {
    private final Activity activity;
    private final String adUnitId;
    private TTSplashAdListener listener;
    private View adView;

    public TTSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores timeoutMillis and networkRequestInfo, so onAdLoadTimeout is never called;
     * the SDK calls it when loading runs past the timeout.
     */
    public void loadAd(AdSlot adSlot, Object networkRequestInfo, TTSplashAdLoadCallback callback, int timeoutMillis) {
        AdError error = StubSupport.checkLoad(adUnitId);
        StubSupport.post(() -> {
            if (error == null) {
                callback.onSplashAdLoadSuccess();
            } else {
                callback.onSplashAdLoadFail(error);
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (container == null) {
            return;
        }
        View creative = StubSupport.creative(activity, "Splash ad " + adUnitId, Color.rgb(0, 121, 107), () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        adView = StubSupport.withControl(creative, "Skip", () -> {
            destroy();
            if (listener != null) {
                listener.onAdSkip();
            }
        });
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StubSupport.whenShown(adView, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }

    public int getAdNetworkPlatformId() {
        return 10;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return "0";
    }

    public void destroy() {
        StubSupport.remove(adView);
        adView = null;
    }
}
