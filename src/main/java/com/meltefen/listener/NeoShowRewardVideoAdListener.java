/*
 * Events during a reward video ad: it is shown, it is clicked, the video completes, the reward is
 * granted, it is closed, or the video fails with an error message.
 */
package com.meltefen.listener;

public interface NeoShowRewardVideoAdListener extends AdBaseListener {
    public void onRewardVideoShow();

    public void onRewardVideoClick();

    public void onVideoComplete();

    public void onReward();

    public void onRewardVideoClose();

    public void onVideoError(String errMsg);
}
