/*
 * Runs a single process-wide manager that activates the ad SDK with a server and then loads and
 * shows splash, banner, interstitial, native express, reward-video and full-screen ads through
 * mediation adapters. initialize records the app credentials on the singleton and calls activate,
 * which sends device parameters through InitTask; a successful reply stores the token and server
 * URLs, sets sdkActivated and may initialize the listed third-party SDKs. The ad request methods
 * pass throttle and activation checks, reuse ad sources cached for the slot's sense id or fetch
 * them with fetchSenseSource, and then a load method copies the first source onto the slot and
 * hands it to that source's adapter. For interstitial, native express, reward-video and
 * full-screen ads, the adapter and slot kept in fields and the ready markers in AdRequestCache
 * link a load to a later show call, and successful shows add one to a per-source count in
 * AdShowStore keyed by sameDay.
 */
package com.meltefen.core;

import app.ad.mediation.AdLoaderBase;
import app.ad.mediation.AdRequestCache;
import app.ad.mediation.MediationInitializer;
import app.db.AdShowStore;
import app.model.AdShowInfo;
import app.model.info.DeviceInfo;
import app.net.HttpTask;
import app.task.InitTask;
import app.task.SenseTask;
import app.util.ConnectionReceiver;
import app.util.DeviceUtils;
import app.util.IntervalLimiter;
import app.util.LogUtils;
import app.util.MetaDataUtils;
import app.util.PreferenceStore;
import app.ad.util.SdkEnvironment;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.meltefen.ad.module.ErrorCode;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.listener.ActivateListener;
import com.meltefen.listener.AdLoadListener;
import com.meltefen.listener.AdShowListener;
import com.meltefen.listener.AdVideoLoadListener;
import com.meltefen.listener.AdVideoShowListener;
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
import com.meltefen.listener.SenseListener;
import com.meltefen.model.response.ActivateResponse;
import com.meltefen.model.response.AdSenseResponse;
import com.meltefen.model.response.NeoSdkList;
import com.reyun.tracking.sdk.Tracking;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * 广告核心类,提供SDK初始化、获取广告等功能。
 */

public class MelteFenManager {

    /**
     * Log tag passed to every LogUtils call in this class.
     */
    private static final String MSDK_TAG = "ROC_MSDK";
    /**
     * The one manager object, created under instanceLock by getOrCreateInstance; getInstance
     * returns null before that first call.
     */
    private static MelteFenManager instance;
    /**
     * Held around the reads and writes of instance in getInstance and getOrCreateInstance;
     * initialize and the request methods read instance and its fields without taking it.
     */
    private static final Lock instanceLock = new ReentrantLock();
    /**
     * Becomes true when getOrCreateInstance builds the instance and is not reset in this class;
     * readiness to serve ads is tracked separately by sdkActivated.
     */
    private static boolean sdkInitialized = false;
    /**
     * Static and written by the constructor, so it holds the context passed to the first
     * getOrCreateInstance call; preferences, adapters, the show store and source fetches all use
     * it.
     */
    public static Context appContext;
    /**
     * True only after onActivateResult has run and false again after an activation failure; the
     * request methods refuse to load while it is false, and both readiness checks include it.
     */
    public static boolean sdkActivated = false;
    /**
     * True from the moment activateSdk starts a request until either of its callbacks runs; the
     * request methods use it to tell an activation in progress apart from one that must be started
     * again.
     */
    public static boolean sdkActivating = false;
    /**
     * In-memory copy of the server token; empty until activation succeeds or getToken loads it
     * from preferences.
     */
    public String token = "";
    public String androidId;
    /**
     * Set by initialize only after its argument checks pass; a non-null value is what makes later
     * initialize calls return early.
     */
    public String appId;
    /**
     * Kept with appId so the request methods can call activate again and fetchSenseSource can
     * collect device info.
     */
    private String appKey;
    public String deviceId;
    /**
     * Each activate call replaces it, and re-activations from the request methods pass null, so a
     * result that arrives after such a call reaches no listener.
     */
    private InitializeListener initializeListener;

    /**
     * Copied from the activation reply's isShow; when false the listed mediation SDKs are not
     * initialized and old show records are not purged.
     */
    public boolean sdkListEnabled = false;
    /**
     * Mediation SDK entries from the last activation reply, read only while sdkListEnabled is
     * true.
     */
    private List<NeoSdkList> sdkList;
    /**
     * Guards against overlapping splash loads: set before the source lookup and cleared when the
     * fetch fails, when no source or adapter is found, and on the adapter's show, close or failure
     * callback.
     */
    boolean splashLoading = false;
    /**
     * Static unlike the other loading flags; set in loadRewardVideo and cleared by the adapter's
     * load callbacks or a failed lookup. While true, requestRewardVideo answers without loading
     * and showRewardVideoAd refuses.
     */
    public static boolean rewardVideoLoading = false;
    /**
     * Set in requestFullScreenVideo before the source lookup; while true, further requests and
     * showFullScreenVideoAd report an error.
     */
    public boolean fullScreenLoading = false;
    /**
     * Set only in loadInterstitialAd, so it stays false while sources are being fetched; while
     * true, new interstitial requests and shows are refused.
     */
    public boolean interstitialLoading = false;
    /**
     * True from showInterstitialAd's adapter call until its show, close or failure callback;
     * blocks new interstitial requests and shows meanwhile.
     */
    public boolean interstitialShowing = false;
    /**
     * Unregistered from appContext by release when it is set.
     */
    ConnectionReceiver activityReceiver;
    public HttpTask<ActivateResponse> activateTask;
    /**
     * Adapter from the last loadInterstitialAd that found one, used by showInterstitialAd together
     * with interstitialSlot.
     */
    AdLoaderBase interstitialAdInterface;
    /**
     * Adapter from the last loadFullScreenVideo, assigned even when null, and used by
     * isFullScreenVideoReady, showFullScreenVideoAd and destroyFullScreenVideoAd.
     */
    AdLoaderBase fullScreenAdInterface;
    /**
     * Adapter from the last loadRewardVideo that found one; isRewardVideoReady asks it whether its
     * video is ready.
     */
    AdLoaderBase rewardVideoAdInterface;
    /**
     * Adapter from the last loadBannerAd, assigned even when null, so destroyBannerView acts on
     * the most recent banner only.
     */
    AdLoaderBase bannerAdInterface;
    /**
     * Adapter kept by loadNativeExpressAd for showNativeExpressAd to call.
     */
    AdLoaderBase nativeExpressAdInterface;
    /**
     * Slot carrying the chosen source's ids from loadRewardVideo; the show callbacks read sourceId
     * and sameDay from it.
     */
    MelteFenSlot rewardVideoSlot;
    /**
     * Slot stored by loadFullScreenVideo, even when no adapter was found; the show callbacks count
     * and mark pending against its source.
     */
    MelteFenSlot fullScreenSlot;
    /**
     * Slot stored with interstitialAdInterface; its sourceId and sameDay drive the show counter
     * and pending-id updates.
     */
    MelteFenSlot interstitialSlot;
    /**
     * Slot whose source fields showNativeExpressAd copies onto the caller's slot.
     */
    MelteFenSlot nativeExpressSlot;

    /**
     * 核心类的初始化，保存应用上下文。
     *
     * @param context 应用上下文
     */
    private MelteFenManager(Context context) {
        // Private so instances come only from getOrCreateInstance; because appContext is static,
        // the context given here becomes the shared one for the whole class.
        appContext = context;
    }

