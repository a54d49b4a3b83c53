package com.meltefen.listener;

public interface NeoShowInterstitialAdListener extends AdBaseListener {
    void onInterstitialShow();

    void onInterstitialClick();

    void onInterstitialClose();

    void onAdShowError(String errMsg);
}
