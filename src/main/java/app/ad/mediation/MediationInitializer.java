/*
 * Starts the mediation SDK for a platform and builds that platform's adapter by reflection.
 * Platform 10 is the only id mapped to an adapter class and the only one init acts on; init
 * records success or failure in sdkInitialized. createAdapter takes a class name, such as the one
 * getAdapterKey returns, and calls that class's static getInstance to obtain an AdLoaderBase.
 */
package app.ad.mediation;

import app.util.LogUtils;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.meltefen.core.AdReportConfig;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 初始化对应平台SDK
 *
 */
public class MediationInitializer {
    /**
     * 各平台 广告SDK 是否初始化成功
     */
    public static boolean sdkInitialized;

    /**
     * Adapter的类名
     */
    public static HashMap<Integer, String> adapterClassNames = new HashMap<>();

    static {
        //各平台Adapter与平台ID的对应关系，和Adapter的类名
        adapterClassNames.put(10, "com.meltefen.ad.instance.TopOn");                 // TopOn
    }

    /**
     * 初始化各平台广告SDK
     *
     */
    public static void init(Context context, int platformId, String sdkInitId, String sdkInitKey) {
        // Any other platformId returns at once and leaves sdkInitialized at its previous value,
        // which stays false until some call sets it.
        if (platformId == 10) {
            if (!(TextUtils.isEmpty(sdkInitId))) {
                try {
                    // The package name is passed as the app name. Only Error is caught below; an
                    // Exception from initialize escapes init with sdkInitialized unchanged.
                    TTMediationAdSdk.initialize(context, buildAdConfig(sdkInitId,context.getPackageName()));
                    LogUtils.infoAlways("ROC_MSDK", "MSDK初始化成功" + " appid:" + sdkInitId);
                    sdkInitialized = true;
                } catch (Error error) {
                    sdkInitialized = false;
                    LogUtils.infoAlways("ROC_MSDK", "MSDK 初始化失败");
                }
            } else {
                sdkInitialized = false;
                LogUtils.infoAlways("ROC_MSDK", "MSDK 初始化失败 sdkInitId为空。");
            }
        }
    }

    private static TTAdConfig buildAdConfig(String appId, String appName) { //设置聚合ADN配置
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName(appName)
                .isPanglePaid(false)
                .openDebugLog(AdReportConfig.debugMode != 0)
                .usePangleTextureView(true)
                //通知栏样式设置
                .setPangleTitleBarTheme(1)
                //是否允许sdk展示通知栏提示
                .allowPangleShowNotify(true)
                //是否在锁屏场景支持展示广告落地页
                .allowPangleShowPageWhenScreenLock(true)
                //允许直接下载的网络类型
                .setPangleDirectDownloadNetworkType(4, 3)
                .needPangleClearTaskReset()
                .build();
    }

    /**
     * 根据平台ID获取对应Adapter的类名
     * @param platformId 平台ID
     * @return Adapter类名
     */
    public static String getAdapterKey(int platformId) {
        // Returns null for any id but 10. Passing that null to createAdapter makes Class.forName
        // throw, and the catch there turns it into a null adapter.
        return adapterClassNames.get(platformId);
    }

    /**
     * 根据Adapter的类名 加载Adapter
     * @param adapterClassName Adapter类名
     * @return Adapter实例
     */
    public static AdLoaderBase createAdapter(String adapterClassName) {
        AdLoaderBase adAdapter = null;
        try {
            // getMethod finds only public methods, and invoke with a null receiver needs
            // getInstance to be static and take no arguments. A missing class, a missing method,
            // or a result that is not an AdLoaderBase all end in the catch and a null return.
            Class<?> clazz = Class.forName(adapterClassName);
            Method initMethod = clazz.getMethod("getInstance", new Class[]{});
            adAdapter = (AdLoaderBase) initMethod.invoke(null, new Object[]{});
            // A null from getInstance also falls through to return null.
            if (adAdapter != null) {
                return adAdapter;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
