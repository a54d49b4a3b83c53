/*
 * Callbacks for loading a video ad: the ad was cached, it was loaded fresh, or the load failed.
 */
package com.meltefen.listener;

public interface AdVideoLoadListener {
    public void onAdLoadCached();

    public void onAdLoadSuccess();

    public void onFailure(String message);
}
