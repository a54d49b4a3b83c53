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
     * All state is static and reached only through static synchronized methods, so every access
     * holds the class lock. adSlots keeps one slot per fixed key, and each put replaces the
     * previous slot for that format.
     */
    private static LinkedHashMap<String, MelteFenSlot> adSlots = new LinkedHashMap<>();
    private static LinkedHashMap<String, List<AdShowInfo>> adShowInfos = new LinkedHashMap<>();
    private static LinkedList<String> taskIds = new LinkedList<>();
    private static LinkedList<String> taskIds2 = new LinkedList<>();
    /**
     * The Ld, Sd, Ld2 and Cd lists are only appended to, tested for being non-empty and cleared.
     * Duplicates are kept, and one clear drops every pending entry.
     */
    private static LinkedList<Integer> taskAdTypeLd = new LinkedList<>();
    private static LinkedList<Integer> taskAdTypeSd = new LinkedList<>();
    private static LinkedList<Integer> taskAdTypeLd2 = new LinkedList<>();
    private static LinkedList<Integer> taskAdTypeCd = new LinkedList<>();


    public static synchronized void addLoadType(int adType) {
        taskAdTypeLd.add(adType);
    }

    public static synchronized void addLoadedId(String ids) {
        taskIds.add(ids);
    }

    public static synchronized void addCloseType(int adType) {
        taskAdTypeCd.add(adType);
    }

    /**
     * Linear scan with equals on each stored id. No method here removes entries from taskIds, so
     * an id stays matched for the life of the process.
     */
    public static synchronized boolean containsLoadedId(String ids) {
        if (taskIds != null) {
            for (int i = 0; i < taskIds.size(); i++) {
                if (taskIds.get(i).equals(ids)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public static synchronized void clearLoadTypes() {
        if (taskAdTypeLd != null) {
            taskAdTypeLd.clear();
        }
    }

    public static synchronized void clearPendingIds() {
        if (taskIds2 != null) {
            taskIds2.clear();
        }
    }

    public static synchronized void clearShowTypes() {
        if (taskAdTypeSd != null) {
            taskAdTypeSd.clear();
        }
    }

    public static synchronized void clearCloseTypes() {
        if (taskAdTypeCd != null) {
            taskAdTypeCd.clear();
        }
    }

    public static synchronized boolean hasLoadTypes() {
        return taskAdTypeLd.size() > 0;
    }

    public static synchronized void addPendingId(String ids) {
        taskIds2.add(ids);
    }

    public static synchronized boolean hasShowTypes() {
        return taskAdTypeSd.size() > 0;
    }

    /**
     * An unknown token gets a new empty list that is not stored, so adding to it does not change
     * the cache. A known token returns the stored list itself, so changes to it are shared with
     * every caller.
     */
    public static synchronized List<AdShowInfo> getAdList(String token) {
        List<AdShowInfo> adShowInfoList = adShowInfos.get(token);
        if (adShowInfoList == null) {
            return new ArrayList<>();
        }
        return adShowInfoList;
    }

    /**
     * Replaces any list already stored under the same token.
     */
    public static synchronized void putAdList(String token, List<AdShowInfo> adShowInfoList) {
        adShowInfos.put(token, adShowInfoList);
    }

    /**
     * Fixed key per format, so only the most recent interstitial slot is kept.
     */
    public static synchronized void putCpSlot(MelteFenSlot adSlot) {
        String api = "CPAdSdkSlot";
        adSlots.put(api, adSlot);
    }

    public static synchronized void addShowType(int adType) {
        taskAdTypeSd.add(adType);
    }

    public static synchronized void putFsvSlot(MelteFenSlot adSlot) {
        String api = "FSVAdSdkSlot";
        adSlots.put(api, adSlot);
    }

    public static synchronized void clearReadyTypes() {
        if (taskAdTypeLd2.size() > 0) {
            taskAdTypeLd2.clear();
        }
    }

    public static synchronized boolean hasReadyTypes() {
        return taskAdTypeLd2.size() > 0;
    }

    public static synchronized void addReadyType(int adType) {
        taskAdTypeLd2.add(adType);
    }

    public static synchronized void putRvSlot(MelteFenSlot adSlot) {
        String api = "RVAdSdkSlot";
        adSlots.put(api, adSlot);
    }

    public static synchronized boolean hasCloseTypes() {
        return taskAdTypeCd.size() > 0;
    }


}
