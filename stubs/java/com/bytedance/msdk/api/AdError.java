/*
 * Stand-in for the mediation SDK (com.bytedance.msdk), an ad service that is not rebuilt here:
 * only the members the SDK calls, enough for its code to run under Robolectric.
 */
package com.bytedance.msdk.api;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
