/*
 * Stand-in for the mediation SDK (com.bytedance.msdk), an ad service that is not rebuilt here:
 * only the members the SDK calls, enough for its code to run under Robolectric.
 */
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StubSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native ads: style type 1 gives express ads, any other style native ads whose image mode
 * is imageMode.
 */
public class TTUnifiedNativeAd {
    /**
     * The image mode of the native ads the stand-in serves (2 small, 3 large, 4 group, 5 and 15
     * video, 16 vertical).
     */
    public static int imageMode = 3;
    private final Context context;
    private final String adUnitId;

    public TTUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdSlot adSlot, TTNativeAdLoadCallback callback) {
        AdError error = StubSupport.checkLoad(adUnitId);
        if (error != null) {
            StubSupport.post(() -> callback.onAdLoadedFial(error));
            return;
        }
        boolean express = adSlot.getAdStyleType() == 1;
        List<TTNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
            ads.add(new TTNativeAd(context, adUnitId, express, express ? 0 : imageMode));
        }
        StubSupport.post(() -> callback.onAdLoaded(ads));
    }

    public void destroy() {
    }
}
