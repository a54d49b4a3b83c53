/*
 * Stand-in for the mediation SDK (com.bytedance.msdk), an ad service that is not rebuilt here:
 * only the members the SDK calls, enough for its code to run under Robolectric.
 */
package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StubSupport;

/**
 * A banner: its view, from getBannerView(), reports the show once the app puts it on screen.
 */
public class TTBannerViewAd {
    private final Activity activity;
    private final String adUnitId;
    private boolean allowClose;
    private TTAdBannerListener listener;
    private View bannerView;

    public TTBannerViewAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /**
     * The stand-in shows one creative and does not refresh it.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
        this.allowClose = allow;
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot adSlot, TTAdBannerLoadCallBack callback) {
        AdError error = StubSupport.checkLoad(adUnitId);
        if (error != null) {
            StubSupport.post(() -> callback.onAdFailedToLoad(error));
            return;
        }
        View creative = StubSupport.creative(activity, "Banner ad " + adUnitId, Color.rgb(48, 63, 159), () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        bannerView = !allowClose ? creative : StubSupport.withControl(creative, "Close", () -> {
            StubSupport.remove(bannerView);
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        StubSupport.whenShown(bannerView, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        StubSupport.post(callback::onAdLoaded);
    }

    public View getBannerView() {
        return bannerView;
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
        StubSupport.remove(bannerView);
        bannerView = null;
    }
}
