package com.meltefen.listener;

public interface NeoShowRewardVideoAdListener extends AdBaseListener {
    void onRewardVideoShow();

    void onRewardVideoClick();

    void onVideoComplete();

    void onReward();

    void onRewardVideoClose();

    void onVideoError(String errMsg);
}
