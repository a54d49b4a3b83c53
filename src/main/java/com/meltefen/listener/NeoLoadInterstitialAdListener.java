/*
 * Callbacks for loading an interstitial ad: a message when it loads, otherwise an error message.
 */
package com.meltefen.listener;

public interface NeoLoadInterstitialAdListener extends AdBaseListener {
    public void onInterstitialLoaded(String message);

    public void onInterstitialError(String errMsg);
}
