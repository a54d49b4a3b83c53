/*
 * Receives the result of an activation request: the parsed reply on success, or an error code and
 * message.
 */
package com.meltefen.listener;

import com.meltefen.model.response.ActivateResponse;

public interface ActivateListener {
    public void onActivateSuccess(ActivateResponse bean);

    public void onFailure(int errorCode, String errorMessage);
}
