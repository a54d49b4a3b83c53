/*
 * Adapts the mediation SDK reached through TTMediationAdSdk to the AdLoaderBase contract as one
 * lazily created singleton. It covers native express, splash, banner, interstitial, full-screen
 * video and reward video ads, while plain native loads always fail. Each load method checks
 * MediationInitializer.sdkInitialized and stores its activity, slot and listeners in fields. When
 * AdReportConfig.reportMode is 1 it sends a request report, then either loads at once if the SDK
 * config is ready or registers a reusable config callback that loads later. SDK callbacks read
 * those fields back when they fire, so events reach the listeners of the most recent call of that
 * kind. Interstitial, full-screen and reward shows need an earlier successful load of the same
 * kind, while a splash shows itself as soon as it loads.
 */
package com.meltefen.ad.instance;

import app.ad.mediation.AdLoaderBase;
import app.ad.mediation.MediationInitializer;
import app.task.AdReportTask;
import app.util.LogUtils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.core.AdReportConfig;
import com.meltefen.listener.AdLoadListener;
import com.meltefen.listener.AdShowListener;
import com.meltefen.listener.AdVideoLoadListener;
import com.meltefen.listener.AdVideoShowListener;
import com.meltefen.listener.NeoBannerAdListener;
import com.meltefen.listener.NeoNativeAdListener;
import com.meltefen.listener.NeoNativeExpressAdListener;
import com.meltefen.listener.NeoShowFullScreenVideoAdListener;
import com.meltefen.listener.NeoShowInterstitialAdListener;
import com.meltefen.listener.NeoShowNativeExpressListener;
import com.meltefen.listener.NeoShowRewardVideoAdListener;
import com.meltefen.listener.NeoSplashAdListener;

import java.util.List;

/**
 * Fields used here but not declared here, such as nativeExpressActivity, bannerMelteFenSlot and
 * the show listeners, come from AdLoaderBase. The splash listeners are assigned through the class
 * name, so they are static there and shared with every AdLoaderBase subclass.
 */
public class TopOn extends AdLoaderBase {

    /**
     * The single adapter object, so every ad kind shares the fields of this one instance.
     */
    private static TopOn instance;
    /**
     * Built on the first splash load and reused afterwards; it reaches the current listeners
     * through static AdLoaderBase fields and the current slot through TopOn.this.
     */
    TTSplashAdListener mSplashAdListener;
    /**
     * Replaced on every splash load; the dismiss callback destroys whichever splash object is
     * current when it fires.
     */
    TTSplashAd mTTSplashAd;
    /**
     * Container taken from the splash slot; showAd draws into it on load success, and it is
     * cleared to null on dismiss.
     */
    ViewGroup splashViewGroup;
    /**
     * Container taken from the slot of the latest showNativeExpressAd call.
     */
    private ViewGroup nativeView;

    /**
     * This method and createInstance both lock the TopOn class, so concurrent first calls still
     * create one object; every later call returns the cached instance.
     */
    public static synchronized TopOn getInstance() {
        if (instance == null) {
            instance = createInstance();
        }
        return instance;
    }

    /**
     * Only reached from getInstance while it already holds the class lock; the repeated null check
     * keeps creation to one object.
     */
    private static synchronized TopOn createInstance() {
        if (instance == null) {
            instance = new TopOn();
        }
        return instance;
    }

    /**
     * Returns false whatever mInterstitialAd holds; showInterstitialAd makes its own isReady check
     * on the loaded ad instead.
     */
    @Override
    public boolean isInterstitialReady() {
        return false;
    }

    /**
     * Native express readiness is never reported here; showNativeExpressAd checks ttNativeAd
     * itself before rendering.
     */
    @Override
    public boolean isNativeExpressAdReady() {
        return false;
    }

    /**
     * No native source exists in this adapter, so every call fails at once. adShowListener is
     * called without a null check and must be non-null, and neoNativeAdListener is never called.
     */
    @Override
    public synchronized void loadNativeAd(Activity activity, MelteFenSlot slot, NeoNativeAdListener neoNativeAdListener, AdShowListener adShowListener) {
        LogUtils.error("ROC_MSDK","topon SDK 无Native广告！");
        adShowListener.onFailure("无广告源可加载！");
    }

    /**
     * Loader object created anew by each loadListAd and destroyed by destoryNativeAd.
     */
    private TTUnifiedNativeAd mTTAdNative;
    /**
     * First ad of the latest successful native express load. It stays set after a show, so
     * repeated shows render the same ad object.
     */
    private TTNativeAd ttNativeAd;

    /**
     * Banner view of the latest loadBannerViewAd call; destroyed when the banner closes or through
     * destoryBannerView.
     */
    private TTBannerViewAd mTTBannerView;
    /**
     * Created on the first reward load and unregistered by destoryRewardVideoAd; it reads
     * rewardVideoMelteFenSlot when the config arrives.
     */
    private TTSettingConfigCallback rewardSettingConfigCallback;


    /**
     * The activity, slot and listeners go into fields before the config branch, because both the
     * immediate loadListAd and the deferred config callback read them from there. If the SDK is
     * not initialized, only neoNativeExpressAdListener hears about it; nativeExpressAdLoadListener
     * gets no callback on that path.
     */
    @Override
    public synchronized void loadNativeExpressAd(Activity nativeExpressActivity, MelteFenSlot nativeExpressMelteFenSlot, NeoNativeExpressAdListener neoNativeExpressAdListener, AdLoadListener nativeExpressAdLoadListener) {
        if (MediationInitializer.sdkInitialized) {
            String postId = nativeExpressMelteFenSlot.getCoreId();
            LogUtils.infoVerbose("ROC_MSDK", "MSDK SDK NativeExpressAd postId:" + postId);
            this.nativeExpressActivity = nativeExpressActivity;
            this.nativeExpressMelteFenSlot = nativeExpressMelteFenSlot;
            this.neoNativeExpressAdListener = neoNativeExpressAdListener;
            this.nativeExpressAdLoadListener = nativeExpressAdLoadListener;
            //数据上报
            if(AdReportConfig.reportMode == 1) {
                new AdReportTask(nativeExpressMelteFenSlot, 0).report();
            }
            if (nativeAdSettingConfigCallback == null) {
                // Created once and reused by later calls, so it reads the ad id from the slot of
                // the latest call. It only runs when the SDK calls configLoad, which happens when
                // the mediation config was not yet available at load time.
                nativeAdSettingConfigCallback = new TTSettingConfigCallback() {
                    @Override
                    public void configLoad() {
                        loadListAd(TopOn.this.nativeExpressMelteFenSlot.getCoreId());
                    }
                };
            }
            // With config already loaded, the request goes out now with this call's id. Otherwise
            // the shared callback is registered, and the load waits until the SDK delivers the
            // config.
            if (TTMediationAdSdk.configLoadSuccess()) {
                loadListAd(postId);
            } else {
                //设置sdk config加载回调
                TTMediationAdSdk.registerConfigCallback(nativeAdSettingConfigCallback);
            }
        } else {
            LogUtils.error("ROC_MSDK", "MSDK 未初始化！");
            if(neoNativeExpressAdListener != null) {
                neoNativeExpressAdListener.onLoadError("MSDK 未初始化！");
            }
        }
    }

