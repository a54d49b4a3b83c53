/*
 * Adapts the HTTP layer's callback to an ActivateListener, passing failures and the parsed
 * ActivateResponse straight through.
 */
package app.net.callback;

import app.net.HttpCallback;

import com.meltefen.listener.ActivateListener;
import com.meltefen.model.response.ActivateResponse;

/**
 * 激活回调
 */
public class ActivateCallback implements HttpCallback<ActivateResponse> {
    /**
     * Must be non-null, since both methods call it without a check.
     */
    private ActivateListener listener;

    public ActivateCallback(ActivateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        listener.onFailure(errorCode, msg);
    }

    @Override
    public void onSuccess(ActivateResponse data) {
        //成功
        listener.onActivateSuccess(data);
    }
}
