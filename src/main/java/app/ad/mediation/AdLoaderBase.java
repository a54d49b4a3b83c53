/*
 * Abstract base that records, per ad format, the Activity, slot and listeners a caller supplied,
 * so a platform adapter subclass can use them when it loads or shows an ad. Load calls and show
 * calls for the same format write separate groups of fields. Most close methods also destroy
 * slots. The splash listeners are static and so are shared by every adapter instance, while all
 * other state belongs to one instance. Subclasses supply the teardown hooks and readiness checks
 * declared at the end.
 */
package app.ad.mediation;

import android.app.Activity;
import android.content.Context;

import com.meltefen.ad.module.MelteFenSlot;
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

/**
 * Base for adapters created by MediationInitializer.createAdapter. The concrete load and show
 * methods only store the caller's activity, slot and listeners in per-format fields, and the
 * matching on...AdClose method releases them. All of these lock on the adapter instance, but init
 * does not.
 */
public abstract class AdLoaderBase {
    /**
     * Written only by init, which takes no lock; no method in this class reads these three values.
     */
    public Context context;
    public String adAppId;
    public String adAppKey;

    public Activity bannerActivity;                                 //横幅广告
    public MelteFenSlot bannerMelteFenSlot;                               //横幅广告 请求位
    public AdShowListener bannerAdShowListener;                     //横幅广告 显示监听
    public NeoBannerAdListener neoBannerAdListener;

    public Activity splashActivity;                                 //开屏广告
    public MelteFenSlot splashMelteFenSlot;                               //开屏广告 请求位
    /**
     * Static, unlike the other fields: every adapter instance reads and writes the same splash
     * listeners. The instance methods lock only their own instance, so loadSplashAd or
     * onSplashAdClose on one adapter replaces or clears these for all of them.
     */
    public static AdShowListener splashAdShowListener;
    public static NeoSplashAdListener neoSplashAdListener;

    public Activity interstitialActivity;                           //插屏广告
    public MelteFenSlot interstitialMelteFenSlot;                         //插屏广告 请求位
    public AdLoadListener interstitialAdLoadListener;
    /**
     * This field and the three below are written by showInterstitialAd; the three above are
     * written by loadInterstitialAd.
     */
    public AdShowListener interstitialAdShowListener;
    public Activity showInterstitialActivity;
    public MelteFenSlot showInterstitialMelteFenSlot;                     //插屏广告 请求位  显示
    public NeoShowInterstitialAdListener neoShowInterstitialAdListener;

    public Activity showRewardVideoActivity;                        //激励视频广告
    public MelteFenSlot showRewardVideoMelteFenSlot;                      //激励视频广告 请求位  显示
    public AdVideoShowListener adRewardVideoShowListener;
    /**
     * This field, adRewardVideoLoadListener and rewardVideoMelteFenSlot are written by
     * loadRewardVideoAd; the other four reward fields are written by showRewardVideoAd.
     */
    public Activity rewardVideoActivity;
    public AdVideoLoadListener adRewardVideoLoadListener;
    public MelteFenSlot rewardVideoMelteFenSlot;                          //激励视频广告 请求位
    public NeoShowRewardVideoAdListener neoShowRewardVideoAdListener;

    /**
     * Only loadFullScreenVideoAd and showFullScreenVideoAd write these seven fields, and no close
     * method in this class clears them or destroys their slots.
     */
    public Activity showFullScreenVideoActivity;                    //全屏视频广告
    public MelteFenSlot showFullScreenMelteFenSlot;                       //全屏视频广告 请求位  显示
    public Activity fullScreenVideoActivity;
    public MelteFenSlot fullScreenMelteFenSlot;
    public AdVideoLoadListener adFullScreenVideoLoadListener;
    public AdVideoShowListener adFullScreenVideoShowListener;
    public NeoShowFullScreenVideoAdListener neoShowFullScreenVideoAdListener;

    public Activity nativeActivity;                                 //Native广告
    public MelteFenSlot nativeMelteFenSlot;                               //Native广告 请求位
    public AdShowListener nativeAdShowListener;
    public NeoNativeAdListener neoNativeAdListener;

