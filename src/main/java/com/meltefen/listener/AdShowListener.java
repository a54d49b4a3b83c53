/*
 * Callbacks while an ad is shown: it appeared, it closed, or it failed with a message.
 */
package com.meltefen.listener;

public interface AdShowListener {
    public void onAdShowSuccess();

    public void onClose();

    public void onFailure(String message);
}
