/*
 * Callback set for a splash ad request, adding load, show, click, skip, close and error events to
 * the base listener.
 */
package com.meltefen.listener;

public interface NeoSplashAdListener extends AdBaseListener{
    /**
     * 广告被点击
     */
    public void onSplashClick();

    public void onSplashLoaded();
    /**
     * 广告展示
     */
    public void onSplashShow();

    public void onAdSkip();
    /**
     * 广告关闭
     */
    public void onSplashClose();
    public void onSplashError(String errMsg);
}
