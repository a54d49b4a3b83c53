/*
 * Static helpers that read app and device details from Android system services. collectDeviceInfo
 * gathers them into one DeviceInfo, using the other helpers here together with MacUtils and
 * MetaDataUtils, and lets MelteFenManager.deviceId override the telephony ID. Each remaining
 * method queries PackageManager, TelephonyManager or ConnectivityManager on its own and can be
 * called directly, as AdReportTask does with getImei.
 */
package app.util;

import app.model.info.DeviceInfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.meltefen.core.MelteFenManager;

public class DeviceUtils {

    /**
     * Returns null only when context is null. The app's values go into applicationInfo and the
     * device's into deviceInfo.
     */
    public static DeviceInfo collectDeviceInfo(Context context, String appId, String appKey) {
        if (context == null) {
            return null;
        }

        DeviceInfo dInfo = new DeviceInfo();

        dInfo.applicationInfo.setSdkVersion("1.0.6");
        dInfo.applicationInfo.setAppId(appId);
        dInfo.applicationInfo.setAppKey(appKey);
        dInfo.applicationInfo.setPackageName(getPackageName(context));
        dInfo.applicationInfo.setAppName(getAppName(context));
        dInfo.applicationInfo.setAppVersion(getAppVersion(context));
        // packageid carries the packet id from meta-data.
        dInfo.applicationInfo.setPackageId(MetaDataUtils.getPacketId(context));


        // Android ID
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // MAC地址
        String macAddress = "";
        // An Exception from MacUtils leaves the MAC empty, but an Error thrown there is not caught
        // here.
        try {
            macAddress = MacUtils.getMacAddress(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // IMEI
        String imei = "";
        // Only the presence of a TelephonyManager is checked; getImei looks it up again itself.
        // Without a manager the ID stays "". A null or empty result falls back to the Android ID.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String ime = getImei(context);
            if (ime == null || ime.length() == 0) {
                imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                imei = ime;
            }
        }

        // 移除空格
        String model = Build.MODEL.trim().replaceAll(" ", "");
        String board = Build.BOARD.trim().replaceAll(" ", "");

        String sdkv = Build.VERSION.SDK_INT + "";
        String sysVersionName = Build.VERSION.RELEASE;
        String networkType = getNetworkType(context);

        // 装填
        String deviceId = MelteFenManager.getInstance().deviceId;
        // Same precedence as in AdReportTask: a non-empty manager deviceId replaces the ID
        // collected above.
        if (deviceId != null && deviceId.length() > 0) {
            dInfo.deviceInfo.setImei(deviceId);
        } else {
            dInfo.deviceInfo.setImei(imei);
        }

        dInfo.deviceInfo.setAndroidId(androidID);
        dInfo.deviceInfo.setMac(macAddress);
        dInfo.deviceInfo.setMobileModel(model);
        dInfo.deviceInfo.setManufacture(board);
        dInfo.deviceInfo.setNetworkType(networkType);
        dInfo.deviceInfo.setSysVersionCode(sdkv);
        dInfo.deviceInfo.setSysVersionName(sysVersionName);
        // sysType is always 1 in collected device info.
        dInfo.deviceInfo.setSysType(1);

        return dInfo;
    }

    /**
     * Returns the display label loaded through PackageManager, not the package name.
     */
    public static String getAppName(Context context) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi.applicationInfo.loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Any exception, including a missing permission or a null manager, yields the Android ID
     * instead. A null returned by getDeviceId is passed back as is.
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getDeviceId();
        } catch (Exception e) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * Any failure is swallowed and "" is returned.
     */
    public static String getPackageName(Context context) {
        String packageName = "";

        try {
            PackageManager pkgMgr = context.getPackageManager();
            PackageInfo pkgInfo = pkgMgr.getPackageInfo(context.getPackageName(), 0);
            packageName = pkgInfo.packageName;
        } catch (Exception ex) {
        }

        return packageName;
    }

    /**
     * PackageInfo.versionName can be null when the app declares none, so the result may be null as
     * well as "".
     */
    public static String getAppVersion(Context ctx) {
        String versionName = "";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * True whenever an active network is reported, without checking whether it is actually
     * connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            return connectivityManager.getActiveNetworkInfo() != null;
        }
    }

    public static String getNetworkType(Context context) {
        // "0" covers both no active network and any non-Wi-Fi type; only Wi-Fi gives "1".
        String networkType = "0";

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = "1";
                }
            }
        }

        return networkType;
    }


}
