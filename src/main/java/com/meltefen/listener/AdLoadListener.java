package com.meltefen.listener;

public interface AdLoadListener {
    void onAdLoadSuccess();

    void onFailure(String message);
}
