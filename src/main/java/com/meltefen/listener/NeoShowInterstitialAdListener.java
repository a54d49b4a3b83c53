/*
 * Events while an interstitial ad is shown: it appears, it is clicked, it is closed, or the show
 * fails with an error message.
 */
package com.meltefen.listener;

public interface NeoShowInterstitialAdListener extends AdBaseListener {
    public void onInterstitialShow();

    public void onInterstitialClick();

    public void onInterstitialClose();

    public void onAdShowError(String errMsg);
}
