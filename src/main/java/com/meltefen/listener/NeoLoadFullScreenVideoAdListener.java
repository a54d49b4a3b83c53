package com.meltefen.listener;

public interface NeoLoadFullScreenVideoAdListener extends AdBaseListener {
    void onFullScreenVideoLoaded(String message);

    void onFullScreenVideoError(String errMsg);
}
