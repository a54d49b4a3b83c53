package com.meltefen.listener;

import com.meltefen.model.response.AdSenseResponse;

public interface SenseListener {
    void onGetSenseSuccess(AdSenseResponse response);

    void onFailure(int errorCode, String message);
}
