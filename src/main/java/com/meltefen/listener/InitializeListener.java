/*
 * Receives the SDK initialization result; a failure carries a code, such as the 404 seen in the
 * tests, and a message.
 */
package com.meltefen.listener;

public interface InitializeListener extends AdBaseListener {
    public void onInitializeSuccess();

    public void onFailure(int errorCode, String errorMessage);
}