    public Activity showNativeExpressActivity;                      //NativeExpress广告
    /**
     * Written by showNativeExpressAd together with showNativeExpressActivity,
     * neoShowNativeExpressListener and nativeExpressAdShowListener; the remaining express fields
     * come from loadNativeExpressAd.
     */
    public MelteFenSlot showNativeExpressSlot;                         //NativeExpress广告 请求位  显示
    public AdShowListener nativeExpressAdShowListener;
    public Activity nativeExpressActivity;
    public AdLoadListener nativeExpressAdLoadListener;
    public MelteFenSlot nativeExpressMelteFenSlot;                        //NativeExpress广告 请求位
    public NeoNativeExpressAdListener neoNativeExpressAdListener;
    public NeoShowNativeExpressListener neoShowNativeExpressListener;

    /**
     * Each call overwrites all three values without checking for null or empty input.
     */
    public void init(Context context, String adAppId, String adAppKey) {
        this.context = context;
        this.adAppId = adAppId;
        this.adAppKey = adAppKey;
    }

    /**
     * A repeat call replaces the stored references, and the slot from the earlier call is not
     * destroyed here; the same holds for every load and show method below.
     */
    public synchronized void loadBannerAd(Activity activity, MelteFenSlot adSlot, NeoBannerAdListener neoBannerAdListener,
                                          AdShowListener adShowListener) {
        this.bannerActivity = activity;
        this.bannerMelteFenSlot = adSlot;
        this.neoBannerAdListener = neoBannerAdListener;
        this.bannerAdShowListener = adShowListener;
    }

    public synchronized void loadFullScreenVideoAd(Activity activity, MelteFenSlot adSlot, AdVideoLoadListener adVideoLoadListener) {
        this.fullScreenVideoActivity = activity;
        this.fullScreenMelteFenSlot = adSlot;
        this.adFullScreenVideoLoadListener = adVideoLoadListener;
    }

    public synchronized void loadInterstitialAd(Activity activity, MelteFenSlot adSlot, AdLoadListener adLoadListener) {
        this.interstitialActivity = activity;
        this.interstitialMelteFenSlot = adSlot;
        this.interstitialAdLoadListener = adLoadListener;
    }

    public synchronized void loadNativeAd(Activity activity, MelteFenSlot adSlot, NeoNativeAdListener neoNativeAdListener, AdShowListener adShowListener) {
        this.nativeActivity = activity;
        this.nativeMelteFenSlot = adSlot;
        this.neoNativeAdListener = neoNativeAdListener;
        this.nativeAdShowListener = adShowListener;
    }

    public synchronized void loadNativeExpressAd(Activity activity, MelteFenSlot adSlot, NeoNativeExpressAdListener neoNativeExpressAdListener, AdLoadListener adLoadListener) {
        this.nativeExpressActivity = activity;
        this.nativeExpressMelteFenSlot = adSlot;
        this.neoNativeExpressAdListener = neoNativeExpressAdListener;
        this.nativeExpressAdLoadListener = adLoadListener;
    }

    public synchronized void loadRewardVideoAd(Activity activity, MelteFenSlot adSlot, AdVideoLoadListener adVideoLoadListener) {
        this.rewardVideoActivity = activity;
        this.rewardVideoMelteFenSlot = adSlot;
        this.adRewardVideoLoadListener = adVideoLoadListener;
    }

    /**
     * The activity and slot stay per instance, but the two listeners go into the shared static
     * fields.
     */
    public synchronized void loadSplashAd(Activity activity, MelteFenSlot adSlot, NeoSplashAdListener neoSplashAdListener, AdShowListener adShowListener) {
        this.splashActivity = activity;
        this.splashMelteFenSlot = adSlot;
        AdLoaderBase.neoSplashAdListener = neoSplashAdListener;
        AdLoaderBase.splashAdShowListener = adShowListener;
    }

    /**
     * Releases the references before destroying the slot. bannerMelteFenSlot itself stays assigned,
     * so a second close calls destory() on the same slot again.
     */
    public synchronized void onBannerAdClose() {
        bannerActivity = null;
        neoBannerAdListener = null;
        // The check lets close run before any load, while the slot is still null.
        if (bannerMelteFenSlot != null) {
            bannerMelteFenSlot.destory();
        }
    }

    /**
     * Clears both the load-side and show-side interstitial fields, then destroys the load slot
     * before the show slot. If both calls were given the same slot object, destory runs on it
     * twice. Neither slot field is nulled.
     */
    public synchronized void onInterstitialAdClose() {
        interstitialActivity = null;
        interstitialAdLoadListener = null;
        showInterstitialActivity = null;
        neoShowInterstitialAdListener = null;
        interstitialAdShowListener = null;
        if (interstitialMelteFenSlot != null) {
            interstitialMelteFenSlot.destory();
        }
        if (showInterstitialMelteFenSlot != null) {
            showInterstitialMelteFenSlot.destory();
        }
    }

