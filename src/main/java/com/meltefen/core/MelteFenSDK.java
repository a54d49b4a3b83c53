/*
 * Gives an app static calls for its ad flow: initialize once with an app id and key, then load
 * banner, splash, interstitial, native-express, full-screen and reward video ads for an Activity
 * using a MelteFenSlot and a listener. Afterwards callers check readiness, show, and destroy. The
 * show calls for full-screen, interstitial and reward ads take no slot, so which ad they display
 * is decided inside the manager from its earlier load. The three destroy calls likewise take no ad
 * handle and act on whatever the manager currently holds.
 */
package com.meltefen.core;

import android.app.Activity;
import android.content.Context;

import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.listener.InitializeListener;
import com.meltefen.listener.NeoBannerAdListener;
import com.meltefen.listener.NeoLoadFullScreenVideoAdListener;
import com.meltefen.listener.NeoLoadInterstitialAdListener;
import com.meltefen.listener.NeoLoadRewardVideoAdListener;
import com.meltefen.listener.NeoNativeAdListener;
import com.meltefen.listener.NeoNativeExpressAdListener;
import com.meltefen.listener.NeoShowFullScreenVideoAdListener;
import com.meltefen.listener.NeoShowInterstitialAdListener;
import com.meltefen.listener.NeoShowNativeExpressListener;
import com.meltefen.listener.NeoShowRewardVideoAdListener;
import com.meltefen.listener.NeoSplashAdListener;

/**
 * Static entry points; every call hands its work to the MelteFenManager instance.
 */
public class MelteFenSDK {
    /**
    * 判断全屏视频广告缓存是否准备好，在展示前最好先确保素材存在
    */
    public static boolean FullScreenVideoIsReady(){
        return MelteFenManager.getInstance().isFullScreenVideoReady();
    }

    /**
     * 在这个函数中做一些资源的释放操作
     */
    public static void destory(Activity activity){
        // Passes the Activity so the manager can release what it holds for that screen; the
        // banner, full-screen and reward destroy calls below take no arguments.
        MelteFenManager.getInstance().release(activity);
    }

    /**
     * 在onDestroy回调中销毁此次的Banner广告：
     */
    public static void destoryBannerView(){
        MelteFenManager.getInstance().destroyBannerView();
    }

    /**
     * 销毁全屏视频广告
     */
    public static void destoryFullVideo() {
        MelteFenManager.getInstance().destroyFullScreenVideoAd();
    }

    /**
     * 销毁激励视频广告
     */
    public static void destoryRewardVideo(){
        MelteFenManager.getInstance().destroyRewardVideoAd();
    }


    /**
     * 初始化SDK
     */
    public static void initSDK(Context context,String appId,String appKey, InitializeListener listener){
        // This is the only method that passes the app id and key on to MelteFenManager.
        MelteFenManager.initialize(context, appId, appKey,listener);
    }

    /**
     * Each load call only forwards the slot and listener. Results come back through the listener,
     * not through a return value.
     */
    public static void loadBannerAd(Activity activity, MelteFenSlot slot, NeoBannerAdListener listener){
        MelteFenManager.getInstance().requestBannerAd(activity, slot, listener);
    }

    public static void loadFullScreenVideoAd(Activity activity, MelteFenSlot slot, NeoLoadFullScreenVideoAdListener listener){
        MelteFenManager.getInstance().requestFullScreenVideoAd(activity, slot, listener);
    }

    public static void loadInterstitialAd(Activity activity, MelteFenSlot slot, NeoLoadInterstitialAdListener listener){
        MelteFenManager.getInstance().requestInterstitialAd(activity,slot,listener);
    }

    private static void loadNativeAd(Activity activity, MelteFenSlot slot, NeoNativeAdListener listener){
        MelteFenManager.getInstance().requestNativeAd(activity, slot, listener);
    }

    public static void loadNativeExpressAd(Activity activity, MelteFenSlot slot, NeoNativeExpressAdListener listener){
        MelteFenManager.getInstance().requestNativeExpressAd(activity,slot, listener);
    }

    public static void loadRewardVideoAd(Activity activity, MelteFenSlot slot, NeoLoadRewardVideoAdListener listener){
        MelteFenManager.getInstance().requestRewardVideoAd(activity, slot, listener);
    }

    public static void loadSplashAd(Activity activity, MelteFenSlot slot, NeoSplashAdListener listener){
        MelteFenManager.getInstance().requestSplashAd(activity, slot, listener);
    }

    /**
     * 激励视频广告缓存是否准备好，在展示前最好先确保素材存在
     */
    public static boolean rewardVideoIsReady(){
       return  MelteFenManager.getInstance().isRewardVideoReady();
    }

    /**
     * 展示全屏视频广告
     */
   public static void showFullScreenVideoAd(Activity activity, NeoShowFullScreenVideoAdListener fullScreenVideoAdListener){
       MelteFenManager.getInstance().showFullScreenVideoAd(activity,fullScreenVideoAdListener);
   }

    /**
     * 展示插屏广告
     */
    public static void showInterstitialAd(Activity activity, NeoShowInterstitialAdListener interstitialAdListener){
        MelteFenManager.getInstance().showInterstitialAd(activity, interstitialAdListener);
    }

    /**
     * 展示模板化信息流广告
     */
    public static void showNativeExpressAd(Activity activity, MelteFenSlot slot, NeoShowNativeExpressListener nativeExpressListener){
        // Unlike the other show calls, this one also forwards a slot.
        MelteFenManager.getInstance().showNativeExpressAd(activity, slot, nativeExpressListener);
    }

    /**
     * 展示激励视频广告
     */
    public static void showRewardVideoAd(Activity activity, NeoShowRewardVideoAdListener rewardVideoAdListener){
        MelteFenManager.getInstance().showRewardVideoAd(activity, rewardVideoAdListener);
    }


}
