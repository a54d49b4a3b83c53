package com.meltefen.listener;

import com.meltefen.model.response.ActivateResponse;

public interface ActivateListener {
    void onActivateSuccess(ActivateResponse bean);

    void onFailure(int errorCode, String errorMessage);
}
