/*
 * Passes failures and the parsed AdSenseResponse unchanged to the SenseListener given at
 * construction.
 */
package app.net.callback;

import app.net.HttpCallback;

import com.meltefen.listener.SenseListener;
import com.meltefen.model.response.AdSenseResponse;

/**
 * 获取广告敏感度回调
 */
public class SenseCallback implements HttpCallback<AdSenseResponse> {
    private SenseListener listener;

    public SenseCallback(SenseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        listener.onFailure(errorCode,msg);
    }

    @Override
    public void onSuccess(AdSenseResponse data) {
        // Called with no null check, so the listener must be set.
        listener.onGetSenseSuccess(data);
    }
}