    @Override
    public synchronized void showNativeExpressAd(Activity showNativeExpressActivity, MelteFenSlot showNativeExpressSlot, NeoShowNativeExpressListener neoShowNativeExpressListener, AdShowListener nativeExpressAdShowListener) {
        this.showNativeExpressActivity = showNativeExpressActivity;
        this.showNativeExpressSlot = showNativeExpressSlot;
        this.neoShowNativeExpressListener = neoShowNativeExpressListener;
        this.nativeExpressAdShowListener = nativeExpressAdShowListener;
        // The container comes from the show slot, not from the slot used for loading, so load and
        // show may use different slots.
        nativeView = showNativeExpressSlot.getNativeView();
        if(nativeView != null && ttNativeAd != null) {
            // Clearing the container first keeps a previously rendered ad from staying beside the
            // new one.
            nativeView.removeAllViews();
            nativeView.setVisibility(View.VISIBLE);
            LogUtils.infoVerbose("ROC_MSDK", "load AdImageMode:" + ttNativeAd.getAdImageMode());
            // 按图片模式选择渲染方式
            if (ttNativeAd.isExpressAd()) {
                // isExpressAd is checked before any image mode, so an express ad takes this path
                // whatever getAdImageMode returns.
                NeoRenderViewUtil.getInstance().setExpressAdView(nativeView, ttNativeAd, showNativeExpressActivity, neoShowNativeExpressListener,nativeExpressAdShowListener, showNativeExpressSlot);
            } else if (ttNativeAd.getAdImageMode() == 2) {
                // Each image mode is compared in turn: 2 goes to setSmallAdView, 3 to
                // setLargeAdView, 4 to setGroupAdView, 5 to setVideoView and 16 to
                // setVerticalAdView.
                NeoRenderViewUtil.getInstance().setSmallAdView(nativeView, ttNativeAd, showNativeExpressActivity, neoShowNativeExpressListener,nativeExpressAdShowListener, showNativeExpressSlot);
            } else if (ttNativeAd.getAdImageMode() == 3) {
                NeoRenderViewUtil.getInstance().setLargeAdView(nativeView, ttNativeAd, showNativeExpressActivity, neoShowNativeExpressListener,nativeExpressAdShowListener, showNativeExpressSlot);
            } else if (ttNativeAd.getAdImageMode() == 4) {
                NeoRenderViewUtil.getInstance().setGroupAdView(nativeView, ttNativeAd, showNativeExpressActivity, neoShowNativeExpressListener,nativeExpressAdShowListener, showNativeExpressSlot);
            } else if (ttNativeAd.getAdImageMode() == 5) {
                NeoRenderViewUtil.getInstance().setVideoView(nativeView, ttNativeAd, showNativeExpressActivity, neoShowNativeExpressListener,nativeExpressAdShowListener, showNativeExpressSlot);
            } else if (ttNativeAd.getAdImageMode() == 16) {
                NeoRenderViewUtil.getInstance().setVerticalAdView(nativeView, ttNativeAd, showNativeExpressActivity, neoShowNativeExpressListener,nativeExpressAdShowListener,showNativeExpressSlot);
            } else if (ttNativeAd.getAdImageMode() == 15) {
                // Mode 15 shares the setVideoView path with mode 5.
                NeoRenderViewUtil.getInstance().setVideoView(nativeView, ttNativeAd, showNativeExpressActivity, neoShowNativeExpressListener,nativeExpressAdShowListener,showNativeExpressSlot);
            } else {
                // Any other mode, for example 7, still has setNormalView fill the container, and
                // then both show listeners receive a failure.
                NeoRenderViewUtil.getInstance().setNormalView(nativeView, ttNativeAd, showNativeExpressActivity);
                if (nativeExpressAdShowListener != null) {
                    nativeExpressAdShowListener.onFailure("模板广告加载异常");
                }
                if (neoShowNativeExpressListener != null) {
                    neoShowNativeExpressListener.onShowError("模板广告加载异常");
                }
            }
        } else {
            // Reached when the slot has no container or no native express ad has loaded yet; the
            // two listeners get different messages.
            if (nativeExpressAdShowListener != null) {
                nativeExpressAdShowListener.onFailure("模板广告加载异常");
            }
            if (neoShowNativeExpressListener != null) {
                neoShowNativeExpressListener.onShowError("nativeView 容器不能为空");
            }
        }
    }

