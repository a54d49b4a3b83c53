package com.meltefen.listener;

public interface NeoShowNativeExpressListener extends AdBaseListener {
    void onNativeExpressShow();

    void onNativeExpressClick();

    void onNativeExpressClose();

    void onShowError(String errMsg);
}
