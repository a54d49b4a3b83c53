/*
 * Stand-in for the mediation SDK (com.bytedance.msdk), an ad service that is not rebuilt here:
 * only the members the SDK calls, enough for its code to run under Robolectric.
 */
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StubSupport;

/**
 * An interstitial: covers the activity until its Close control is pressed.
 */
public class TTInterstitialAd {
    private final String adUnitId;
    private boolean ready;
    private TTInterstitialAdListener listener;

    public TTInterstitialAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdSlot adSlot, TTInterstitialAdLoadCallback callback) {
        AdError error = StubSupport.checkLoad(adUnitId);
        StubSupport.post(() -> {
            if (error == null) {
                ready = true;
                callback.onInterstitialLoad();
            } else {
                callback.onInterstitialLoadFail(error);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ready = false;
        View creative = StubSupport.creative(activity, "Interstitial ad " + adUnitId, Color.rgb(81, 45, 168), () -> {
            if (listener != null) {
                listener.onInterstitialAdClick();
            }
        });
        View[] ad = new View[1];
        ad[0] = StubSupport.withControl(creative, "Close", () -> {
            StubSupport.remove(ad[0]);
            if (listener != null) {
                listener.onInterstitialClosed();
            }
        });
        StubSupport.cover(activity, ad[0]);
        StubSupport.whenShown(ad[0], () -> {
            if (listener != null) {
                listener.onInterstitialShow();
            }
        });
    }
}
