/*
 * Events while a native express ad is shown: it appears, it is clicked, it is closed, or the show
 * fails with an error message.
 */
package com.meltefen.listener;

public interface NeoShowNativeExpressListener extends AdBaseListener {
    public void onNativeExpressShow();

    public void onNativeExpressClick();

    public void onNativeExpressClose();

    public void onShowError(String errMsg);
}
