package com.meltefen.listener;

public interface AdVideoLoadListener {
    void onAdLoadCached();

    void onAdLoadSuccess();

    void onFailure(String message);
}
