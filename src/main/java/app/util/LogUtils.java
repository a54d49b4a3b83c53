/*
 * Wrappers over android.util.Log that use "ROC_MSDK" when the tag is null or empty and print only
 * when flags in AdReportConfig allow. error, infoVerbose and warn print only when LOG_LEVEL is 1,
 * and warnVerbose only when VERBOSE_LEVEL is 1. infoAlways prints unconditionally, using the tag
 * exactly as given.
 */
package app.util;

import android.util.Log;

import com.meltefen.core.AdReportConfig;

public class LogUtils {

    public static void error(String tag, String string) {
        if (AdReportConfig.LOG_LEVEL == 1) {
            if (tag == null || tag.equals("")) {
                tag = "ROC_MSDK";
            }
            Log.e(tag, string);
        }
    }

    public static void warnVerbose(String tag, String string) {
        if (AdReportConfig.VERBOSE_LEVEL == 1) {
            if (tag == null || tag.equals("")) {
                tag = "ROC_MSDK";
            }
            Log.w(tag, string);
        }
    }

    /**
     * Gated by LOG_LEVEL, like error and warn, not by VERBOSE_LEVEL.
     */
    public static void infoVerbose(String tag, String string) {
        if (AdReportConfig.LOG_LEVEL == 1) {
            if (tag == null || tag.equals("")) {
                tag = "ROC_MSDK";
            }
            Log.i(tag, string);
        }
    }

    //  生成环境可打印
    public static void infoAlways(String tag, String string) {
        // No tag substitution is done here, so a null tag goes straight to Log.i.
        Log.i(tag, string);
    }

    public static void warn(String tag, String string) {
        if (AdReportConfig.LOG_LEVEL == 1) {
            if (tag == null || tag.equals("")) {
                tag = "ROC_MSDK";
            }
            Log.w(tag, string);
        }
    }

}
