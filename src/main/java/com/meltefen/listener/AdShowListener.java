package com.meltefen.listener;

public interface AdShowListener {
    void onAdShowSuccess();

    void onClose();

    void onFailure(String message);
}
