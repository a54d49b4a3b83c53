/*
 * Events while a full-screen video ad plays: it is shown, it is clicked, the video completes, it
 * is closed, or the video fails with an error message.
 */
package com.meltefen.listener;

public interface NeoShowFullScreenVideoAdListener extends AdBaseListener {
    public void onFullScreenVideoShow();

    public void onFullScreenVideoClick();

    public void onFullScreenVideoVideoComplete();

    public void onFullScreenVideoClose();

    public void onFullScreenVideoVideoError(String errMsg);
}
