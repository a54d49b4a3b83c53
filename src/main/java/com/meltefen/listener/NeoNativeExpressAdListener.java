package com.meltefen.listener;

public interface NeoNativeExpressAdListener extends AdBaseListener {
    void onNativeExpressLoaded(String message);

    void onLoadError(String errMsg);
}
