package com.meltefen.listener;

public interface NeoLoadInterstitialAdListener extends AdBaseListener {
    void onInterstitialLoaded(String message);

    void onInterstitialError(String errMsg);
}
