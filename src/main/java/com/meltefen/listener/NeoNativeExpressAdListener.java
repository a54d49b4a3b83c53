/*
 * Callbacks for loading a native express ad: a message when it loads, otherwise an error message.
 */
package com.meltefen.listener;

public interface NeoNativeExpressAdListener extends AdBaseListener {
    public void onNativeExpressLoaded(String message);

    public void onLoadError(String errMsg);
}