    /**
     * Same pattern as the banner close: nativeMelteFenSlot keeps its value after destory.
     */
    public synchronized void onNativeAdClose() {
        nativeActivity = null;
        neoNativeAdListener = null;
        nativeAdShowListener = null;
        if (nativeMelteFenSlot != null) {
            nativeMelteFenSlot.destory();
        }
    }

    /**
     * Nulls only three references. showNativeExpressActivity, nativeExpressAdLoadListener,
     * neoShowNativeExpressListener and both express slots keep their values, and no destory call
     * is made.
     */
    public synchronized void onNativeExpressAdClose() {
        nativeExpressActivity = null;
        neoNativeExpressAdListener = null;
        nativeExpressAdShowListener = null;
    }

    /**
     * Covers both reward groups and destroys the load slot before the show slot. As with
     * interstitials, a slot passed to both calls is destroyed twice, and neither slot field is
     * nulled.
     */
    public synchronized void onRewardVideoAdClose() {
        rewardVideoActivity = null;
        showRewardVideoActivity = null;
        adRewardVideoLoadListener = null;
        neoShowRewardVideoAdListener = null;
        adRewardVideoShowListener = null;
        if (rewardVideoMelteFenSlot != null) {
            rewardVideoMelteFenSlot.destory();
        }
        if (showRewardVideoMelteFenSlot != null) {
            showRewardVideoMelteFenSlot.destory();
        }
    }

    /**
     * Nulling the static listeners here clears them for every adapter instance, not just this one.
     */
    public synchronized void onSplashAdClose() {
        splashActivity = null;
        neoSplashAdListener = null;
        splashAdShowListener = null;
        if (splashMelteFenSlot != null) {
            splashMelteFenSlot.destory();
        }
    }

    /**
     * Show-side fields are distinct from the load-side ones, so a show call leaves the values from
     * loadFullScreenVideoAd in place.
     */
    public synchronized void showFullScreenVideoAd(Activity activity, MelteFenSlot adSlot, NeoShowFullScreenVideoAdListener neoShowFullScreenVideoAdListener, AdVideoShowListener adVideoShowListener) {
        this.showFullScreenVideoActivity = activity;
        this.showFullScreenMelteFenSlot = adSlot;
        this.neoShowFullScreenVideoAdListener = neoShowFullScreenVideoAdListener;
        this.adFullScreenVideoShowListener = adVideoShowListener;
    }

    public synchronized void showInterstitialAd(Activity activity, MelteFenSlot adSlot, NeoShowInterstitialAdListener neoShowInterstitialAdListener, AdShowListener adShowListener) {
        this.showInterstitialActivity = activity;
        this.showInterstitialMelteFenSlot = adSlot;
        this.neoShowInterstitialAdListener = neoShowInterstitialAdListener;
        this.interstitialAdShowListener = adShowListener;
    }

    public synchronized void showRewardVideoAd(Activity activity, MelteFenSlot adSlot, NeoShowRewardVideoAdListener neoShowRewardVideoAdListener, AdVideoShowListener adVideoShowListener) {
        this.showRewardVideoActivity = activity;
        this.showRewardVideoMelteFenSlot = adSlot;
        this.neoShowRewardVideoAdListener = neoShowRewardVideoAdListener;
        this.adRewardVideoShowListener = adVideoShowListener;
    }

    /**
     * The AdShowListener goes into nativeExpressAdShowListener, which onNativeExpressAdClose
     * clears. The other three values stored here survive that close.
     */
    public synchronized void showNativeExpressAd(Activity activity, MelteFenSlot adSlot, NeoShowNativeExpressListener neoShowNativeExpressListener, AdShowListener adShowListener) {
        this.showNativeExpressActivity = activity;
        this.showNativeExpressSlot = adSlot;
        this.neoShowNativeExpressListener = neoShowNativeExpressListener;
        this.nativeExpressAdShowListener = adShowListener;
    }


    /**
     * None of the close methods above calls these teardown hooks; each subclass defines them.
     */
    public abstract void destoryBannerView();

    public abstract void destoryNativeAd();

    public abstract void destoryFullVideoAd();

    public abstract void destoryRewardVideoAd();

    /**
     * Readiness is answered by the subclass. The ready lists in AdRequestCache are separate, and
     * nothing in this class consults them.
     */
    public abstract boolean isRewardVideoReady();

    public abstract boolean isFullScreenVideoReady();

    public abstract boolean isNativeExpressAdReady();

    public abstract boolean isInterstitialReady();
}
