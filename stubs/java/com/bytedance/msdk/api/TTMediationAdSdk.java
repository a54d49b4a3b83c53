/*
 * Stand-in for the mediation SDK (com.bytedance.msdk), an ad service that is not rebuilt here:
 * only the members the SDK calls, enough for its code to run under Robolectric.
 */
package com.bytedance.msdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTMediationAdSdk {
    private static String appId;
    private static final List<TTSettingConfigCallback> waiting = new ArrayList<>();

    /**
     * Records the app id; from then on the config is there, and callbacks waiting for it run.
     */
    public static void initialize(Context context, TTAdConfig config) {
        appId = config.getAppId();
        List<TTSettingConfigCallback> ready = new ArrayList<>(waiting);
        waiting.clear();
        for (TTSettingConfigCallback callback : ready) {
            StubSupport.post(callback::configLoad);
        }
    }

    public static boolean configLoadSuccess() {
        return appId != null;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        if (configLoadSuccess()) {
            StubSupport.post(callback::configLoad);
        } else if (callback != null) {
            waiting.add(callback);
        }
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        waiting.remove(callback);
    }

    public static void initUnityForBanner(Activity activity) {
    }
}
