/*
 * Stand-in for the tracking SDK (com.reyun.tracking.sdk): only the members the SDK calls, enough
 * for its code to run under Robolectric.
 */
package com.reyun.tracking.sdk;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.UUID;

public class Tracking {
    private static Application application;
    private static String appKey;
    private static String channelId;

    public static void initWithKeyAndChannelId(Application context, String key, String channel) {
        application = context;
        appKey = key;
        channelId = channel;
    }

    /**
     * A device id made once per app and kept in its preferences; null before initialization.
     */
    public static String getDeviceId() {
        if (application == null) {
            return null;
        }
        SharedPreferences prefs = application.getSharedPreferences("tracking_stand_in", 0);
        String deviceId = prefs.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("deviceId", deviceId).commit();
        }
        return deviceId;
    }
}
