/*
 * Callbacks for loading an ad: one for success, and one for failure that carries a message.
 */
package com.meltefen.listener;

public interface AdLoadListener {
    public void onAdLoadSuccess();

    public void onFailure(String message);
}
