package com.meltefen.listener;

public interface NeoShowFullScreenVideoAdListener extends AdBaseListener {
    void onFullScreenVideoShow();

    void onFullScreenVideoClick();

    void onFullScreenVideoVideoComplete();

    void onFullScreenVideoClose();

    void onFullScreenVideoVideoError(String errMsg);
}