    /**
     * Creates a new loader every time, using nativeExpressActivity and nativeExpressMelteFenSlot
     * as they stand at call time. This matters when the call comes from the deferred config
     * callback.
     */
    private void loadListAd(String postId) {

        mTTAdNative = new TTUnifiedNativeAd(nativeExpressActivity, postId);
        TTVideoOption ttVideoOption = VideoOptionUtil.getTTVideoOption();
        AdmobNativeAdOptions admobNativeAdOptions = new AdmobNativeAdOptions();
        // These Admob options are passed through to the SDK unchanged in both request branches.
        admobNativeAdOptions.setAdChoicesPlacement(1).setRequestMultipleImages(true).setReturnUrlsForImageAssets(true);
        AdSlot adSlot;
        // Style type 1 sends no image size. Any other value, for example 0 or 2, sends style 2
        // together with the slot's express width and height.
        if (nativeExpressMelteFenSlot.getmAdStyleType() == 1) {
            adSlot = new AdSlot.Builder().setTTVideoOption(ttVideoOption)
                    .setAdmobNativeAdOptions(admobNativeAdOptions)
                    .setAdStyleType(1)
                    .setAdCount(1).build();
        } else {
            adSlot = new AdSlot.Builder().setTTVideoOption(ttVideoOption)
                    .setAdmobNativeAdOptions(admobNativeAdOptions)
                    .setAdStyleType(2)
                    .setImageAdSize(nativeExpressMelteFenSlot.getExpressViewWidth(), nativeExpressMelteFenSlot.getExpressViewHeight())
                    .setAdCount(1)
                    .build();
        }
        // The load callbacks fire later, outside the synchronized load method. They read the
        // listener and slot fields at that moment, so a newer loadNativeExpressAd call redirects
        // them.
        mTTAdNative.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoadedFial(AdError adError) {
                // A failure is reported and then passed on to both load listeners, each one only
                // if it is non-null.
                if(AdReportConfig.reportMode == 1) {
                    new AdReportTask(nativeExpressMelteFenSlot, 2).report();
                }
                LogUtils.error("ROC_MSDK",
                        "MSDK NativeExpress AD loaded fail:" + adError.code + ", " + adError.message);
                if (nativeExpressAdLoadListener != null) {
                    nativeExpressAdLoadListener.onFailure(adError.message);
                }
                if(neoNativeExpressAdListener != null) {
                    neoNativeExpressAdListener.onLoadError("模块渲染广告加载失败 adError:" + adError.message);
                }
            }
            @Override
            public void onAdLoaded(List<TTNativeAd> list) {
                // A null or empty result fails the load for both listeners.
                if (list == null || list.isEmpty()) {
                    Log.e("ROC_MSDK", "MSDK on FeedAdLoaded: ad is null!");
                    if (nativeExpressAdLoadListener != null) {
                        nativeExpressAdLoadListener.onFailure("ad is null");
                    }
                    if(neoNativeExpressAdListener != null) {
                        neoNativeExpressAdListener.onLoadError("模块渲染广告加载失败 adError:ad is null");
                    }
                    return;
                }
                // One ad is requested through setAdCount(1) and only the first entry is kept;
                // ttNativeAd is what showNativeExpressAd renders later.
                ttNativeAd = list.get(0);
                // The success report goes out only after ttNativeAd is set, so a listener reacting
                // to the load already finds the ad to show.
                if(AdReportConfig.reportMode == 1) {
                    new AdReportTask(nativeExpressMelteFenSlot, 1).report();
                }
                LogUtils.infoVerbose("ROC_MSDK", "MSDK NativeExpress AD loaded succeed");
                if (nativeExpressAdLoadListener != null) {
                    nativeExpressAdLoadListener.onAdLoadSuccess();
                }
                if(neoNativeExpressAdListener != null) {
                    neoNativeExpressAdListener.onNativeExpressLoaded("原生广告加载成功");
                }
            }
        });
    }

    /**
     * The splash ad loads and then shows itself in the slot's container, so no separate show
     * method is involved. The two listeners are stored in static AdLoaderBase fields read by the
     * shared splash listener.
     */
    @Override
    public synchronized void loadSplashAd(Activity splashActivity, MelteFenSlot splashMelteFenSlot, NeoSplashAdListener neoSplashAdListener, AdShowListener splashAdShowListener) {
        if (MediationInitializer.sdkInitialized) {
            String postId = splashMelteFenSlot.getCoreId();
            LogUtils.infoVerbose("ROC_MSDK", "MSDK SDK Splash AD postId:" + postId);
            this.splashActivity = splashActivity;
            this.splashMelteFenSlot = splashMelteFenSlot;
            // These static assignments replace the listeners for every splash callback still
            // pending, including one from an earlier load.
            AdLoaderBase.neoSplashAdListener = neoSplashAdListener;
            AdLoaderBase.splashAdShowListener = splashAdShowListener;
            //数据上报
            if(AdReportConfig.reportMode == 1) {
                new AdReportTask(splashMelteFenSlot, 0).report();
            }
            // The container is checked only after the request report has been sent, so a missing
            // container leaves a request report with no failure report.
            splashViewGroup = splashMelteFenSlot.getSplashView();
            if(splashViewGroup == null) {
                // The show listener hears the failure too, which ends the manager's loading state.
                if (splashAdShowListener != null) {
                    splashAdShowListener.onFailure("开屏容器为空！");
                }
                if (neoSplashAdListener != null) {
                    neoSplashAdListener.onSplashError("开屏容器为空！");
                }
                return;
            }
            // The listener is built once. Because it reads the slot and listeners through fields,
            // it serves every later splash load without being rebuilt.
            if (mSplashAdListener == null) {
                mSplashAdListener = new TTSplashAdListener() {
                    // The show report below goes out whatever AdReportConfig.reportMode is, unlike
                    // the load and close reports.
                    @Override
                    public void onAdShow() {
                        // 开屏广告展示后的回调
                        LogUtils.infoVerbose("ROC_MSDK", "MSDK Splash AD showing");
                        //数据上报
                        new AdReportTask(TopOn.this.splashMelteFenSlot, 3).report();
                        if (AdLoaderBase.splashAdShowListener != null) {
                            AdLoaderBase.splashAdShowListener.onAdShowSuccess();
                        }
                        if(AdLoaderBase.neoSplashAdListener != null) {
                            AdLoaderBase.neoSplashAdListener.onSplashShow();
                        }
                    }
                    // onAdDismiss is called from here, so a skip produces the skip callback
                    // followed by the full close handling, including destroy and the close report.
                    @Override
                    public void onAdSkip() {
                        // 开屏广告跳过后的回调
                        LogUtils.infoVerbose("ROC_MSDK", "MSDK Splash AD onAdSkip");
                        if(AdLoaderBase.neoSplashAdListener != null) {
                            AdLoaderBase.neoSplashAdListener.onAdSkip();
                        }
                        onAdDismiss();
                    }
                    // Ordering: the close report goes first, then the splash ad is destroyed, then
                    // both listeners are told, then the container is dropped and finally the slot
                    // is destroyed.
                    @Override
                    public void onAdDismiss() {
                        // 开屏广告关闭后的回调
                        LogUtils.infoVerbose("ROC_MSDK", "MSDK Splash AD onAdDismiss");
                        //数据上报
                        if(AdReportConfig.reportMode == 1) {
                            new AdReportTask(TopOn.this.splashMelteFenSlot, 6).report();
                        }
                        if(mTTSplashAd != null) {
                            mTTSplashAd.destroy();
                        }
                        if (AdLoaderBase.splashAdShowListener != null) {
                            AdLoaderBase.splashAdShowListener.onClose();
                        }
                        if(AdLoaderBase.neoSplashAdListener != null) {
                            AdLoaderBase.neoSplashAdListener.onSplashClose();
                        }
                        // The container is dropped so the next load has to supply its own from its
                        // slot.
                        splashViewGroup = null;
                        // The close report above reads splashMelteFenSlot, so the slot may only be
                        // destroyed after it; moving this earlier would send that report against a
                        // destroyed slot.
                        if(TopOn.this.splashMelteFenSlot != null) {
                            TopOn.this.splashMelteFenSlot.destory();
                        }
                    }
                    @Override
                    public void onAdClicked() {
                        // 开屏广告点击后的回调
                        LogUtils.infoVerbose("ROC_MSDK", "MSDK Splash AD onAdClick");
                        //数据上报
                        new AdReportTask(TopOn.this.splashMelteFenSlot, 4).report();
                        if(AdLoaderBase.neoSplashAdListener != null) {
                            AdLoaderBase.neoSplashAdListener.onSplashClick();
                        }
                    }
                };
            }
            // Each load creates a new splash object for this call's id. It requests a 1080 by 1920
            // image size, passes null as the second loadAd argument, and passes 2000 as the final
            // timeout argument that leads to onAdLoadTimeout.
            mTTSplashAd = new TTSplashAd(splashActivity, postId);
            //设置开屏广告监听
            mTTSplashAd.setTTAdSplashListener(mSplashAdListener);
            //创建广告请求参数
            AdSlot adSlot = new AdSlot.Builder()
                    .setImageAdSize(1080, 1920)
                    .build();
            //加载并展示开屏广告
            mTTSplashAd.loadAd(adSlot, null, new TTSplashAdLoadCallback() {
                @Override
                public void onSplashAdLoadSuccess() {
                    // Loading and showing are one step here: a successful load draws straight into
                    // splashViewGroup from the current call.
                    if(mTTSplashAd != null) {
                        mTTSplashAd.showAd(splashViewGroup);
                    }
                    //数据上报
                    if(AdReportConfig.reportMode == 1) {
                        new AdReportTask(TopOn.this.splashMelteFenSlot, 1).report();
                    }
                    LogUtils.infoVerbose("ROC_MSDK","MSDK Splash AD loaded succeed:" + "adNetworkPlatformId: " + mTTSplashAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mTTSplashAd.getAdNetworkRitId() + "   preEcpm: " + mTTSplashAd.getPreEcpm());
                    if(AdLoaderBase.neoSplashAdListener != null) {
                        AdLoaderBase.neoSplashAdListener.onSplashLoaded();
                    }
                }
                // On failure both listeners hear it, each only if non-null, after a failure report
                // when reportMode is 1.
                @Override
                public void onSplashAdLoadFail(AdError error) {
                    LogUtils.error("ROC_MSDK","MSDK Splash AD loaded fail:" + error.message + " code:" + error.code);
                    //数据上报
                    if(AdReportConfig.reportMode == 1) {
                        new AdReportTask(TopOn.this.splashMelteFenSlot, 2).report();
                    }
                    if (AdLoaderBase.splashAdShowListener != null) {
                        AdLoaderBase.splashAdShowListener.onFailure(error.message);
                    }
                    if(AdLoaderBase.neoSplashAdListener != null) {
                        AdLoaderBase.neoSplashAdListener.onSplashError("Splash广告 加载失败:" + error.message);
                    }
                }
                // A timeout is handled like a load failure, with the same report and both
                // listeners notified.
                @Override
                public void onAdLoadTimeout() {
                    LogUtils.error("ROC_MSDK","MSDK Splash AD loaded fail: time out");
                    //数据上报
                    if(AdReportConfig.reportMode == 1) {
                        new AdReportTask(TopOn.this.splashMelteFenSlot, 2).report();
                    }
                    if (AdLoaderBase.splashAdShowListener != null) {
                        AdLoaderBase.splashAdShowListener.onFailure("MSDK Splash AD loaded fail: time out");
                    }
                    if(AdLoaderBase.neoSplashAdListener != null) {
                        AdLoaderBase.neoSplashAdListener.onSplashError("Splash广告 加载失败:" + "MSDK Splash AD loaded fail: time out");
                    }
                }
            }, 2000);
        } else {
            // This branch uses the method parameter, not the static field, and only the show
            // listener is told; neoSplashAdListener gets no callback here.
            LogUtils.error("ROC_MSDK", "MSDK SDK 未初始化！");
            if (splashAdShowListener != null) {
                splashAdShowListener.onFailure("MSDK SDK 未初始化！");
            }
        }
    }

    /**
     * Created on the first full-screen load, reused afterwards and unregistered by
     * destoryFullVideoAd.
     */
    private TTSettingConfigCallback fullVideoSettingConfigCallback;
    /**
     * Full-screen ad of the latest load; showFullScreenVideoAd plays it and its close callback
     * destroys it.
     */
    private TTFullVideoAd mTTFullVideoAd;

    /**
     * Follows the shared load pattern. When config is missing, the deferred load reads
     * fullScreenMelteFenSlot at the time the config arrives.
     */
    @Override
    public synchronized void loadFullScreenVideoAd(Activity fullScreenVideoActivity, MelteFenSlot fullScreenMelteFenSlot, AdVideoLoadListener adFullScreenVideoLoadListener) {
        if(MediationInitializer.sdkInitialized) {
            String postId = fullScreenMelteFenSlot.getCoreId();
            LogUtils.infoVerbose("ROC_MSDK","MSDK FullScreenVideo AD postId:" + postId);
            this.fullScreenVideoActivity = fullScreenVideoActivity;
            this.fullScreenMelteFenSlot = fullScreenMelteFenSlot;
            this.adFullScreenVideoLoadListener = adFullScreenVideoLoadListener;
            //数据上报
            if(AdReportConfig.reportMode == 1) {
                new AdReportTask(fullScreenMelteFenSlot, 0).report();
            }
            if (fullVideoSettingConfigCallback == null) {
                fullVideoSettingConfigCallback = new TTSettingConfigCallback() {
                    @Override
                    public void configLoad() {
                        loadFullVideoAd(TopOn.this.fullScreenMelteFenSlot.getCoreId());
                    }
                };
            }
            if (TTMediationAdSdk.configLoadSuccess()) {
                loadFullVideoAd(postId);
            } else {
                //设置manager config加载回调
                TTMediationAdSdk.registerConfigCallback(fullVideoSettingConfigCallback);
            }
        } else {
            LogUtils.error("ROC_MSDK", "MSDK SDK 未初始化！");
            if (adFullScreenVideoLoadListener != null) {
                adFullScreenVideoLoadListener.onFailure("MSDK SDK 未初始化！");
            }
        }
    }

    private TTRewardAd mTTRewardAd;
    /**
     * Builds a new full-screen ad from fullScreenVideoActivity with the shared VideoOptionUtil
     * options. Reward name, amount, user id and orientation are copied from the slot.
     */
    private void loadFullVideoAd(String postId) {
        mTTFullVideoAd = new TTFullVideoAd(fullScreenVideoActivity, postId);
        TTVideoOption ttVideoOption = VideoOptionUtil.getTTVideoOption();
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setTTVideoOption(ttVideoOption)
                .setRewardName(fullScreenMelteFenSlot.getRewardName())
                .setRewardAmount(fullScreenMelteFenSlot.getRewardAmount())//设置奖励的数量
                .setUserID(fullScreenMelteFenSlot.getUserId())//设置用户id
                .setOrientation(fullScreenMelteFenSlot.getOrientation());
        mTTFullVideoAd.loadFullAd(adSlotBuilder.build(), new TTFullVideoAdLoadCallback() {
            // The load listener hears success twice: onAdLoadSuccess when the ad loads and
            // onAdLoadCached when its media is cached. The success report is sent only at caching.
            @Override
            public void onFullVideoAdLoad() {
                LogUtils.infoVerbose("ROC_MSDK", "onFullVideoAdLoad！");
                if(adFullScreenVideoLoadListener != null) {
                    adFullScreenVideoLoadListener.onAdLoadSuccess();
                }
            }
            @Override
            public void onFullVideoCached() {
                LogUtils.infoVerbose("ROC_MSDK", "MSDK onFullVideoCached");
                //数据上报
                if(AdReportConfig.reportMode == 1) {
                    new AdReportTask(fullScreenMelteFenSlot, 1).report();
                }
                if(adFullScreenVideoLoadListener != null) {
                    adFullScreenVideoLoadListener.onAdLoadCached();
                }
            }
            // A failure is reported when reportMode is 1 and passed to the load listener with the
            // SDK message.
            @Override
            public void onFullVideoLoadFail(AdError error) {
                LogUtils.error("ROC_MSDK", "MSDK FullScreenVideo Ad loaded fail：" + error.message);
                //数据上报
                if(AdReportConfig.reportMode == 1) {
                    new AdReportTask(fullScreenMelteFenSlot, 2).report();
                }
                if(adFullScreenVideoLoadListener != null) {
                    adFullScreenVideoLoadListener.onFailure(error.message);
                }
            }
        });
    }

    /**
     * Interstitial of the latest load; showInterstitialAd attaches its listener just before
     * showing it.
     */
    private TTInterstitialAd mInterstitialAd;
    @Override
    public synchronized void loadInterstitialAd(Activity interstitialActivity, MelteFenSlot interstitialMelteFenSlot, AdLoadListener interstitialAdLoadListener) {
        if(MediationInitializer.sdkInitialized) {
            String postId = interstitialMelteFenSlot.getCoreId();
            LogUtils.infoVerbose("ROC_MSDK","MSDK Interstitial AD postId:" + postId);
            this.interstitialActivity = interstitialActivity;
            this.interstitialMelteFenSlot = interstitialMelteFenSlot;
            this.interstitialAdLoadListener = interstitialAdLoadListener;
            //数据上报
            if(AdReportConfig.reportMode == 1) {
                new AdReportTask(interstitialMelteFenSlot, 0).report();
            }
            if (interstitialSettingConfigCallback == null) {
                interstitialSettingConfigCallback = new TTSettingConfigCallback() {
                    @Override
                    public void configLoad() {
                        // The deferred load reads the activity and slot through the fields, so it
                        // uses those of the latest loadInterstitialAd call.
                        loadInteractionAd(TopOn.this.interstitialActivity, TopOn.this.interstitialMelteFenSlot.getCoreId());
                    }
                };
            }
            // With config ready, this call's activity and id are used directly.
            if (TTMediationAdSdk.configLoadSuccess()) {
                loadInteractionAd(interstitialActivity, postId);
            } else {
                //设置manager config加载回调
                TTMediationAdSdk.registerConfigCallback(interstitialSettingConfigCallback);
            }
        } else {
            // Only the load listener is told when the SDK is not initialized.
            LogUtils.error("ROC_MSDK","MSDK SDK 未初始化！");
            if (interstitialAdLoadListener != null) {
                interstitialAdLoadListener.onFailure("MSDK SDK 未初始化！");
            }
        }
    }

    /**
     * Created on the first interstitial load and reused by later ones.
     */
    private TTSettingConfigCallback interstitialSettingConfigCallback;
    /**
     * The activity is passed in explicitly instead of read from a field, so the immediate path and
     * the deferred path can each supply their own.
     */
    private void loadInteractionAd(Activity activity, String postId) {
        mInterstitialAd = new TTInterstitialAd(activity, postId);
        // The request uses style type 1 and a fixed 300 by 300 image size, whatever the slot
        // holds.
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setImageAdSize(300, 300)
                .build();
        mInterstitialAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            // Success is reported when reportMode is 1 and passed to interstitialAdLoadListener;
            // nothing is shown until showInterstitialAd is called.
            @Override
            public void onInterstitialLoad() {
                LogUtils.infoVerbose("ROC_MSDK", "MSDK load interaction ad success ! ");
                //数据上报
                if(AdReportConfig.reportMode == 1) {
                    new AdReportTask(interstitialMelteFenSlot, 1).report();
                }
                if(interstitialAdLoadListener != null) {
                    interstitialAdLoadListener.onAdLoadSuccess();
                }
            }
            @Override
            public void onInterstitialLoadFail(AdError adError) {
                LogUtils.error("ROC_MSDK","MSDK load interaction ad error : " + adError.code + ", " + adError.message);
                //数据上报
                if(AdReportConfig.reportMode == 1) {
                    new AdReportTask(interstitialMelteFenSlot, 2).report();
                }
                if(interstitialAdLoadListener != null) {
                    interstitialAdLoadListener.onFailure(adError.message);
                }
            }
        });
    }

    /**
     * The config callback and the banner listener are each created once, on the first banner load,
     * and then reused.
     */
    private TTSettingConfigCallback bannerSettingConfigCallback;
    private TTAdBannerListener ttAdBannerListener;
    @Override
    public synchronized void loadBannerAd(Activity bannerActivity, MelteFenSlot bannerMelteFenSlot, NeoBannerAdListener neoBannerAdListener, AdShowListener bannerAdShowListener) {
        if (MediationInitializer.sdkInitialized) {
            this.bannerActivity = bannerActivity;
            this.bannerMelteFenSlot = bannerMelteFenSlot;
            this.neoBannerAdListener = neoBannerAdListener;
            this.bannerAdShowListener = bannerAdShowListener;
            String postId = bannerMelteFenSlot.getCoreId();
            //数据上报
            if(AdReportConfig.reportMode == 1) {
                new AdReportTask(this.bannerMelteFenSlot, 0).report();
            }
            LogUtils.infoVerbose("ROC_MSDK", "MSDK Banner AD postId:" + postId);
            if (bannerSettingConfigCallback == null) {
                // Because it sits inside the null check on the config callback, this SDK call runs
                // only on the first banner load.
                TTMediationAdSdk.initUnityForBanner(bannerActivity);
                bannerSettingConfigCallback = new TTSettingConfigCallback() {
                    @Override
                    public void configLoad() {
                        loadBannerViewAd(TopOn.this.bannerMelteFenSlot.getCoreId(),TopOn.this.bannerMelteFenSlot.getBannerRefreshTime(), TopOn.this.bannerMelteFenSlot.getTtAdSize());
                    }
                };
            }
            if (ttAdBannerListener == null) {
                ttAdBannerListener = new TTAdBannerListener() {
                    // The show and click reports in this listener go out whatever reportMode is,
                    // while the close report honours it.
                    @Override
                    public void onAdShow() {
                        LogUtils.infoVerbose("ROC_MSDK", "MSDK Banner AD onBannerShow");
                        //数据上报
                        new AdReportTask(TopOn.this.bannerMelteFenSlot, 3).report();
                        if(TopOn.this.neoBannerAdListener != null) {
                            TopOn.this.neoBannerAdListener.onBannerShow();
                        }
                        if(TopOn.this.bannerAdShowListener != null) {
                            TopOn.this.bannerAdShowListener.onAdShowSuccess();
                        }
                    }
                    @Override
                    public void onAdClicked() {
                        LogUtils.infoVerbose("ROC_MSDK", "MSDK Banner AD onBannerClicked");
                        //数据上报
                        new AdReportTask(TopOn.this.bannerMelteFenSlot, 4).report();
                        if(TopOn.this.neoBannerAdListener != null) {
                            TopOn.this.neoBannerAdListener.onBannerClick();
                        }
                    }
                    // Both navigation callbacks are intentionally left empty.
                    @Override
                    public void onAdOpened() {
                        // 点击广告:打开一个Activity
                    }
                    @Override
                    public void onAdLeftApplication() {
                        // 点击广告:打开其他应用程序
                    }
                    // On close the banner is destroyed and its config callback unregistered first,
                    // then the close report is sent and neoBannerAdListener is told.
                    // bannerAdShowListener gets no close event.
                    @Override
                    public void onAdClosed() {
                        LogUtils.infoVerbose("ROC_MSDK", "MSDK Banner AD onBannerClose");
                        destoryBannerView();
                        //数据上报
                        if(AdReportConfig.reportMode == 1) {
                            new AdReportTask(TopOn.this.bannerMelteFenSlot, 6).report();
                        }
                        if(TopOn.this.neoBannerAdListener != null) {
                            TopOn.this.neoBannerAdListener.onBannerClose("用户关闭");
                        }
                    }
                };
            }
            if (TTMediationAdSdk.configLoadSuccess()) {
                //直接调用banner广告加载逻辑
                LogUtils.infoVerbose("ROC_MSDK", "load ad 当前config配置存在，直接加载广告");
                // The refresh time and size are taken from this call's slot, the same values the
                // deferred callback reads from the field.
                loadBannerViewAd(postId,this.bannerMelteFenSlot.getBannerRefreshTime(), bannerMelteFenSlot.getTtAdSize());
            } else {
                LogUtils.infoVerbose("ROC_MSDK", "load ad 当前config配置不存在，正在请求config配置....");
                //设置banner config加载回调
                TTMediationAdSdk.registerConfigCallback(bannerSettingConfigCallback);
            }
        } else {
            LogUtils.error("ROC_MSDK", "MSDK SDK 未初始化！");
            if(bannerAdShowListener != null) {
                bannerAdShowListener.onFailure("MSDK SDK 未初始化！");
            }
        }
    }

    /**
     * Creates a new banner view on each call, wires the shared listener to it and loads it with
     * the slot's size code as the banner size.
     */
    private void loadBannerViewAd(String postId, int bannerRefreshTime, int ttAdSizeInt) {
        // Values of 5 or less become 5. For example 3 is sent as 5, while 30 stays 30.
        if(bannerRefreshTime <= 5) {//最小刷新时间为5秒
            bannerRefreshTime = 5;
        }
        mTTBannerView = new TTBannerViewAd(bannerActivity, postId);
        mTTBannerView.setRefreshTime(bannerRefreshTime);
        // The close button lets the user close the banner, which triggers onAdClosed and its
        // cleanup.
        mTTBannerView.setAllowShowCloseBtn(true);
        mTTBannerView.setTTAdBannerListener(ttAdBannerListener);
        //设置Banner的尺寸
        AdSlot adSlot = new AdSlot.Builder().setAdStyleType(1).setBannerSize(ttAdSizeInt).build();
        mTTBannerView.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            // A failure is passed to both listeners, each only if non-null, after a failure report
            // when reportMode is 1.
            @Override
            public void onAdFailedToLoad(AdError error) {
                LogUtils.error("ROC_MSDK", "MSDK Banner AD loaded fail:" + error.message + " code:" + error.code);
                //数据上报
                if(AdReportConfig.reportMode == 1) {
                    new AdReportTask(bannerMelteFenSlot, 2).report();
                }
                if (bannerAdShowListener != null) {
                    bannerAdShowListener.onFailure(error.message);
                }
                if (neoBannerAdListener != null) {
                    neoBannerAdListener.onBannerError("MSDK " + error.message);
                }
            }
            @Override
            public void onAdLoaded() {
                // The null check guards the field that this callback reads, since the field is
                // reassigned on every banner load.
                if (mTTBannerView != null) {
                    LogUtils.infoVerbose("ROC_MSDK","MSDK Banner AD loaded succeed:" + "adNetworkPlatformId: " + mTTBannerView.getAdNetworkPlatformId() + "   adNetworkRitId：" + mTTBannerView.getAdNetworkRitId() + "   preEcpm: " + mTTBannerView.getPreEcpm());
                    // The app has to place this view itself; the adapter never adds it to any
                    // container.
                    View bannerView = mTTBannerView.getBannerView();
                    //数据上报
                    if(AdReportConfig.reportMode == 1) {
                        new AdReportTask(bannerMelteFenSlot, 1).report();
                    }
                    if (neoBannerAdListener != null) {
                        neoBannerAdListener.onBannerLoaded(bannerView);
                    }
                }
            }
        });
    }


    /**
     * Unregistering keeps a pending config arrival from starting another banner load after
     * teardown.
     */
    @Override
    public void destoryBannerView() {
        TTMediationAdSdk.unregisterConfigCallback(bannerSettingConfigCallback);
        if(mTTBannerView != null) {
            mTTBannerView.destroy();
        }
    }

    @Override
    public synchronized void loadRewardVideoAd(Activity rewardVideoActivity, MelteFenSlot rewardVideoMelteFenSlot, AdVideoLoadListener adRewardVideoLoadListener) {
        if(MediationInitializer.sdkInitialized) {
            String postId = rewardVideoMelteFenSlot.getCoreId();//读取广告ID
            LogUtils.infoVerbose("ROC_MSDK","MSDK RewardVideo AD SourceId:" + postId);
            this.rewardVideoActivity = rewardVideoActivity;
            this.rewardVideoMelteFenSlot = rewardVideoMelteFenSlot;
            this.adRewardVideoLoadListener = adRewardVideoLoadListener;
            //数据上报
            if(AdReportConfig.reportMode == 1) {
                new AdReportTask(rewardVideoMelteFenSlot, 0).report();
            }
            if (rewardSettingConfigCallback == null) {
                rewardSettingConfigCallback = new TTSettingConfigCallback() {
                    @Override
                    public void configLoad() {
                        loadRewardAd(TopOn.this.rewardVideoMelteFenSlot.getCoreId());
                    }
                };
            }
            if (TTMediationAdSdk.configLoadSuccess()) {
                loadRewardAd(postId);
            } else {
                //设置manager config加载回调
                TTMediationAdSdk.registerConfigCallback(rewardSettingConfigCallback);
            }
        } else {
            LogUtils.error("ROC_MSDK", "MSDK SDK 未初始化！");
            if (adRewardVideoLoadListener != null) {
                adRewardVideoLoadListener.onFailure("MSDK SDK 未初始化！");
            }
        }
    }

    /**
     * Builds a new reward ad from rewardVideoActivity. It uses its own muted video option with app
     * volume 0.5 instead of VideoOptionUtil, and copies reward name, amount, user id and
     * orientation from the slot.
     */
    private void loadRewardAd(String postId) {
        mTTRewardAd = new TTRewardAd(rewardVideoActivity, postId);
        TTVideoOption ttVideoOption = new TTVideoOption.Builder().setMuted(true).setAdmobAppVolume(0.5F).build();
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setTTVideoOption(ttVideoOption)
                .setRewardName(rewardVideoMelteFenSlot.getRewardName())
                .setRewardAmount(rewardVideoMelteFenSlot.getRewardAmount())//设置奖励的数量
                .setUserID(rewardVideoMelteFenSlot.getUserId())//设置用户id
                .setOrientation(rewardVideoMelteFenSlot.getOrientation());
        mTTRewardAd.loadRewardAd(adSlotBuilder.build(), new TTRewardedAdLoadCallback() {
            // On failure neoShowRewardVideoAdListener is told as well, but that field is set only
            // by showRewardVideoAd, so it holds the listener of an earlier show or null.
            @Override
            public void onRewardVideoLoadFail(AdError loadAdError) {
                LogUtils.error("ROC_MSDK", "MSDK load RewardVideo ad error : " + loadAdError.code + ", " + loadAdError.message);
                //数据上报
                if(AdReportConfig.reportMode == 1) {
                    new AdReportTask(rewardVideoMelteFenSlot, 2).report();
                }
                if (adRewardVideoLoadListener != null) {
                    adRewardVideoLoadListener.onFailure("广告加载失败：errorCode" + loadAdError.message);
                }
                if (neoShowRewardVideoAdListener != null) {
                    neoShowRewardVideoAdListener.onVideoError("视频播放异常:" + loadAdError.message);
                }
            }
            // This callback only logs. The load listener hears success solely through
            // onAdLoadCached, never through onAdLoadSuccess.
            @Override
            public void onRewardVideoAdLoad() {
                LogUtils.infoVerbose("ROC_MSDK","MSDK RewardVideo AD loaded succeed");
            }
            @Override
            public void onRewardVideoCached() {
                LogUtils.infoVerbose("ROC_MSDK", "MSDK onRewardVideoCached");
                //数据上报
                if(AdReportConfig.reportMode == 1) {
                    new AdReportTask(rewardVideoMelteFenSlot, 1).report();
                }
                if(adRewardVideoLoadListener != null) {
                    adRewardVideoLoadListener.onAdLoadCached();
                }
            }
        });

    }

    /**
     * Unregisters the config callback so a late config arrival does not start loadRewardAd, then
     * destroys the current reward ad if any.
     */
    @Override
    public void destoryRewardVideoAd() {
        TTMediationAdSdk.unregisterConfigCallback(rewardSettingConfigCallback);
        if(mTTRewardAd!=null) {
            mTTRewardAd.destroy();
        }
    }

    /**
     * Readiness comes from the latest loaded reward ad; it is false before any load.
     */
    @Override
    public boolean isRewardVideoReady() {
        if(mTTRewardAd != null) {
            return mTTRewardAd.isReady();
        }
        return false;
    }

    /**
     * Readiness comes from the latest loaded full-screen ad; it is false before any load.
     */
    @Override
    public boolean isFullScreenVideoReady() {
        if(mTTFullVideoAd != null) {
            return mTTFullVideoAd.isReady();
        }
        return false;
    }

    /**
     * Unregisters the native config callback so a pending config cannot start loadListAd, then
     * destroys the loader. ttNativeAd itself is left untouched.
     */
    @Override
    public void destoryNativeAd() {
        TTMediationAdSdk.unregisterConfigCallback(nativeAdSettingConfigCallback);
        if (mTTAdNative != null) {
            mTTAdNative.destroy();
        }
    }

    /**
     * Declared here but created in loadNativeExpressAd and unregistered in destoryNativeAd.
     */
    private TTSettingConfigCallback nativeAdSettingConfigCallback;

    /**
     * Mirrors destoryRewardVideoAd for the full-screen ad and its config callback.
     */
    @Override
    public void destoryFullVideoAd() {
        TTMediationAdSdk.unregisterConfigCallback(fullVideoSettingConfigCallback);
        if(mTTFullVideoAd != null) {
            mTTFullVideoAd.destroy();
        }
    }

    /**
     * The ad shown is whatever loadFullScreenVideoAd loaded last, regardless of the slot passed in
     * here. The slot and listeners are still stored for the callbacks to read.
     */
    @Override
    public synchronized void showFullScreenVideoAd(Activity showFullScreenVideoActivity, MelteFenSlot showFullScreenMelteFenSlot, NeoShowFullScreenVideoAdListener neoShowFullScreenVideoAdListener, AdVideoShowListener adFullScreenVideoShowListener) {
        if (MediationInitializer.sdkInitialized) {
            this.showFullScreenVideoActivity = showFullScreenVideoActivity;
            this.showFullScreenMelteFenSlot = showFullScreenMelteFenSlot;
            this.neoShowFullScreenVideoAdListener = neoShowFullScreenVideoAdListener;
            this.adFullScreenVideoShowListener = adFullScreenVideoShowListener;
            // A new listener is built for each show; the show and click reports use
            // fullScreenMelteFenSlot from the last load.
            TTFullVideoAdListener fullVideoListener = new TTFullVideoAdListener() {
                // Show and click reports go out whatever reportMode is; only the close report
                // depends on it.
                @Override
                public void onFullVideoAdShow() {
                    LogUtils.infoVerbose("ROC_MSDK", "MSDK FullScreenVideo AD onFullVideoAdShow");
                    //数据上报
                    new AdReportTask(fullScreenMelteFenSlot, 3).report();
                    if(TopOn.this.adFullScreenVideoShowListener != null) {
                        TopOn.this.adFullScreenVideoShowListener.onAdShowSuccess();
                    }
                    if(TopOn.this.neoShowFullScreenVideoAdListener != null) {
                        TopOn.this.neoShowFullScreenVideoAdListener.onFullScreenVideoShow();
                    }
                }
                @Override
                public void onFullVideoAdClick() {
                    LogUtils.infoVerbose("ROC_MSDK","MSDK FullScreenVideo AD onFullVideoAdClick");
                    //数据上报
                    new AdReportTask(fullScreenMelteFenSlot, 4).report();
                    if(TopOn.this.neoShowFullScreenVideoAdListener != null) {
                        TopOn.this.neoShowFullScreenVideoAdListener.onFullScreenVideoClick();
                    }
                }
                @Override
                public void onFullVideoAdClosed() {
                    LogUtils.infoVerbose("ROC_MSDK","MSDK FullScreenVideo AD onFullVideoAdClosed");
                    //数据上报
                    if(AdReportConfig.reportMode == 1) {
                        new AdReportTask(fullScreenMelteFenSlot, 6).report();
                    }
                    // The ad is destroyed on close after the close report;
                    // adFullScreenVideoShowListener gets no close event, only the neo listener
                    // does.
                    if(mTTFullVideoAd != null) {
                        mTTFullVideoAd.destroy();
                    }
                    //视频广告关闭
                    if(TopOn.this.neoShowFullScreenVideoAdListener != null) {
                        TopOn.this.neoShowFullScreenVideoAdListener.onFullScreenVideoClose();
                    }
                }
                // A playback error goes to both show listeners with no report sent.
                @Override
                public void onVideoError() {
                    LogUtils.error("ROC_MSDK","MSDK FullScreenVideo AD onVideoError");
                    if(TopOn.this.adFullScreenVideoShowListener != null) {
                        TopOn.this.adFullScreenVideoShowListener.onAdShowFailure("全屏视频播放失败");
                    }
                    if (TopOn.this.neoShowFullScreenVideoAdListener != null) {
                        TopOn.this.neoShowFullScreenVideoAdListener.onFullScreenVideoVideoError("全屏视频播放失败");
                    }
                }
                @Override
                public void onVideoComplete() {
                    LogUtils.infoVerbose("ROC_MSDK","MSDK FullScreenVideo AD onVideoComplete");
                    if (TopOn.this.neoShowFullScreenVideoAdListener != null) {
                        TopOn.this.neoShowFullScreenVideoAdListener.onFullScreenVideoVideoComplete();
                    }
                }
                @Override
                public void onSkippedVideo() {
                    //视频广告中途跳过
                    LogUtils.infoVerbose("ROC_MSDK", "MSDK onSkippedVideo");
                }
            };
            // Without a loaded, ready ad both listeners get the same failure, each only if
            // non-null.
            if(mTTFullVideoAd != null && mTTFullVideoAd.isReady()) {
                mTTFullVideoAd.showFullAd(showFullScreenVideoActivity, fullVideoListener);
            } else {
                LogUtils.error("ROC_MSDK", "全屏视频广告展示失败:全屏广告未加载");
                if (adFullScreenVideoShowListener != null) {
                    adFullScreenVideoShowListener.onFailure("全屏视频广告展示失败:全屏广告未加载");
                }
                if (neoShowFullScreenVideoAdListener != null) {
                    neoShowFullScreenVideoAdListener.onFullScreenVideoVideoError("全屏视频广告展示失败:全屏广告未加载");
                }
            }
        } else {
            LogUtils.error("ROC_MSDK","MSDK SDK未初始化");
            if (adFullScreenVideoShowListener != null) {
                adFullScreenVideoShowListener.onFailure("SDK未初始化");
            }
            if (neoShowFullScreenVideoAdListener != null) {
                neoShowFullScreenVideoAdListener.onFullScreenVideoVideoError("SDK未初始化");
            }
        }
    }

    /**
     * The show listener is rebuilt on every call and attached to the loaded interstitial right
     * before showAd. A second show therefore replaces the listener of the first.
     */
    @Override
    public synchronized void showInterstitialAd(Activity showInterstitialActivity, MelteFenSlot showInterstitialMelteFenSlot, NeoShowInterstitialAdListener neoShowInterstitialAdListener, AdShowListener interstitialAdShowListener) {
        if (MediationInitializer.sdkInitialized) {
            this.showInterstitialActivity = showInterstitialActivity;
            this.showInterstitialMelteFenSlot = showInterstitialMelteFenSlot;
            this.neoShowInterstitialAdListener = neoShowInterstitialAdListener;
            this.interstitialAdShowListener = interstitialAdShowListener;

            // Click and show reports use showInterstitialMelteFenSlot and go out whatever
            // reportMode is; the close report honours it.
            TTInterstitialAdListener mInterstitialAdListener = new TTInterstitialAdListener() {
                @Override
                public void onInterstitialAdClick() {
                    //插屏广告点击
                    LogUtils.infoVerbose("ROC_MSDK", "MSDK Interstitial AD onClicked");
                    //数据上报
                    new AdReportTask(TopOn.this.showInterstitialMelteFenSlot, 4).report();
                    if(TopOn.this.neoShowInterstitialAdListener != null) {
                        TopOn.this.neoShowInterstitialAdListener.onInterstitialClick();
                    }
                }
                @Override
                public void onInterstitialClosed() {
                    //插屏广告关闭。插屏广告被关闭后触发
                    LogUtils.infoVerbose("ROC_MSDK", "MSDK Interstitial AD onClose");
                    //数据上报
                    if(AdReportConfig.reportMode == 1) {
                        new AdReportTask(TopOn.this.showInterstitialMelteFenSlot, 6).report();
                    }
                    if(TopOn.this.interstitialAdShowListener != null) {
                        TopOn.this.interstitialAdShowListener.onClose();
                    }
                    if(TopOn.this.neoShowInterstitialAdListener != null) {
                        TopOn.this.neoShowInterstitialAdListener.onInterstitialClose();
                    }
                }
                @Override
                public void onInterstitialShow() {
                    // 插屏广告展示
                    LogUtils.infoVerbose("ROC_MSDK", "MSDK Interstitial AD onShow");
                    //数据上报
                    new AdReportTask(TopOn.this.showInterstitialMelteFenSlot, 3).report();
                    if(TopOn.this.interstitialAdShowListener != null) {
                        TopOn.this.interstitialAdShowListener.onAdShowSuccess();
                    }
                    if(TopOn.this.neoShowInterstitialAdListener != null) {
                        TopOn.this.neoShowInterstitialAdListener.onInterstitialShow();
                    }
                }
                // Both navigation callbacks only log and forward nothing.
                @Override
                public void onAdLeftApplication() {
                    //插屏广告点击离开应用
                    LogUtils.warn("ROC_MSDK", "onAdLeftApplication");
                }
                @Override
                public void onAdOpened() {
                    // 插屏广告展示
                    LogUtils.warn("ROC_MSDK", "onAdOpened");
                }
            };
            // When no ad was loaded or it is not ready, both show listeners hear the failure.
            if (mInterstitialAd != null && mInterstitialAd.isReady()) {
                mInterstitialAd.setTTAdInterstitialListener(mInterstitialAdListener); //重新设置广告监听
                mInterstitialAd.showAd(showInterstitialActivity);
            } else {
                LogUtils.error("ROC_MSDK", "插屏广告展示失败:插屏广告未加载");
                if (interstitialAdShowListener != null) {
                    interstitialAdShowListener.onFailure("插屏广告展示失败:插屏广告未加载");
                }
                if (neoShowInterstitialAdListener != null) {
                    neoShowInterstitialAdListener.onAdShowError("插屏广告展示失败:插屏广告未加载");
                }
            }
        } else {
            // Only interstitialAdShowListener hears about an uninitialized SDK;
            // neoShowInterstitialAdListener is not called.
            LogUtils.error("ROC_MSDK", "MSDK SDK未初始化");
            if (interstitialAdShowListener != null) {
                interstitialAdShowListener.onFailure("SDK未初始化");
            }
        }

    }

    /**
     * Plays the reward ad from the latest loadRewardVideoAd. The show listener is called without
     * null checks on the not-ready and uninitialized paths, so it must be non-null.
     */
    @Override
    public synchronized void showRewardVideoAd(Activity showRewardVideoActivity, MelteFenSlot showRewardVideoMelteFenSlot, NeoShowRewardVideoAdListener neoShowRewardVideoAdListener, AdVideoShowListener adRewardVideoShowListener) {
        if(MediationInitializer.sdkInitialized) {
            this.showRewardVideoActivity = showRewardVideoActivity;
            this.showRewardVideoMelteFenSlot = showRewardVideoMelteFenSlot;
            this.neoShowRewardVideoAdListener = neoShowRewardVideoAdListener;
            this.adRewardVideoShowListener = adRewardVideoShowListener;

            TTRewardedAdListener rewardedAdListener = new TTRewardedAdListener() {
                // The reward report is sent only when reportMode is 1. The RewardItem contents are
                // not read; the listener just gets onReward.
                @Override
                public void onRewardVerify(RewardItem rewardItem) {
                    LogUtils.infoVerbose("ROC_MSDK", "MSDK RewardVideo AD onReward");
                    //数据上报
                    if(AdReportConfig.reportMode == 1) {
                        new AdReportTask(TopOn.this.showRewardVideoMelteFenSlot, 12).report();
                    }
                    //奖励回调
                    if(TopOn.this.neoShowRewardVideoAdListener != null) {
                        TopOn.this.neoShowRewardVideoAdListener.onReward();
                    }
                }
                // The click report goes out whatever reportMode is.
                @Override
                public void onRewardClick() {
                    LogUtils.infoVerbose("ROC_MSDK", "MSDK RewardVideo AD onRewardedVideoAdPlayClicked");
                    //数据上报
                    new AdReportTask(TopOn.this.showRewardVideoMelteFenSlot, 4).report();
                    if(TopOn.this.neoShowRewardVideoAdListener != null){
                        TopOn.this.neoShowRewardVideoAdListener.onRewardVideoClick();
                    }
                }
                // The show report goes out whatever reportMode is. Both show listeners are then
                // called when showRewardVideoActivity is set.
                @Override
                public void onRewardedAdShow() {
                    LogUtils.infoVerbose("ROC_MSDK", "MSDK RewardVideo AD show");
                    //数据上报
                    new AdReportTask(TopOn.this.showRewardVideoMelteFenSlot, 3).report();
                    if(TopOn.this.showRewardVideoActivity != null) {
                        TopOn.this.adRewardVideoShowListener.onAdShowSuccess();
                        TopOn.this.neoShowRewardVideoAdListener.onRewardVideoShow();
                    }
                }
                @Override
                public void onRewardedAdClosed() {
                    LogUtils.infoVerbose("ROC_MSDK", "MSDK RewardVideo AD onRewardedVideoAdClosed");
                    //数据上报
                    if(AdReportConfig.reportMode == 1) {
                        new AdReportTask(TopOn.this.showRewardVideoMelteFenSlot, 6).report();
                    }
                    // The reward ad is destroyed after the close report, so a later show needs a
                    // new load. Only the neo listener hears the close.
                    if(mTTRewardAd != null) {
                        mTTRewardAd.destroy();
                    }
                    //视频广告关闭
                    if(TopOn.this.neoShowRewardVideoAdListener != null) {
                        TopOn.this.neoShowRewardVideoAdListener.onRewardVideoClose();
                    }
                }
                // The play-end report is sent when reportMode is 1 and forwarded to the neo
                // listener.
                @Override
                public void onVideoComplete() {
                    LogUtils.infoVerbose("ROC_MSDK", "MSDK RewardVideo AD onRewardedVideoAdPlayEnd");
                    //数据上报
                    if(AdReportConfig.reportMode == 1) {
                        new AdReportTask(TopOn.this.showRewardVideoMelteFenSlot, 8).report();
                    }
                    if (TopOn.this.neoShowRewardVideoAdListener != null) {
                        TopOn.this.neoShowRewardVideoAdListener.onVideoComplete();
                    }
                }
                // This error path reports against rewardVideoMelteFenSlot from the load rather
                // than the show slot, and only the neo listener is told.
                @Override
                public void onVideoError() {
                    LogUtils.error("ROC_MSDK", "MSDK RewardVideo AD loaded fail");
                    //数据上报
                    if (AdReportConfig.reportMode == 1) {
                        new AdReportTask(rewardVideoMelteFenSlot, 2).report();
                    }
                    if (neoShowRewardVideoAdListener != null) {
                        neoShowRewardVideoAdListener.onVideoError("视频播放异常");
                    }
                }
                // Skipping is ignored, with no report and no listener call.
                @Override
                public void onSkippedVideo() {

                }
            };
            // Showing requires a loaded reward ad that the SDK reports ready; otherwise only
            // adRewardVideoShowListener gets the failure.
            if(mTTRewardAd != null && mTTRewardAd.isReady()) {
                mTTRewardAd.showRewardAd(showRewardVideoActivity, rewardedAdListener);
            } else {
                adRewardVideoShowListener.onAdShowFailure("广告未准备完成");
            }

        } else {
            // An uninitialized SDK also reaches only adRewardVideoShowListener, called without a
            // null check.
            adRewardVideoShowListener.onAdShowFailure("SDK未初始化完成");
        }

    }

}
