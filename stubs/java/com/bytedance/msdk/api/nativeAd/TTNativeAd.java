/*
 * Stand-in for the mediation SDK (com.bytedance.msdk), an ad service that is not rebuilt here:
 * only the members the SDK calls, enough for its code to run under Robolectric.
 */
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.StubSupport;
import com.bytedance.msdk.api.TTAdDislike;
import com.bytedance.msdk.api.TTDislikeCallback;

import java.util.Arrays;
import java.util.List;

/**
 * One native ad. An express ad draws its own view on render(); a native ad gives its texts and
 * image URLs (on loopback, never served) for the app's layout, bound through registerView.
 */
public class TTNativeAd {
    private static final String IMAGES = "http://127.0.0.1:9/ads/";
    private final Context context;
    private final String adUnitId;
    private final boolean express;
    private final int imageMode;
    private TTNativeAdListener listener;
    private TTDislikeCallback expressDislikeCallback;
    private Activity dislikeActivity;
    private View expressView;

    TTNativeAd(Context context, String adUnitId, boolean express, int imageMode) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.express = express;
        this.imageMode = imageMode;
    }

    public boolean isExpressAd() {
        return express;
    }

    public int getAdImageMode() {
        return imageMode;
    }

    public boolean hasDislike() {
        return true;
    }

    public void setTTNativeAdListener(TTNativeAdListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
        this.dislikeActivity = activity;
        this.expressDislikeCallback = callback;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike(activity);
    }

    /**
     * Draws the express view and hands it to onRenderSuccess at 600 x 300.
     */
    public void render() {
        View creative = StubSupport.creative(context, "Express ad " + adUnitId, Color.rgb(56, 142, 60), this::click);
        expressView = StubSupport.withControl(creative, "Dislike", () -> {
            TTAdDislike dislike = getDislikeDialog(dislikeActivity);
            dislike.setDislikeCallback(expressDislikeCallback);
            dislike.showDislikeDialog();
        });
        StubSupport.whenShown(expressView, this::show);
        StubSupport.post(() -> {
            if (listener instanceof TTNativeExpressAdListener) {
                ((TTNativeExpressAdListener) listener).onRenderSuccess(expressView, 600, 300);
            }
        });
    }

    public View getExpressView() {
        return expressView;
    }

    /**
     * Clicks on the clickable and creative views report onAdClick; the root on screen reports
     * onAdShow. A video ad plays in the binder's media view.
     */
    public void registerView(ViewGroup root, List<View> clickableViews, List<View> creativeViews, TTViewBinder viewBinder) {
        for (List<View> views : Arrays.asList(clickableViews, creativeViews)) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(v -> click());
                }
            }
        }
        View media = root.findViewById(viewBinder.mediaViewId);
        if (media instanceof ViewGroup) {
            ((ViewGroup) media).addView(StubSupport.creative(context, "Video " + adUnitId, Color.BLACK, this::click));
        }
        StubSupport.whenShown(root, this::show);
    }

    private void click() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    private void show() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public String getTitle() {
        return "Title of " + adUnitId;
    }

    public String getDescription() {
        return "Description of " + adUnitId;
    }

    public String getSource() {
        return "Stand-in network";
    }

    public String getActionText() {
        return "Install";
    }

    /**
     * 4: download.
     */
    public int getInteractionType() {
        return 4;
    }

    public String getIconUrl() {
        return IMAGES + adUnitId + "/icon.png";
    }

    public String getImageUrl() {
        return IMAGES + adUnitId + "/image.png";
    }

    public List<String> getImageList() {
        return Arrays.asList(IMAGES + adUnitId + "/1.png", IMAGES + adUnitId + "/2.png", IMAGES + adUnitId + "/3.png");
    }
}
