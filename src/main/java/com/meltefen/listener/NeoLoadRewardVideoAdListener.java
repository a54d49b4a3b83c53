package com.meltefen.listener;

public interface NeoLoadRewardVideoAdListener extends AdBaseListener {
    void onRewardVideoLoaded(String message);

    void onRewardVideoError(String errMsg);
}
