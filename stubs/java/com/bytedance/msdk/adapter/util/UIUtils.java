/*
 * Stand-in for the mediation SDK (com.bytedance.msdk), an ad service that is not rebuilt here:
 * only the members the SDK calls, enough for its code to run under Robolectric.
 */
package com.bytedance.msdk.adapter.util;

import android.content.Context;

public class UIUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
