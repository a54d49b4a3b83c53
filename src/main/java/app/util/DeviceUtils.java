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

/**
 * Static readers of app and device identifiers. Most of them return "" when a lookup fails.
 */
public class DeviceUtils {

    /**
     * Returns null only when context is null. The app's values go into applicationInfo and the
     * device's into deviceInfo.
     */
    public static DeviceInfo collectDeviceInfo(Context context, String senseId, String androidId) {
        if (context == null) {
            return null;
        }

        DeviceInfo dInfo = new DeviceInfo();

        String ski_sdkVersion = "1.0.6";
        String ski_senseId = senseId;
        String ski_androidId = androidId;
        String ski_packageId = getPackageName(context);
        String ski_appId = getAppName(context);
        String ski_groupId = getAppVersion(context);
        // packageid carries the packet id from meta-data.
        String ski_imei = MetaDataUtils.getPacketId(context);

        dInfo.applicationInfo.setSdkVersion(ski_sdkVersion);
        dInfo.applicationInfo.setAppId(ski_senseId);
        dInfo.applicationInfo.setAppKey(ski_androidId);
        dInfo.applicationInfo.setPackageName(ski_packageId);
        dInfo.applicationInfo.setAppName(ski_appId);
        dInfo.applicationInfo.setAppVersion(ski_groupId);
        dInfo.applicationInfo.setPackageId(ski_imei);


        // Android ID
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // MAC地址
        String macAddress = "";
        try {
            macAddress = MacUtils.getMacAddress2(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // IMEI
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // With no telephony service, imei stays "". Otherwise an empty device IMEI is replaced by
        // the Android ID.
        if (telephonyManager != null) {
            String ime = getImei(context);
            if (ime == null || ime.length() == 0) {
                String androidId2 = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                imei = androidId2;
            } else {
                imei = ime;
            }
        }

        // 移除空格
        String model = Build.MODEL.trim().replaceAll(" ", "");
        // The value comes from Build.BOARD. Spaces are stripped, so "ab cd" becomes "abcd".
        String brand = Build.BOARD.trim().replaceAll(" ", "");

        String sdkv = Build.VERSION.SDK_INT + "";
        String sourceId = Build.VERSION.RELEASE;
        // "1" means Wi-Fi and "0" means any other network or none; see getNetworkType.
        String packageId = getNetworkType(context); // WIFI

        // 装填
        String imei2 = MelteFenManager.getInstance().deviceId;
        if (imei2 != null && imei2.length() > 0) {
            dInfo.deviceInfo.setImei(imei2);
        } else {
            dInfo.deviceInfo.setImei(imei);
        }

        dInfo.deviceInfo.setAndroidId(androidID);
        dInfo.deviceInfo.setMac(macAddress);
        dInfo.deviceInfo.setMobileModel(model);
        dInfo.deviceInfo.setManufacture(brand);
        dInfo.deviceInfo.setNetworkType(packageId);
        dInfo.deviceInfo.setSysVersionCode(sdkv);
        dInfo.deviceInfo.setSysVersionName(sourceId);
        // sysType is always 1 in collected device info.
        dInfo.deviceInfo.setSysType(1);

        return dInfo;
    }

    public static String getAppName(Context context) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        PackageManager pm2 = context.getPackageManager();
        String name = pi.applicationInfo.loadLabel(pm2).toString();
        return name;
    }

    /**
     * Returns getDeviceId(), which may be null. Any exception, such as a SecurityException when
     * the phone-state permission is missing, falls back to the Android ID.
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getDeviceId();
        } catch (Exception e) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId;
        }
    }

    /**
     * Returns "" when the package lookup fails.
     */
    public static String getPackageName(Context context) {
        String appName = "";

        try {
            PackageManager pkgMgr = context.getPackageManager();
            PackageInfo pkgInfo = pkgMgr.getPackageInfo(context.getPackageName(), 0);
            appName = pkgInfo.packageName;
        } catch (Exception ex) {
        }

        return appName;
    }

    /**
     * Returns "" only on NameNotFoundException; a manifest without a versionName yields null.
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
     * True whenever an active network is reported; its connected state is not checked.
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

    /**
     * "1" only for an active Wi-Fi network; any other type, or no network, gives "0".
     */
    public static String getNetworkType(Context context) {
        String packageId = "0";

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    packageId = "1";
                }
            }
        }

        return packageId;
    }


}
