/*
 * Callbacks for loading a full-screen video ad: a message on success or an error message on
 * failure.
 */
package com.meltefen.listener;

public interface NeoLoadFullScreenVideoAdListener extends AdBaseListener {
    public void onFullScreenVideoLoaded(String message);

    public void onFullScreenVideoError(String errMsg);
}
