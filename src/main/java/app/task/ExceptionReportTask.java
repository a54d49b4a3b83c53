/*
 * Turns a Throwable into its stack-trace text and posts it, with a packet number and SDK version,
 * to the error endpoint, resending on failure. The constructor stores the context, creates one
 * RetryCallback and fills the fields. Every report() on this instance reuses that callback, so its
 * retryCount carries across resends. report() chooses the URL, builds the JSON and starts an
 * HttpTask; each failure calls report() again until the count reaches 3.
 */
package app.task;

import app.net.HttpCallback;
import app.net.HttpTask;
import app.net.parse.ReportParser;
import app.util.LogUtils;
import app.util.PreferenceStore;

import android.content.Context;
import android.text.TextUtils;

import com.meltefen.core.AdReportConfig;
import com.meltefen.model.response.ReportTaskResponse;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionReportTask {

    private String packetNo = "";
    private String sdkVersion = "";
    private String stackTrace = "";
    private Context context;
    private RetryCallback callback;

    private class RetryCallback implements HttpCallback<ReportTaskResponse> {

        /**
         * Trace when every request fails: failures seen with counts 0, 1 and 2 each start a resend
         * and then increment. The fourth failure sees 3 and resets to 0, so one report() call
         * leads to at most four requests.
         */
        private int retryCount = 0;

        @Override
        public void onFailure(int statusCode, String errorMessage) {
            if (retryCount < 3) {
                LogUtils.warnVerbose("", "ExceptionReportTask上报失败，再试一次  reportCount: " + retryCount);
                // The resend is started before the counter increments.
                report();
                ++retryCount;
            } else {
                retryCount = 0;
            }
        }

        @Override
        public void onSuccess(ReportTaskResponse response) {
            retryCount = 0;
        }
    }

    public ExceptionReportTask(Context context, String packetNo, Throwable tr) {
        this.context = context;
        callback = new RetryCallback();

        // A null throwable only logs, leaving the fields as empty strings. Context and callback
        // are already set, so report() still sends a body with empty values.
        if (tr == null) {
            LogUtils.error("", "ExceptionReportTask exception == null");
            return;
        }

        setPacketNo(packetNo);
        setSdkVersion("1.0.6");
        setStackTrace(getStackTraceString(tr));
    }

    public void setPacketNo(String str) {
        this.packetNo = str;
    }

    public String getPacketNo() {
        return this.packetNo;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public String getStackTrace() {
        return this.stackTrace;
    }

    public void report() {
        String userDefinedUrl = PreferenceStore.of(context).getString("reportUrl", "");
        // Uses the same "reportUrl" override as AdReportTask, but appends "/api/wrong" and falls
        // back to WRONG_URL.
        String reportUrl = TextUtils.isEmpty(userDefinedUrl) ? AdReportConfig.WRONG_URL : userDefinedUrl + "/api/wrong";
        JSONObject postData = toJson();
        HttpTask task = new HttpTask<>(context, new ReportParser(), callback);
        task.execute(new String[]{reportUrl, postData.toString()});
        LogUtils.warnVerbose("", "ExceptionReportTask 上报地址：" + reportUrl + "  上报数据：" + postData.toString());
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            // The wire key is spelled "packeNo"; the server-side name must match this exact text.
            json.put("packeNo", getPacketNo());
            json.put("sdkVer", getSdkVersion());
            json.put("stacktrace", getStackTrace());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return json;
    }

    public void setSdkVersion(String v) {
        this.sdkVersion = v;
    }

    public void setStackTrace(String str) {
        this.stackTrace = str;
    }

    /**
     * Prints the trace through a PrintWriter into a StringWriter and returns the collected text.
     * The writer is closed in finally even on the early return. If printing throws, the method
     * returns whatever text was written before the error.
     */
    private String getStackTraceString(Throwable tr) {
        StringWriter sw = null;
        PrintWriter pw = null;

        try {
            try {
                sw = new StringWriter();
                pw = new PrintWriter(sw);
                tr.printStackTrace(pw);
                return sw.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (pw != null) {
                pw.close();
            }
        }

        return sw.toString();
    }

}
