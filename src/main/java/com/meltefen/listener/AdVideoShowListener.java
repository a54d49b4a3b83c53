/*
 * Callbacks for showing a video ad, with separate messages for a show failure and a general
 * failure.
 */
package com.meltefen.listener;

public interface AdVideoShowListener {
    public void onAdShowSuccess();

    public void onAdShowFailure(String message);

    public void onFailure(String message);
}
