/*
 * Process-wide cache held in static fields behind class-locked methods. It holds interstitial,
 * full-screen and reward-video slots under one fixed key each, ad show lists per token, lists of
 * loaded and pending ids, and per-format ready markers. Callers add a marker when a format becomes
 * available, test it with the matching has method, and clear it in bulk. No method here removes a
 * single entry.
 */
package app.ad.mediation;

import app.model.AdShowInfo;

import com.meltefen.ad.module.MelteFenSlot;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 广告请求缓存
 */
public class AdRequestCache {
    /**
     * Each put method uses a constant key, so a new slot replaces the previous one of that format;
     * no method here reads this map back.
     */
    private static LinkedHashMap<String, MelteFenSlot> adSlots = new LinkedHashMap<>();
    /**
     * Keyed by token; iteration order follows the first put of each token.
     */
    private static LinkedHashMap<String, List<AdShowInfo>> adShowInfos = new LinkedHashMap<>();
    private static LinkedList<String> loadedIds = new LinkedList<>();
    private static LinkedList<String> pendingIds = new LinkedList<>();
    /**
     * The ready and loaded lists are only appended to, tested for being non-empty and cleared.
     * Duplicates are kept, and one clear drops every pending entry.
     */
    private static LinkedList<Integer> fullScreenReady = new LinkedList<>();
    private static LinkedList<Integer> rewardVideoReady = new LinkedList<>();
    private static LinkedList<Integer> interstitialReady = new LinkedList<>();
    private static LinkedList<Integer> nativeExpressLoaded = new LinkedList<>();


    public static synchronized void addFullScreenReady(int adType) {
        fullScreenReady.add(adType);
    }

    public static synchronized void addLoadedId(String ids) {
        loadedIds.add(ids);
    }

    public static synchronized void addNativeExpressLoaded(int adType) {
        nativeExpressLoaded.add(adType);
    }

    /**
     * Linear scan with equals on each stored id. No method here removes entries from loadedIds, so
     * an id stays matched for the life of the process.
     */
    public static synchronized boolean containsLoadedId(String ids) {
        if (loadedIds != null) {
            for (int i = 0; i < loadedIds.size(); i++) {
                if (loadedIds.get(i).equals(ids)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public static synchronized void clearFullScreenReady() {
        if (fullScreenReady != null) {
            fullScreenReady.clear();
        }
    }

    /**
     * pendingIds is only added to or cleared in this class; nothing here queries it.
     */
    public static synchronized void clearPendingIds() {
        if (pendingIds != null) {
            pendingIds.clear();
        }
    }

    public static synchronized void clearRewardVideoReady() {
        if (rewardVideoReady != null) {
            rewardVideoReady.clear();
        }
    }

    public static synchronized void clearNativeExpressLoaded() {
        if (nativeExpressLoaded != null) {
            nativeExpressLoaded.clear();
        }
    }

    public static synchronized boolean hasFullScreenReady() {
        // True after at least one addFullScreenReady since the last clear; for example, two adds
        // followed by one clear gives false.
        return fullScreenReady.size() > 0;
    }

    public static synchronized void addPendingId(String ids) {
        pendingIds.add(ids);
    }

    public static synchronized boolean hasRewardVideoReady() {
        return rewardVideoReady.size() > 0;
    }

    /**
     * Returns the stored list itself, so the caller's edits change the cache. An unknown token, or
     * one stored with a null list, gets a new empty ArrayList that is not saved, so adding to it
     * registers nothing.
     */
    public static synchronized List<AdShowInfo> getAdList(String token) {
        List<AdShowInfo> adShowInfoList = adShowInfos.get(token);
        if (adShowInfoList == null) {
            return new ArrayList<>();
        }
        return adShowInfoList;
    }

    /**
     * Replaces any list already held for the token.
     */
    public static synchronized void putAdList(String token, List<AdShowInfo> adShowInfoList) {
        adShowInfos.put(token, adShowInfoList);
    }

    public static synchronized void putInterstitialSlot(MelteFenSlot adSlot) {
        adSlots.put("CPAdSdkSlot", adSlot);
    }

    public static synchronized void addRewardVideoReady(int adType) {
        rewardVideoReady.add(adType);
    }

    public static synchronized void putFullScreenSlot(MelteFenSlot adSlot) {
        adSlots.put("FSVAdSdkSlot", adSlot);
    }

    public static synchronized void clearInterstitialReady() {
        if (interstitialReady.size() > 0) {
            interstitialReady.clear();
        }
    }

    public static synchronized boolean hasInterstitialReady() {
        return interstitialReady.size() > 0;
    }

    public static synchronized void addInterstitialReady(int adType) {
        interstitialReady.add(adType);
    }

    public static synchronized void putRewardVideoSlot(MelteFenSlot adSlot) {
        adSlots.put("RVAdSdkSlot", adSlot);
    }

    public static synchronized boolean hasNativeExpressLoaded() {
        return nativeExpressLoaded.size() > 0;
    }


}
