/*
 * Stand-in for the mediation SDK (com.bytedance.msdk), an ad service that is not rebuilt here:
 * only the members the SDK calls, enough for its code to run under Robolectric.
 */
package com.bytedance.msdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What the stand-in's ads share: the load rule, main-thread callbacks and the views they show.
 */
public final class StubSupport {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StubSupport() {
    }

    /**
     * An ad loads when the SDK is initialized and the ad unit id is not empty; otherwise the
     * error says why.
     */
    public static AdError checkLoad(String adUnitId) {
        if (!TTMediationAdSdk.configLoadSuccess()) {
            return new AdError(40001, "mediation SDK not initialized");
        }
        if (TextUtils.isEmpty(adUnitId)) {
            return new AdError(40002, "ad unit id is empty");
        }
        return null;
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /**
     * A creative: a coloured block with a text; a click on it runs onClick.
     */
    public static TextView creative(Context context, String text, int color, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /**
     * An ad with a control button (Close, Skip or Dislike) below its creative.
     */
    public static LinearLayout withControl(View creative, String label, Runnable onControl) {
        LinearLayout box = new LinearLayout(creative.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(creative, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button control = new Button(creative.getContext());
        control.setText(label);
        control.setOnClickListener(v -> onControl.run());
        box.addView(control, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return box;
    }

    /**
     * Covers the activity's content with the ad.
     */
    public static void cover(Activity activity, View ad) {
        activity.addContentView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Runs onShow once the view is on screen.
     */
    public static void whenShown(View view, Runnable onShow) {
        if (view.isAttachedToWindow()) {
            post(onShow);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
