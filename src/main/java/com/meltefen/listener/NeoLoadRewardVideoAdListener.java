/*
 * Callbacks for loading a reward video ad: a message when it loads, otherwise an error message.
 */
package com.meltefen.listener;

public interface NeoLoadRewardVideoAdListener extends AdBaseListener {
    public void onRewardVideoLoaded(String message);

    public void onRewardVideoError(String errMsg);
}
