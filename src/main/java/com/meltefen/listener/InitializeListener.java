package com.meltefen.listener;

public interface InitializeListener extends AdBaseListener {
    void onInitializeSuccess();

    void onFailure(int errorCode, String errorMessage);
}
