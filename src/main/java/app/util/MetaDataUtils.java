/*
 * Reads values from the app's manifest meta-data through PackageManager. The two generic getters
 * return 0 or "" when the key is absent or when any exception occurs. Examples are an app with no
 * meta-data, where the Bundle is null, or a non-Integer value read as an int. The named accessors
 * only fix the key.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.meltefen.core.AdReportConfig;

public class MetaDataUtils {

    public static int getMetaDataInt(Context context, String key) {
        int value = 0;

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData.containsKey(key)) {
                // A value of any other type fails the Integer cast, is caught below and gives 0.
                value = (Integer) metaData.get(key);
            } else {
                LogUtils.error("", "meta-data 中不存在key");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return value;
    }

    public static String getMetaDataString(Context context, String key) {
        String value = "";

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData.containsKey(key)) {
                // Any value type is converted through toString, so an integer entry 42 gives "42".
                // A key present with a null value throws here and ends as "".
                value = metaData.get(key).toString();
            } else {
                LogUtils.error("", "meta-data 中不存在key");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return value == null ? "" : value.trim();
    }

    public static String getPacketId(Context context) {
        return MetaDataUtils.getMetaDataString(context, "NEO_PACKET_ID");
    }

    public static String getTrackingKey(Context context) {
        String key = MetaDataUtils.getMetaDataString(context, "NEO_TRACKING_KEY");

        // Printed with infoAlways, so the value appears in the log whatever LOG_LEVEL is.
        LogUtils.infoAlways("ROC_MSDK","热云激活key:" + key);

        return key;
    }

    public static String getChannelId(Context context) {
        return MetaDataUtils.getMetaDataString(context, "NEO_CHANNELID");
    }

    public static int getMetaFlag(Context context) {
        return MetaDataUtils.getMetaDataInt(context, AdReportConfig.META_FLAG_KEY);
    }

}
