/*
 * Stand-in for the mediation SDK (com.bytedance.msdk), an ad service that is not rebuilt here:
 * only the members the SDK calls, enough for its code to run under Robolectric.
 */
package com.bytedance.msdk.api;

/**
 * Options for another network; accepted and ignored.
 */
public class AdmobNativeAdOptions {
    public AdmobNativeAdOptions setAdChoicesPlacement(int placement) {
        return this;
    }

    public AdmobNativeAdOptions setRequestMultipleImages(boolean multiple) {
        return this;
    }

    public AdmobNativeAdOptions setReturnUrlsForImageAssets(boolean urls) {
        return this;
    }
}
