/*
 * Receives the ad sense reply on success, or an error code and a message on failure.
 */
package com.meltefen.listener;

import com.meltefen.model.response.AdSenseResponse;

public interface SenseListener {
    public void onGetSenseSuccess(AdSenseResponse response);

    public void onFailure(int errorCode, String message);
}