    /**
     * Returns the cached token, falling back to the token preference that onActivateResult writes,
     * so a token from an earlier run can be used before activation repeats. The result stays empty
     * when neither holds a value, which fetchSenseSource and the reward-video failure path treat
     * as a reason to fail or re-activate.
     */
    private String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = PreferenceStore.of(appContext).getString("token");
        }
        return token;
    }

    /**
     * 获取单例对象
     *
     * @return MelteFenManager
     */
    public static MelteFenManager getInstance() {
        // Returns whatever getOrCreateInstance stored, or null before the first creation; the lock
        // only orders this read with that write.
        try {
            instanceLock.lock();
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }

    /**
     * 获取单例对象，未创建时先创建
     *
     * @return MelteFenManager
     */
    public static MelteFenManager getOrCreateInstance(Context context) {
        // Creates the instance on the first call only; later calls ignore their context and return
        // the same object. The sdkInitialized flag, not a null check on instance, marks that
        // creation has happened.
        try {
            instanceLock.lock();
            if (!sdkInitialized) {
                instance = new MelteFenManager(context);
                sdkInitialized = true;
            }
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }

    /**
     * SDK初始化方法
     *
     * @param context 应用上下文
     */

    public static void initialize(Context context, String appid, String appkey, InitializeListener initializeListener) {
        // Reads instance without the lock. Once any call has created the instance and stored its
        // appId, later calls only log and return, and their listener is never called back. An
        // instance made by getOrCreateInstance alone has no appId yet, so initialize goes on. A
        // call rejected for bad parameters stores no appId, so initialize can be retried.
        if (instance != null && instance.appId != null) {
            // 避免多次调用初始化
            if (initializeListener != null) {
                LogUtils.infoAlways(MSDK_TAG, "请勿重复初始化");
            }
            return;
        }
        // Bad arguments are only logged, and only when a listener was passed; the listener itself
        // is not called.
        if (context == null || TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)) {
            if (initializeListener != null) {
                LogUtils.infoAlways(MSDK_TAG, "参数异常");
            }
            return;
        }
        // 记录版本日志
        LogUtils.infoAlways(MSDK_TAG, "------------------------------------ SDK_VERSION: 1.0.6 ------------------------------------");
        LogUtils.infoAlways(MSDK_TAG, "开始激活SDK，appId：" + appid);
        // The context is cast to Application here, so initialize needs the Application object;
        // Tracking is set up before getDeviceId is read below.
        Tracking.initWithKeyAndChannelId((Application) context, MetaDataUtils.getTrackingKey(context), MetaDataUtils.getChannelId(context));
        SdkEnvironment.getInstance().register(context, appid);
        // Creates the instance if needed, so the instance fields written below are never reached
        // through a null reference.
        MelteFenManager.getOrCreateInstance(context);

        instance.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        instance.appId = appid;
        instance.appKey = appkey;
        instance.deviceId = Tracking.getDeviceId();
        LogUtils.infoAlways(MSDK_TAG, "热云DeviceId:" + instance.deviceId);
        // Activation runs asynchronously, so initialize returns before the listener hears success
        // or failure.
        instance.activate(appid, appkey, initializeListener);
    }

    /**
     * Records the listener, then limits attempts: activateCount goes from 0 to 1 on the first call
     * and from 1 to 2 on the second, and from the third call on the check returns early, so
     * activateSdk runs at most twice while nothing resets the count. The listener is stored before
     * that check, so even a refused call replaces it.
     */
    private void activate(String appid, String appkey, InitializeListener initializeListener) {
        MelteFenManager.instance.initializeListener = initializeListener;

        if (activateCount > 1) {
            // 激活最多尝试第2次
            return;
        }
        activateCount += 1;
        // Starts reportMode from the manifest flag on each attempt; onActivateResult may raise it
        // to 1 afterwards.
        AdReportConfig.reportMode = MetaDataUtils.getMetaFlag(appContext);
        activateSdk(appid, appkey);

    }

    /**
     * Number of activate calls that got past the attempt limit; incremented only in activate and
     * not reset in this class.
     */
    int activateCount;

    /**
     * 激活SDK
     *
     * @param appId  用户应用的AppId
     * @param appKey 用户应用的AppKey
     */
    protected void activateSdk(String appId, String appKey) {
        // Also guards the re-activation paths, which pass the stored appId and appKey; when
        // initialize never stored them, a request that triggers activate uses up one attempt and
        // only logs here.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            LogUtils.infoAlways(MSDK_TAG, "appid或appkey不能为空");
            return;
        }

        // Set before the request so ad requests made meanwhile report that initialization is
        // running instead of starting another activation; both callbacks clear it.
        sdkActivating = true;
        JSONObject JSONParams = new JSONObject();
        // fillActivateParams supplies the device and app fields for the activation request, and
        // its return value replaces the empty object.
        JSONParams = DeviceInfo.fillActivateParams(appContext, JSONParams, appId, appKey);
        InitTask init = new InitTask(JSONParams, new ActivateListener() {
            @Override
            public void onActivateSuccess(ActivateResponse bean) {
                LogUtils.infoAlways(MSDK_TAG, "SDK激活成功");
                // onActivateResult sets sdkActivated before the next line clears sdkActivating, so
                // after a success there is no moment when both flags are false and a request would
                // start a re-activation.
                onActivateResult(bean);
                sdkActivating = false;
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Clearing both flags sends the next ad request down the re-activation branch
                // until activateCount reaches its limit. The listener called here is the field, so
                // it is whichever listener the latest activate call stored.
                sdkActivated = false;
                sdkActivating = false;
                LogUtils.error(MSDK_TAG, "激活失败   errorCode: " + errorCode + "  errorMessage: " + errorMessage);
                if (initializeListener != null) {
                    initializeListener.onFailure(errorCode, errorMessage);
                }
            }
        }, appContext);
        init.requestInit();
    }

    protected void onActivateResult(ActivateResponse activateResponse) {

        // Persists the two server URLs from the reply under fixed preference keys.
        PreferenceStore preferenceStore = PreferenceStore.of(appContext);
        preferenceStore.putString("interfaceUrl", activateResponse.getInterfaceUrl());
        preferenceStore.putString("reportUrl", activateResponse.getReportUrl());

        // Marks activation complete before the optional mediation setup below, so sdkActivated is
        // already true while the listed SDKs are being initialized.
        sdkActivated = true;
        token = activateResponse.getToken();
        // Stored in preferences as well, which is where getToken looks when the field is empty.
        PreferenceStore.of(appContext).putString("token", token);

        activateResponse.getInterfaceUrl();

        int logShow = activateResponse.getLogShow();
        // logShow is kept as sent; only the value 1 also changes reportMode.
        AdReportConfig.logShow = logShow;
        // reportMode keeps the manifest value set in activate unless the server sends logShow 1,
        // which forces it to 1. Other logShow values never lower it.
        if (logShow == 1) {
            AdReportConfig.reportMode = logShow;
        }
        // instance and this are the same object here, since activation only ever runs on the
        // singleton.
        instance.sdkListEnabled = activateResponse.isShow();
        if (sdkListEnabled) {
            // 初始化其他广告SDKS
            this.sdkList = activateResponse.getSdkList();
            if (this.sdkList != null) {
                // Each entry's SDK id, init id and init key are passed to
                // MediationInitializer.init in list order; a null list skips the loop and an empty
                // one does nothing.
                for (int i = 0; i < sdkList.size(); i++) {
                    int adSdkId = sdkList.get(i).getAdSdkId();
                    String sdkInitId = sdkList.get(i).getSdkInitId();
                    String sdkInitKey = sdkList.get(i).getSdkInitKey();

                    MediationInitializer.init(appContext, adSdkId, sdkInitId, sdkInitKey);
                }
            }
            try {
                // Removes stored show counts according to the server's sameDay value; any
                // exception is printed and ignored so the success callback below still runs.
                AdShowStore showStore = new AdShowStore(appContext);
                showStore.deleteByDay(activateResponse.getSameDay());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reaches only the listener of the latest activate call, which is null after a
        // re-activation.
        if (initializeListener != null) {
            initializeListener.onInitializeSuccess();
        }
    }

    /**
     * 请求开屏广告
     **/
    public void requestSplashAd(Activity activity, MelteFenSlot adSlot, final NeoSplashAdListener splashAdListener) {

        // 1000 is the interval handed to IntervalLimiter for splash loads; a refused call logs and
        // returns without any listener callback.
        IntervalLimiter throttler = IntervalLimiter.getInstance();
        boolean throttle = throttler.allowSplashLoad(1000); // 判断是否重复点击
        if (!throttle) {
            LogUtils.infoAlways(MSDK_TAG, "SplashAd 重复点击");
            return;
        }
        LogUtils.infoAlways(MSDK_TAG, "--------start loading splashAd----------");
        // With a null listener there is no one to report to, so the call only returns.
        if (activity == null || adSlot == null || splashAdListener == null) {
            if (splashAdListener != null) {
                splashAdListener.onSplashError("参数不能为空");
            }
            return;
        }

        // 如果未成功初始化
        if (!sdkInitialized) {
            splashAdListener.onSplashError("SDK未完成初始化");
            return;
        }
        // 如果没有激活
        if (!sdkActivated) {
            // While an activation is in flight the request is refused; otherwise a new activation
            // starts with a null listener and this request still fails, so the caller must retry
            // later. Once activateCount has reached its limit, activate does nothing and each
            // request keeps failing here.
            if (sdkActivating) {
                splashAdListener.onSplashError("SDK初始化中，请在初始化完成后调取广告。");
                return;
            } else {
                // 尝试重新激活
                instance.activate(this.appId, this.appKey, null);
                splashAdListener.onSplashError("SDK重新激活，请稍后重试。");
                return;
            }
        }
        // A second splash request during a load returns without calling its listener.
        if (splashLoading) {
            LogUtils.warn(MSDK_TAG, "开屏广告正在加载中。");
            return;
        }
        // Set before the cache check so the flag covers both the cached path and the network
        // fetch.
        splashLoading = true;
        final String sensePlaceId = adSlot.getSenseId();
        // Sources already fetched for this sense id are reused; otherwise fetchSenseSource asks
        // the server first and the load continues only on a 200 reply.
        if (AdRequestCache.containsLoadedId(sensePlaceId)) {
            loadSplashAd(activity, adSlot, splashAdListener);
        } else {
            instance.fetchSenseSource(appContext, sensePlaceId, new SenseListener() {
                @Override
                public void onGetSenseSuccess(AdSenseResponse response) {
                    // Non-200 replies are routed to this listener's own onFailure so the splash
                    // flag is reset in one place; TOKEN_OVERDUE also starts a re-activation with
                    // no listener.
                    if (response.getRetCode() == 200) {
                        LogUtils.infoVerbose(MSDK_TAG, "SplashAd 广告源获取成功。");
                        loadSplashAd(activity, adSlot, splashAdListener);
                    } else if (response.getRetCode() == ErrorCode.TOKEN_OVERDUE) {
                        activate(appId, appKey, null);
                        this.onFailure(ErrorCode.TOKEN_OVERDUE, "code=301 (token过期) 请稍后重试");
                    } else this.onFailure(response.getRetCode(), "");
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    LogUtils.error(MSDK_TAG, "SplashAd 广告源获取失败:" + message);
                    splashLoading = false;
                    if (splashAdListener != null) {
                        splashAdListener.onSplashError("广告源获取失败");
                    }
                }
            });
        }
    }


    /**
     * 开屏广告调用
     */
    private void loadSplashAd(Activity activity, MelteFenSlot adSlot, final NeoSplashAdListener splashAdListener) {
        // Only the first entry of the source list for the slot's sense id is used: its ids are
        // copied onto the slot, the matching adapter is created and asked to load and show the
        // splash ad.
        List<AdShowInfo> list = AdRequestCache.getAdList(adSlot.getSenseId());
        // An empty list also clears all pending ids in AdRequestCache before the error is
        // reported.
        if (list.size() == 0) {
            LogUtils.error(MSDK_TAG, "无可用广告源");
            // 重置广告
            AdRequestCache.clearPendingIds();
            splashLoading = false;
            if (splashAdListener != null) {
                splashAdListener.onSplashError("无可用广告源");
            }
        } else {
            if (list.size() > 0) {
                final String sourceId = list.get(0).getSourceId();
                final String sameDay = list.get(0).getSameDay();
                int adSdkId = list.get(0).getAdSdkId();
                String coreId = list.get(0).getCoreId();
                String groupId = list.get(0).getGroupId();
                // The slot carries the chosen source to the adapter; sourceId and sameDay are also
                // captured in locals for the show counter in the callbacks.
                adSlot.setAdSdkId(adSdkId);
                adSlot.setCoreId(coreId);
                adSlot.setSourceId(sourceId);
                adSlot.setGroupId(groupId);
                adSlot.setSameDay(sameDay);

                // getAdapterKey maps the SDK id to the key createAdapter works from; a null
                // adapter ends the request with an error and resets splashLoading.
                AdLoaderBase adInterf = MediationInitializer.createAdapter(MediationInitializer.getAdapterKey(adSdkId));
                if (adInterf == null) {
                    splashAdListener.onSplashError("adInterf 不存在");
                    LogUtils.error(MSDK_TAG, " adInterf 不存在");
                    splashLoading = false;
                } else {
                    // The adapter gets both the caller's listener and this internal one; the
                    // internal callbacks only reset splashLoading and update the show counter and
                    // pending ids.
                    adInterf.loadSplashAd(activity, adSlot, splashAdListener, new AdShowListener() {
                        @Override
                        public void onAdShowSuccess() {
                            splashLoading = false;
                            // A successful show adds one to the stored count for this source and
                            // sameDay, then clears the pending ids.
                            incrementCounter(appContext, sourceId, sameDay);
                            AdRequestCache.clearPendingIds();
                        }

                        @Override
                        public void onClose() {
                            splashLoading = false;
                            AdRequestCache.clearPendingIds();
                        }

                        @Override
                        public void onFailure(String message) {
                            splashLoading = false;
                            // A failed source is added to the pending ids; a successful show, a
                            // close and an empty source list are what clear them.
                            AdRequestCache.addPendingId(sourceId);
                        }
                    });
                }
            }
        }
    }

    /**
     * Follows the splash request flow but keeps no loading flag, so overlapping banner requests
     * are limited only by the throttle.
     */
    public void requestBannerAd(Activity activity, MelteFenSlot adSlot, final NeoBannerAdListener adListener) {

        IntervalLimiter throttler = IntervalLimiter.getInstance();
        boolean throttle = throttler.allowBannerLoad(1000); // 判断是否重复点击
        if (!throttle) {
            LogUtils.infoAlways(MSDK_TAG, "BannerAd 重复点击");
            return;
        }
        LogUtils.infoAlways(MSDK_TAG, "--------start loading BannerAd----------");
        if (activity == null || adSlot == null || adListener == null) {
            if (adListener != null) {
                adListener.onBannerError("参数不能为空");
            }
            return;
        }
        // 如果未成功初始化
        if (!sdkInitialized) {
            adListener.onBannerError("SDK未完成初始化");
            return;
        }
        // 如果没有激活
        if (!sdkActivated) {
            if (sdkActivating) {
                adListener.onBannerError("SDK初始化中，请在初始化完成后调取广告。");
            } else {
                // 尝试重新激活
                instance.activate(this.appId, this.appKey, null);
                adListener.onBannerError("SDK重新激活，请稍后重试。");
            }
            return;
        }
        final String sensePlaceId = adSlot.getSenseId();
        if (AdRequestCache.containsLoadedId(sensePlaceId)) {
            loadBannerAd(activity, adSlot, adListener);
        } else {
            instance.fetchSenseSource(appContext, sensePlaceId, new SenseListener() {
                @Override
                public void onGetSenseSuccess(AdSenseResponse response) {
                    if (response.getRetCode() == 200) {
                        LogUtils.infoVerbose(MSDK_TAG, "BannerAd 广告源获取成功。");
                        loadBannerAd(activity, adSlot, adListener);
                    } else if (response.getRetCode() == ErrorCode.TOKEN_OVERDUE) {
                        activate(appId, appKey, null);
                        this.onFailure(ErrorCode.TOKEN_OVERDUE, "code=301 (token过期) 请稍后重试");
                    } else this.onFailure(response.getRetCode(), "");
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    LogUtils.error(MSDK_TAG, "BannerAd 广告源获取失败:" + message);
                    // Banner source failures need no flag reset because none was set.
                    adListener.onBannerError("广告源获取失败");
                }
            });
        }
    }

    /**
     * Picks the first source as loadSplashAd does; the adapter is stored in bannerAdInterface
     * before the null check, so a missing adapter also leaves destroyBannerView with nothing to
     * destroy.
     */
    private void loadBannerAd(Activity activity, MelteFenSlot adSlot, final NeoBannerAdListener adListener) {
        List<AdShowInfo> list = AdRequestCache.getAdList(adSlot.getSenseId());
        if (list.size() == 0) {
            // 重置广告
            AdRequestCache.clearPendingIds();
            adListener.onBannerError("无可用广告源");
        } else {
            if (list.size() > 0) {
                final String sourceId = list.get(0).getSourceId();
                final String sameDay = list.get(0).getSameDay();
                int adSdkId = list.get(0).getAdSdkId();
                String coreId = list.get(0).getCoreId();
                String groupId = list.get(0).getGroupId();
                adSlot.setAdSdkId(adSdkId);
                adSlot.setCoreId(coreId);
                adSlot.setSourceId(sourceId);
                adSlot.setGroupId(groupId);
                adSlot.setSameDay(sameDay);

                AdLoaderBase adInterf = MediationInitializer.createAdapter(MediationInitializer.getAdapterKey(adSdkId));
                bannerAdInterface = adInterf;
                if (adInterf == null) {
                    adListener.onBannerError("adInterf 不存在");
                } else {
                    adInterf.loadBannerAd(activity, adSlot, adListener, new AdShowListener() {
                        @Override
                        public void onAdShowSuccess() {
                            // Counts the show for the source captured when the banner was loaded.
                            incrementCounter(appContext, sourceId, sameDay);
                            AdRequestCache.clearPendingIds();
                        }

                        @Override
                        public void onClose() {
                            AdRequestCache.clearPendingIds();
                        }

                        @Override
                        public void onFailure(String message) {
                            AdRequestCache.addPendingId(sourceId);
                        }
                    });
                }
            }
        }
    }

    /**
     * Forwards to the adapter of the latest banner load; does nothing before the first load or
     * after a load that found no adapter.
     */
    public void destroyBannerView() {
        if (bannerAdInterface != null) bannerAdInterface.destoryBannerView();
    }

    /**
     * Forwards to the adapter kept by the last loadRewardVideo that found one; nothing happens
     * before that.
     */
    public void destroyRewardVideoAd() {
        if (rewardVideoAdInterface != null) rewardVideoAdInterface.destoryRewardVideoAd();
    }

    /**
     * Forwards to the adapter of the last full-screen load, which is null if that load found no
     * adapter.
     */
    public void destroyFullScreenVideoAd() {
        if (fullScreenAdInterface != null) fullScreenAdInterface.destoryFullVideoAd();
    }

    /**
     * 请求插屏广告
     *
     * @param adSlot                参数广告位
     * @param interstitialAdListener 插屏事件回调
     */
    public void requestInterstitialAd(Activity activity, MelteFenSlot adSlot, final NeoLoadInterstitialAdListener interstitialAdListener) {
        // Interstitial loading is split from showing: this request leads to storing the adapter
        // and slot and marking readiness in AdRequestCache, and showInterstitialAd later uses
        // them.
        IntervalLimiter throttler = IntervalLimiter.getInstance();
        boolean throttle = throttler.allowInterstitialLoad(1000); // 判断是否重复点击
        if (!throttle) {
            LogUtils.infoAlways(MSDK_TAG, "InterstitialAd 重复点击");
            return;
        }
        LogUtils.infoAlways(MSDK_TAG, "--------start loading InterstitialAd----------");
        if (activity == null || adSlot == null || interstitialAdListener == null) {
            if (interstitialAdListener != null) {
                interstitialAdListener.onInterstitialError("参数不能为空");
            }
            return;
        }
        // 如果未成功初始化
        if (!sdkInitialized) {
            interstitialAdListener.onInterstitialError("SDK未完成初始化");
            return;
        }
        // 如果没有激活
        if (!sdkActivated) {
            if (sdkActivating) {
                interstitialAdListener.onInterstitialError("SDK初始化中，请在初始化完成后调取广告。");
            } else {
                // 尝试重新激活
                instance.activate(this.appId, this.appKey, null);
                interstitialAdListener.onInterstitialError("SDK重新激活，请稍后重试。");
            }
            return;
        }

        // The checks run in this order: a load already running, an ad on screen, then a ready ad;
        // only the last reports success, through onInterstitialLoaded, without loading again.
        if (interstitialLoading) {
            interstitialAdListener.onInterstitialError("插屏广告正在加载中");
            return;
        }
        if (interstitialShowing) {
            interstitialAdListener.onInterstitialError("请在广告关闭后调用本方法");
            return;
        }
        if (AdRequestCache.hasInterstitialReady()) {
            interstitialAdListener.onInterstitialLoaded("插屏广告已加载");
            return;
        }
        // The slot is stored in the cache before sources are fetched; interstitialLoading is still
        // false during the fetch because loadInterstitialAd sets it.
        AdRequestCache.putInterstitialSlot(adSlot);
        final String sensePlaceId = adSlot.getSenseId();
        if (AdRequestCache.containsLoadedId(sensePlaceId)) {
            loadInterstitialAd(activity, adSlot, interstitialAdListener);
        } else {
            instance.fetchSenseSource(appContext, sensePlaceId, new SenseListener() {
                @Override
                public void onGetSenseSuccess(AdSenseResponse response) {
                    if (response.getRetCode() == 200) {
                        LogUtils.infoVerbose(MSDK_TAG, "InterstitialAd 广告源获取成功。");
                        loadInterstitialAd(activity, adSlot, interstitialAdListener);
                    } else if (response.getRetCode() == ErrorCode.TOKEN_OVERDUE) {
                        activate(appId, appKey, null);
                        this.onFailure(ErrorCode.TOKEN_OVERDUE, "code=301 (token过期) 请稍后重试");
                    } else this.onFailure(response.getRetCode(), "");
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    // Resets the flag in case a load had started; the caller's listener gets a
                    // generic message while the detail goes to the log.
                    interstitialLoading = false;
                    LogUtils.error(MSDK_TAG, "InterstitialAd 广告源获取失败:" + message);
                    interstitialAdListener.onInterstitialError("广告源获取失败");
                }
            });
        }
    }

    /**
     * 插屏加载
     */
    private void loadInterstitialAd(Activity activity, MelteFenSlot adSlot, final NeoLoadInterstitialAdListener interstitialAdListener) {
        // Takes the first source for the slot's sense id; when an adapter is found it records
        // adapter and slot for showInterstitialAd and marks the cache ready only when the adapter
        // reports a completed load.
        List<AdShowInfo> list = AdRequestCache.getAdList(adSlot.getSenseId());

        if (list.size() == 0) {
            interstitialLoading = false;
            LogUtils.error(MSDK_TAG, "插屏加载无可用广告源");
            interstitialAdListener.onInterstitialError("插屏无可用广告源");
        } else {
            if (list.size() > 0) {
                interstitialLoading = true;
                final String sourceId = list.get(0).getSourceId();
                final String sameDay = list.get(0).getSameDay();
                int adSdkId = list.get(0).getAdSdkId();
                String coreId = list.get(0).getCoreId();
                String groupId = list.get(0).getGroupId();
                adSlot.setAdSdkId(adSdkId);
                adSlot.setCoreId(coreId);
                adSlot.setSourceId(sourceId);
                adSlot.setGroupId(groupId);
                adSlot.setSameDay(sameDay);

                AdLoaderBase adInterf = MediationInitializer.createAdapter(MediationInitializer.getAdapterKey(adSdkId));
                if (adInterf == null) {
                    // 加载失败
                    interstitialLoading = false;
                    // A missing adapter counts as a failed source and is added to the pending ids.
                    AdRequestCache.addPendingId(sourceId);
                    LogUtils.error(MSDK_TAG, "adInterf 不存在");
                    interstitialAdListener.onInterstitialError("插屏无可用广告源");
                } else {
                    // Stored before loading, so these already point at the new ad while it loads;
                    // hasInterstitialReady is what tells the show path the load finished.
                    interstitialAdInterface = adInterf;
                    interstitialSlot = adSlot;

                    adInterf.loadInterstitialAd(activity, adSlot, new AdLoadListener() {
                        @Override
                        public void onAdLoadSuccess() {
                            interstitialLoading = false;
                            // The ready marker is what later requests and showInterstitialAd
                            // check.
                            AdRequestCache.addInterstitialReady(1);
                            interstitialAdListener.onInterstitialLoaded("插屏广告加载成功");
                        }

                        @Override
                        public void onFailure(String message) {
                            interstitialLoading = false;
                            // A failed load also clears any earlier ready marker, so a previously
                            // loaded interstitial can no longer be shown.
                            AdRequestCache.clearInterstitialReady();
                            interstitialAdListener.onInterstitialError("插屏广告加载失败:" + message);
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows the interstitial prepared by requestInterstitialAd. Each guard reports through
     * onAdShowError: a load running, an ad already showing, no ready marker, or no stored adapter
     * or slot.
     */
    public void showInterstitialAd(Activity activity, final NeoShowInterstitialAdListener adShowListener) {
        IntervalLimiter throttler = IntervalLimiter.getInstance();
        boolean throttle = throttler.allowInterstitialShow(1000); // 判断是否重复点击
        if (!throttle) {
            LogUtils.infoAlways(MSDK_TAG, "showInterstitialAd 重复点击");
            return;
        }
        LogUtils.infoAlways(MSDK_TAG, "--------start showing InterstitialAd----------");
        if (interstitialLoading) {
            adShowListener.onAdShowError("插屏广告正在加载中");
            return;
        }
        if (interstitialShowing) {
            adShowListener.onAdShowError("插屏广告正在显示中");
            return;
        }
        if (!AdRequestCache.hasInterstitialReady()) {
            adShowListener.onAdShowError("未加载插屏广告");
            return;
        }
        if (interstitialAdInterface == null || interstitialSlot == null) {
            adShowListener.onAdShowError("未加载插屏广告");
            return;
        }
        // Set before handing off so a second show or a new request is refused until one of the
        // callbacks below clears it.
        interstitialShowing = true;
        interstitialAdInterface.showInterstitialAd(activity, interstitialSlot, adShowListener, new AdShowListener() {
            @Override
            public void onAdShowSuccess() {
                interstitialShowing = false;
                // The count uses the activity as the store's context and the source stored on
                // interstitialSlot.
                incrementCounter(activity, interstitialSlot.getSourceId(), interstitialSlot.getSameDay());
                AdRequestCache.clearInterstitialReady();
                AdRequestCache.clearPendingIds();
            }

            @Override
            public void onClose() {
                // Closing clears the ready marker as well, so the next interstitial must be loaded
                // again.
                interstitialShowing = false;
                AdRequestCache.clearInterstitialReady();
                AdRequestCache.clearPendingIds();
            }

            @Override
            public void onFailure(String message) {
                // A failed show records the source as pending and clears interstitialShowing but
                // keeps the ready marker.
                AdRequestCache.addPendingId(interstitialSlot.getSourceId());
                interstitialShowing = false;
            }
        });
    }

    public void requestNativeAd(Activity activity, MelteFenSlot adSlot, final NeoNativeAdListener nativeAdListener) {

    }

    /**
     * Loads a native express ad in the banner style: no loading flag, and the first source's
     * adapter is asked to load.
     */
    public void requestNativeExpressAd(Activity activity, MelteFenSlot adSlot, final NeoNativeExpressAdListener listener) {
        IntervalLimiter throttler = IntervalLimiter.getInstance();
        boolean throttle = throttler.allowNativeExpressLoad(1000); // 判断是否重复点击
        if (!throttle) {
            LogUtils.infoAlways(MSDK_TAG, "NativeExpressAd 重复点击");
            return;
        }
        LogUtils.infoAlways(MSDK_TAG, "--------start loading NativeExpressAd----------");
        if (activity == null || adSlot == null || listener == null) {
            if (listener != null) {
                listener.onLoadError("参数不能为空");
            }
            return;
        }
        // 如果未成功初始化
        if (!sdkInitialized) {
            listener.onLoadError("SDK未完成初始化");
            return;
        }
        // 如果没有激活
        if (!sdkActivated) {
            if (sdkActivating) {
                listener.onLoadError("SDK初始化中，请在初始化完成后调取广告。");
            } else {
                // 尝试重新激活
                instance.activate(this.appId, this.appKey, null);
                listener.onLoadError("SDK重新激活，请稍后重试。");
            }
            return;
        }
        final String sensePlaceId = adSlot.getSenseId();
        if (AdRequestCache.containsLoadedId(sensePlaceId)) {
            loadNativeExpressAd(activity, adSlot, listener);
        } else {
            instance.fetchSenseSource(appContext, sensePlaceId, new SenseListener() {
                @Override
                public void onGetSenseSuccess(AdSenseResponse response) {
                    if (response.getRetCode() == 200) {
                        LogUtils.infoVerbose(MSDK_TAG, "NativeExpressAd 广告源获取成功。");
                        loadNativeExpressAd(activity, adSlot, listener);
                    } else if (response.getRetCode() == ErrorCode.TOKEN_OVERDUE) {
                        activate(appId, appKey, null);
                        this.onFailure(ErrorCode.TOKEN_OVERDUE, "code=301 (token过期) 请稍后重试");
                    } else this.onFailure(response.getRetCode(), "");
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    LogUtils.error(MSDK_TAG, "NativeExpressAd 广告源获取失败:" + message);
                    if (listener != null) {
                        listener.onLoadError("广告源获取失败");
                    }
                }
            });
        }
    }

    /**
     * Loads through the first source's adapter; success sets the native-express marker that
     * showNativeExpressAd requires, and a load failure clears it.
     */
    private void loadNativeExpressAd(Activity activity, MelteFenSlot adSlot, final NeoNativeExpressAdListener listener) {
        List<AdShowInfo> list = AdRequestCache.getAdList(adSlot.getSenseId());
        if (list.size() == 0) {
            LogUtils.error(MSDK_TAG, "原生模板广告，无可用广告源");
            // 重置广告
            AdRequestCache.clearPendingIds();
            if (listener != null) {
                listener.onLoadError("原生模板广告，无可用广告源");
            }
        } else {
            if (list.size() > 0) {
                final String sourceId = list.get(0).getSourceId();
                final String sameDay = list.get(0).getSameDay();
                int adSdkId = list.get(0).getAdSdkId();
                String coreId = list.get(0).getCoreId();
                String groupId = list.get(0).getGroupId();

                adSlot.setAdSdkId(adSdkId);
                adSlot.setCoreId(coreId);
                adSlot.setSourceId(sourceId);
                adSlot.setGroupId(groupId);
                adSlot.setSameDay(sameDay);

                AdLoaderBase adInterf = MediationInitializer.createAdapter(MediationInitializer.getAdapterKey(adSdkId));
                // The adapter and slot are stored before the null check. A missing adapter
                // therefore replaces an earlier loaded one, and the loaded flag is dropped with it.
                nativeExpressAdInterface = adInterf;
                nativeExpressSlot = adSlot;
                if (adInterf == null) {
                    AdRequestCache.clearNativeExpressLoaded();
                    listener.onLoadError("加载原生模板广告 adInterf 不存在");
                } else {
                    // The caller's listener goes to the adapter directly; the internal listener
                    // only maintains the loaded marker.
                    adInterf.loadNativeExpressAd(activity, adSlot, listener, new AdLoadListener() {
                        @Override
                        public void onAdLoadSuccess() {
                            AdRequestCache.addNativeExpressLoaded(1);
                        }

                        @Override
                        public void onFailure(String message) {
                            AdRequestCache.clearNativeExpressLoaded();
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows the native express ad from the last successful load; it checks the loaded marker but
     * not sdkActivated.
     */
    public void showNativeExpressAd(Activity activity, MelteFenSlot adSlot, final NeoShowNativeExpressListener showListener) {
        IntervalLimiter throttler = IntervalLimiter.getInstance();
        boolean throttle = throttler.allowNativeExpressShow(1000); // 判断是否重复点击
        if (!throttle) {
            LogUtils.infoAlways(MSDK_TAG, "showNativeExpressAd 重复点击");
            return;
        }
        LogUtils.infoAlways(MSDK_TAG, "--------start showing NativeExpressAd----------");
        if (activity == null || adSlot == null || showListener == null) {
            if (showListener != null) {
                showListener.onShowError("参数不能为空");
            }
            return;
        }
        // 如果未成功初始化
        if (!sdkInitialized) {
            showListener.onShowError("SDK未完成初始化");
            return;
        }
        // nativeExpressSlot and nativeExpressAdInterface are used below without null checks; in
        // this class the marker is set only by a load that stored both.
        if (!AdRequestCache.hasNativeExpressLoaded()) {
            showListener.onShowError("未加载原生模板广告");
            return;
        }

        // The caller's slot is overwritten with the loaded source's ids, including its sense id,
        // so the show and its count refer to the loaded source whatever slot is passed.
        adSlot.setAdSdkId(nativeExpressSlot.getAdSdkId());
        adSlot.setCoreId(nativeExpressSlot.getCoreId());
        adSlot.setSourceId(nativeExpressSlot.getSourceId());
        adSlot.setGroupId(nativeExpressSlot.getGroupId());
        adSlot.setSameDay(nativeExpressSlot.getSameDay());
        adSlot.setSenseId(nativeExpressSlot.getSenseId());

        // All three callbacks clear the loaded marker, so each load allows one show; only a failed
        // show adds the source to the pending ids.
        nativeExpressAdInterface.showNativeExpressAd(activity, adSlot, showListener, new AdShowListener() {
            @Override
            public void onAdShowSuccess() {
                incrementCounter(appContext, adSlot.getSourceId(), adSlot.getSameDay());
                AdRequestCache.clearNativeExpressLoaded();
            }

            @Override
            public void onClose() {
                AdRequestCache.clearNativeExpressLoaded();
            }

            @Override
            public void onFailure(String message) {
                AdRequestCache.clearNativeExpressLoaded();
                AdRequestCache.addPendingId(nativeExpressSlot.getSourceId());
            }
        });
    }

    /**
     * Runs the throttle and activation checks, then hands off to requestRewardVideo for the
     * readiness and loading checks.
     */
    public void requestRewardVideoAd(Activity activity, MelteFenSlot adSlot, final NeoLoadRewardVideoAdListener videoAdListener) {
        IntervalLimiter throttler = IntervalLimiter.getInstance();
        boolean throttle = throttler.allowRewardVideoLoad(1000); // 判断是否重复点击
        if (!throttle) {
            LogUtils.infoAlways(MSDK_TAG, "RewardVideoAd 重复点击");
            return;
        }
        LogUtils.infoAlways(MSDK_TAG, "----------start loading RewardVideoAd----------");

        // 如果未成功初始化
        if (!sdkInitialized) {
            videoAdListener.onRewardVideoError("SDK未完成初始化");
            return;
        }
        // 如果没有激活
        if (!sdkActivated) {
            if (sdkActivating) {
                videoAdListener.onRewardVideoError("SDK初始化中，请在初始化完成后调取广告。");
            } else {
                // 尝试重新激活
                instance.activate(this.appId, this.appKey, null);
                videoAdListener.onRewardVideoError("SDK重新激活，请稍后重试。");
            }
            return;
        }

        requestRewardVideo(activity, adSlot, videoAdListener);
    }

    private void requestRewardVideo(Activity activity, MelteFenSlot adSlot, final NeoLoadRewardVideoAdListener videoAdListener) {
        // A load in progress is reported through onRewardVideoLoaded rather than an error, with a
        // message saying loading is under way.
        if (rewardVideoLoading) {
            videoAdListener.onRewardVideoLoaded("激励视频广告正在加载中");
            return;
        }
        // isRewardVideoReady also clears a stale ready marker, so a video the adapter no longer
        // holds is loaded again.
        if (isRewardVideoReady()) {
            videoAdListener.onRewardVideoLoaded("激励视频广告已加载");
            return;
        }
        // The slot is stored in the cache before the source lookup, as in the interstitial path.
        AdRequestCache.putRewardVideoSlot(adSlot);
        final String sensePlaceId = adSlot.getSenseId();
        if (AdRequestCache.containsLoadedId(sensePlaceId)) {
            loadRewardVideo(activity, adSlot, videoAdListener);
        } else {
            instance.fetchSenseSource(appContext, sensePlaceId, new SenseListener() {
                @Override
                public void onGetSenseSuccess(AdSenseResponse response) {
                    if (response.getRetCode() == 200) {
                        LogUtils.infoVerbose(MSDK_TAG, "RewardVideoAd 广告源获取成功。");
                        loadRewardVideo(activity, adSlot, videoAdListener);
                    } else if (response.getRetCode() == ErrorCode.TOKEN_OVERDUE) {
                        activate(appId, appKey, null);
                        this.onFailure(ErrorCode.TOKEN_OVERDUE, "code=301 (token过期) 请稍后重试");
                    } else this.onFailure(response.getRetCode(), "");
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    LogUtils.error(MSDK_TAG, "RewardVideoAd 广告源获取失败:" + message);
                    rewardVideoLoading = false;
                    // After reporting, re-activation starts when no token is known or the server
                    // said the token expired. A TOKEN_OVERDUE reply from onGetSenseSuccess has
                    // already called activate, so it reaches activate twice, each call counting
                    // against the two-attempt limit.
                    videoAdListener.onRewardVideoError("广告源获取失败：" + message);
                    // 如果token获取失败，重新激活
                    if (TextUtils.isEmpty(getToken()) || errorCode == ErrorCode.TOKEN_OVERDUE) {
                        activate(appId, appKey, null);
                    }
                }
            });
        }
    }

    /**
     * Takes the first source for the slot's sense id and loads through its adapter. The caller
     * hears success only from onAdLoadCached, which sets the ready marker; onAdLoadSuccess only
     * clears the loading flag.
     */
    private void loadRewardVideo(Activity activity, MelteFenSlot adSlot, final NeoLoadRewardVideoAdListener videoAdListener) {
        List<AdShowInfo> list = AdRequestCache.getAdList(adSlot.getSenseId());
        if (list.size() == 0) {
            rewardVideoLoading = false;
            LogUtils.error(MSDK_TAG, "激励视频加载无可用广告源");
            videoAdListener.onRewardVideoError("激励视频无可用广告源");
        } else {
            if (list.size() > 0) {
                rewardVideoLoading = true;
                final String sourceId = list.get(0).getSourceId();
                final String sameDay = list.get(0).getSameDay();
                int adSdkId = list.get(0).getAdSdkId();
                String coreId = list.get(0).getCoreId();
                String groupId = list.get(0).getGroupId();
                adSlot.setAdSdkId(adSdkId);
                adSlot.setCoreId(coreId);
                adSlot.setSourceId(sourceId);
                adSlot.setGroupId(groupId);
                adSlot.setSameDay(sameDay);

                AdLoaderBase adInterf = MediationInitializer.createAdapter(MediationInitializer.getAdapterKey(adSdkId));
                // A missing adapter marks the source pending and leaves the previous
                // rewardVideoSlot and adapter in place.
                if (adInterf == null) {
                    // 加载失败
                    rewardVideoLoading = false;
                    AdRequestCache.addPendingId(sourceId);
                    LogUtils.error(MSDK_TAG, "adInterf 不存在");
                    videoAdListener.onRewardVideoError("激励视频无可用广告源");
                } else {
                    // Stored before the load so isRewardVideoReady and showRewardVideoAd reach
                    // this adapter and its source.
                    rewardVideoSlot = adSlot;
                    rewardVideoAdInterface = adInterf;
                    adInterf.loadRewardVideoAd(activity, adSlot, new AdVideoLoadListener() {
                        @Override
                        public void onAdLoadCached() {
                            // The ready marker is set before the caller is told, so a show started
                            // from onRewardVideoLoaded passes isRewardVideoReady.
                            AdRequestCache.addRewardVideoReady(1);
                            rewardVideoLoading = false;
                            videoAdListener.onRewardVideoLoaded("激励视频广告加载成功");
                        }

                        @Override
                        public void onAdLoadSuccess() {
                            rewardVideoLoading = false;
                        }

                        @Override
                        public void onFailure(String message) {
                            // A failed load also drops any earlier ready marker.
                            AdRequestCache.clearRewardVideoReady();
                            rewardVideoLoading = false;
                            videoAdListener.onRewardVideoError("激励视频广告加载失败:" + message);
                        }
                    });
                }
            }
        }
    }

    /**
     * 激励视频是否已经缓存ready
     *
     * @return true：缓存完毕 ，false：未缓存或者缓存失败
     */
    public boolean isRewardVideoReady() {
        // All six conditions must hold, checked left to right so the adapter's own
        // isRewardVideoReady is asked only when the others pass. For example, marker set but
        // rewardVideoAdInterface null gives false and clears the marker, so later calls stay false
        // until another cached load.
        boolean ready = sdkInitialized && sdkActivated && AdRequestCache.hasRewardVideoReady() && rewardVideoSlot != null && rewardVideoAdInterface != null && rewardVideoAdInterface.isRewardVideoReady();
        if (!ready) AdRequestCache.clearRewardVideoReady();
        return ready;
    }

    public void showRewardVideoAd(Activity activity, final NeoShowRewardVideoAdListener adShowListener) {
        IntervalLimiter throttler = IntervalLimiter.getInstance();
        boolean throttle = throttler.allowRewardVideoShow(1000); // 判断是否重复点击
        if (!throttle) {
            LogUtils.infoAlways(MSDK_TAG, "showRewardVideoAd 重复点击");
            return;
        }
        LogUtils.infoAlways(MSDK_TAG, "--------start showing RewardVideoAd----------");
        // Refused while a load runs; otherwise readiness is checked through isRewardVideoReady,
        // which also drops a stale marker.
        if (rewardVideoLoading) {
            adShowListener.onVideoError("激励视频广告正在加载中");
            return;
        }
        if (!isRewardVideoReady()) {
            adShowListener.onVideoError("未加载激励视频广告");
            return;
        }

        // The caller's listener goes to the adapter; the internal listener clears the ready marker
        // on every outcome, counts a successful show for rewardVideoSlot's source, and marks that
        // source pending when showing fails.
        rewardVideoAdInterface.showRewardVideoAd(activity, rewardVideoSlot, adShowListener, new AdVideoShowListener() {

            @Override
            public void onAdShowFailure(String message) {
                AdRequestCache.clearRewardVideoReady();
                AdRequestCache.addPendingId(rewardVideoSlot.getSourceId());
            }

            @Override
            public void onAdShowSuccess() {
                incrementCounter(activity, rewardVideoSlot.getSourceId(), rewardVideoSlot.getSameDay());
                AdRequestCache.clearRewardVideoReady();
                AdRequestCache.clearPendingIds();
            }

            @Override
            public void onFailure(String message) {
                AdRequestCache.clearRewardVideoReady();
                AdRequestCache.addPendingId(rewardVideoSlot.getSourceId());
            }
        });
    }

    /**
     * Same gate as the reward-video request, without a start log line; loading then goes through
     * requestFullScreenVideo.
     */
    public void requestFullScreenVideoAd(Activity activity, MelteFenSlot adSlot, final NeoLoadFullScreenVideoAdListener videoAdListener) {
        final IntervalLimiter throttler = IntervalLimiter.getInstance();
        final boolean throttle = throttler.allowFullScreenLoad(1000); // 判断是否重复点击
        if (!throttle) {
            LogUtils.infoAlways(MSDK_TAG, "FullScreenAd 重复点击");
            return;
        }
        // 如果未成功初始化
        if (!sdkInitialized) {
            videoAdListener.onFullScreenVideoError("SDK未完成初始化");
            return;
        }
        // 如果没有激活
        if (!sdkActivated) {
            if (sdkActivating) {
                videoAdListener.onFullScreenVideoError("SDK初始化中，请在初始化完成后调取广告。");
            } else {
                // 尝试重新激活
                instance.activate(appId, appKey, null);
                videoAdListener.onFullScreenVideoError("SDK重新激活，请稍后重试。");
            }
            return;
        }
        requestFullScreenVideo(activity, adSlot, videoAdListener);
    }

    private void requestFullScreenVideo(Activity activity, MelteFenSlot adSlot, final NeoLoadFullScreenVideoAdListener videoAdListener) {
        // A ready video is reported before the loading flag is checked, and the flag is cleared on
        // that path.
        if (isFullScreenVideoReady()) {
            videoAdListener.onFullScreenVideoLoaded("全屏视频广告已加载");
            fullScreenLoading = false;
            return;
        }
        if (fullScreenLoading) {
            videoAdListener.onFullScreenVideoError("全屏视频广告正在加载中");
            return;
        }
        // Set here, before the source lookup, unlike the interstitial path; each failure callback
        // below clears it.
        fullScreenLoading = true;
        AdRequestCache.putFullScreenSlot(adSlot);
        final String sensePlaceId = adSlot.getSenseId();
        if (AdRequestCache.containsLoadedId(sensePlaceId)) {
            loadFullScreenVideo(activity, adSlot, videoAdListener);
        } else {

            instance.fetchSenseSource(appContext, sensePlaceId, new SenseListener() {
                @Override
                public void onGetSenseSuccess(AdSenseResponse response) {
                    if (response.getRetCode() == 200) {
                        LogUtils.infoVerbose(MSDK_TAG, "FullScreenVideoAd 广告源获取成功。");
                        loadFullScreenVideo(activity, adSlot, videoAdListener);
                    } else if (response.getRetCode() == ErrorCode.TOKEN_OVERDUE) {
                        activate(appId, appKey, null);
                        this.onFailure(ErrorCode.TOKEN_OVERDUE, "code=301 (token过期) 请稍后重试");
                    } else this.onFailure(response.getRetCode(), "");
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    LogUtils.error(MSDK_TAG, "FullScreenVideoAd 广告源获取失败：" + message);
                    fullScreenLoading = false;
                    videoAdListener.onFullScreenVideoError("广告源获取失败：" + message);
                }
            });
        }
    }


    /**
     * Same first-source selection as loadRewardVideo, but the adapter and slot are assigned to the
     * fields before the null check.
     */
    private void loadFullScreenVideo(Activity activity, MelteFenSlot adSlot, final NeoLoadFullScreenVideoAdListener videoAdListener) {
        List<AdShowInfo> mAdList = AdRequestCache.getAdList(adSlot.getSenseId());
        if (mAdList.size() == 0) {
            LogUtils.error(MSDK_TAG, "全屏视频加载无可用广告源 size = 0");
            fullScreenLoading = false;
            videoAdListener.onFullScreenVideoError("全屏视频无可用广告源");
        } else {
            if (mAdList.size() > 0) {
                fullScreenLoading = true;
                final String sourceId = mAdList.get(0).getSourceId();
                final String sameDay = mAdList.get(0).getSameDay();
                int adSdkId = mAdList.get(0).getAdSdkId();
                String coreId = mAdList.get(0).getCoreId();
                String groupId = mAdList.get(0).getGroupId();
                adSlot.setAdSdkId(adSdkId);
                adSlot.setCoreId(coreId);
                adSlot.setSourceId(sourceId);
                adSlot.setGroupId(groupId);
                adSlot.setSameDay(sameDay);

                // The chained assignment stores a null adapter too, so after a missing adapter
                // isFullScreenVideoReady returns false and destroyFullScreenVideoAd does nothing.
                AdLoaderBase adInterf = fullScreenAdInterface = MediationInitializer.createAdapter(MediationInitializer.getAdapterKey(adSdkId));
                fullScreenSlot = adSlot;
                if (adInterf == null) {
                    // 加载失败
                    fullScreenLoading = false;
                    AdRequestCache.addPendingId(sourceId);
                    LogUtils.error(MSDK_TAG, "全屏视频 adInterf 不存在");
                    videoAdListener.onFullScreenVideoError("全屏视频无可用广告源");
                } else {
                    LogUtils.infoAlways(MSDK_TAG, "--------loadFullScreenVideoAd----------");
                    adInterf.loadFullScreenVideoAd(activity, adSlot, new AdVideoLoadListener() {
                        @Override
                        public void onAdLoadCached() {
                            // Only the cached callback marks readiness and tells the caller the ad
                            // is loaded.
                            AdRequestCache.addFullScreenReady(1);
                            fullScreenLoading = false;
                            videoAdListener.onFullScreenVideoLoaded("全屏广告加载成功");
                        }

                        @Override
                        public void onAdLoadSuccess() {
                            fullScreenLoading = false;
                        }

                        @Override
                        public void onFailure(String message) {
                            // The adapter's own message is passed to the caller unchanged.
                            AdRequestCache.clearFullScreenReady();
                            fullScreenLoading = false;
                            videoAdListener.onFullScreenVideoError(message);
                        }
                    });
                }
            }
        }
    }

    /**
     * 全屏视频是否已经缓存ready
     *
     * @return true：缓存完毕 ，false：未缓存或者缓存失败
     */
    public boolean isFullScreenVideoReady() {
        // Same rule as isRewardVideoReady, using the full-screen marker, slot and adapter; a false
        // result clears the marker.
        boolean ready = sdkInitialized && sdkActivated && AdRequestCache.hasFullScreenReady() && fullScreenSlot != null && fullScreenAdInterface != null && fullScreenAdInterface.isFullScreenVideoReady();
        if (!ready) AdRequestCache.clearFullScreenReady();
        return ready;
    }

    public void showFullScreenVideoAd(Activity activity, final NeoShowFullScreenVideoAdListener adShowListener) {
        IntervalLimiter throttler = IntervalLimiter.getInstance();
        boolean throttle = throttler.allowFullScreenShow(1000); // 判断是否重复点击
        if (!throttle) {
            LogUtils.infoAlways(MSDK_TAG, "showFullScreenVideoAd 重复点击");
            return;
        }
        // Refused while a load runs or when isFullScreenVideoReady fails, which also drops a stale
        // marker.
        if (fullScreenLoading) {
            adShowListener.onFullScreenVideoVideoError("全屏视频广告正在加载中");
            return;
        }
        if (!isFullScreenVideoReady()) {
            adShowListener.onFullScreenVideoVideoError("未加载全屏视频广告");
            return;
        }
        LogUtils.infoAlways(MSDK_TAG, "--------showFullScreenVideoAd----------");

        // Every callback clears the ready marker; a successful show counts it for fullScreenSlot's
        // source and clears the pending ids, and either failure callback marks that source
        // pending.
        fullScreenAdInterface.showFullScreenVideoAd(activity, fullScreenSlot, adShowListener, new AdVideoShowListener() {

            @Override
            public void onAdShowFailure(String message) {
                AdRequestCache.clearFullScreenReady();
                AdRequestCache.addPendingId(fullScreenSlot.getSourceId());
            }

            @Override
            public void onAdShowSuccess() {
                incrementCounter(activity, fullScreenSlot.getSourceId(), fullScreenSlot.getSameDay());
                AdRequestCache.clearFullScreenReady();
                AdRequestCache.clearPendingIds();
            }

            @Override
            public void onFailure(String message) {
                AdRequestCache.clearFullScreenReady();
                AdRequestCache.addPendingId(fullScreenSlot.getSourceId());
            }
        });
    }

    /**
     * 获取广告源
     */
    public void fetchSenseSource(Context context, String senseId, SenseListener senseListener) {
        // Requests the ad sources for one sense id. Without a token or sense id it fails at once
        // with code -1; otherwise the request carries the sense id, the token and, when device
        // info is available, application and device sections, and SenseTask reports back to the
        // given listener.
        try {
            String advToken = getToken();
            if (TextUtils.isEmpty(advToken) || TextUtils.isEmpty(senseId)) {
                senseListener.onFailure(-1, "参数异常");
                return;
            }
            // collectDeviceInfo uses the stored appId and appKey; a null result sends the request
            // without the two info sections.
            DeviceInfo deviceInfo = DeviceUtils.collectDeviceInfo(context, appId, appKey);
            JSONObject JSONParams = new JSONObject();
            JSONParams.put("adsenseid", senseId);
            JSONParams.put("token", advToken);
            if (deviceInfo != null) {
                JSONParams.put("applicationInformation", deviceInfo.applicationInfo.toJson());
                JSONParams.put("deviceInformation", deviceInfo.deviceInfo.toJson());
            }
            SenseTask senseTask = new SenseTask(JSONParams, senseListener, context);
            senseTask.fetchSense();
        } catch (Exception e) {
            // An exception while building or starting the request is printed and the listener gets
            // no callback.
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored show count for a source and sameDay and writes it back plus one, so a count
     * of 2 becomes 3; any store error is printed and ignored.
     */
    private void incrementCounter(Context context, String sourceId, String sameDay) {
        try {
            AdShowStore showStore = new AdShowStore(context);
            int showTime = showStore.getShowTime(sourceId, sameDay);
            showStore.updateShowTime(sourceId, sameDay, showTime + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the manager; drops the initialize listener so a later activation result
     * reaches no one, and unregisters activityReceiver from appContext when both are set.
     */
    public synchronized void release(Activity activity) {
        initializeListener = null;
        if (activityReceiver != null && appContext != null) {
            appContext.unregisterReceiver(activityReceiver);
        }
    }

}
