/*
 * Builds one ad-event report from an ad slot and shared manager state, then posts it as JSON
 * through an HTTP task. The constructor fills the fields from the slot, from MelteFenManager's
 * instance and from app meta-data. report() picks the endpoint from PreferenceStore, serialises
 * the fields with toJson() and hands the URL and body to HttpTask with a fresh ReportCallback.
 * toJson() reads through the getters, so setters called between construction and report() change
 * what is sent.
 */
package app.task;

import app.net.HttpCallback;
import app.net.HttpTask;
import app.net.parse.ReportParser;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.util.MetaDataUtils;
import app.util.PreferenceStore;

import android.content.Context;
import android.text.TextUtils;

import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.core.AdReportConfig;
import com.meltefen.core.MelteFenManager;
import com.meltefen.model.response.ReportTaskResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReportTask {

    private int reportCount;
    private int adSdkId = 0;
    private String senseId = "";
    private String androidId;
    private String appId;
    private int eventId = 0;
    private String groupId;
    private String imei;
    private String packageId;
    private String sdkVersion;
    private String sourceId;
    private String token;
    private Context context;

    /**
     * Inner, not static, so that onSuccess can write the enclosing instance's reportCount. A
     * failure is only logged and nothing is resent, unlike the retrying callback in
     * ExceptionReportTask.
     */
    private class ReportCallback implements HttpCallback<ReportTaskResponse> {

        public ReportCallback() {
        }

        @Override
        public void onFailure(int statusCode, String errorMessage) {
            LogUtils.warnVerbose("ROC_MSDK", "AdReportTask 上报失败:" + errorMessage);
        }

        @Override
        public void onSuccess(ReportTaskResponse object) {
            LogUtils.warnVerbose("", "AdReportTask 上报成功，object: " + object.toString());
            reportCount = 0;
        }
    }

    public AdReportTask(MelteFenSlot adSlot, int eventId) {
        // With a null slot the object keeps its field defaults: context and most strings stay
        // null, adSdkId and eventId stay 0, and senseId stays empty.
        if (adSlot == null) {
            return;
        }

        context = MelteFenManager.appContext;

        // IMEI
        String imei = MelteFenManager.getInstance().deviceId;
        // A non-empty deviceId from the manager wins; only otherwise is the telephony ID read, and
        // DeviceUtils.getImei may itself fall back to the Android ID.
        if (imei != null && imei.length() > 0) {
            setImei(imei);
        } else {
            setImei(DeviceUtils.getImei(context));
        }

        // Printed only when VERBOSE_LEVEL is 1; it reads the eventId parameter because the field
        // is not set until the end of the constructor.
        if (AdReportConfig.VERBOSE_LEVEL == 1) {
            LogUtils.infoVerbose("ROC_MSDK", "   开始上报：eventId=" + eventId + "sdkID=" + adSlot.getAdSdkId() + " SourceId="
                    + adSlot.getSourceId());
        }

        setAdSdkId(adSlot.getAdSdkId());
        setSenseId(adSlot.getSenseId());
        setAndroidId(MelteFenManager.getInstance().androidId);
        setAppId(MelteFenManager.getInstance().appId);
        setGroupId(adSlot.getGroupId());
        setPackageId(MetaDataUtils.getPacketId(context));
        // The same version literal is set in ExceptionReportTask and
        // DeviceUtils.collectDeviceInfo.
        setSdkVersion("1.0.6");
        setSourceId(adSlot.getSourceId());
        setToken(MelteFenManager.getInstance().token);
        setEventId(eventId);
    }

    public int getAdSdkId() {
        return this.adSdkId;
    }

    public String getSenseId() {
        return this.senseId;
    }

    public String getAndroidId() {
        return this.androidId;
    }

    public String getAppId() {
        return this.appId;
    }

    public int getEventId() {
        return this.eventId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getImei() {
        return this.imei;
    }

    public String getPackageId() {
        return this.packageId;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public String getToken() {
        return this.token;
    }

    public void report() {
        // A base URL stored under "reportUrl" in the shared preferences overrides the built-in
        // REPORT_URL, and "/api/report" is appended to it. For example, a stored "host" gives
        // "host/api/report", while an empty or missing value gives REPORT_URL unchanged.
        String userDefinedUrl = PreferenceStore.of(context).getString("reportUrl", "");
        String reportUrl = TextUtils.isEmpty(userDefinedUrl) ? AdReportConfig.REPORT_URL : userDefinedUrl + "/api/report";
        JSONObject postData = toJson();
        // Each call creates a new task and callback, and passes a two-element array with the URL
        // first and the JSON body second.
        HttpTask httpTask = new HttpTask<>(context, new ReportParser(), new ReportCallback());
        httpTask.execute(new String[]{reportUrl, postData.toString()});
    }

    public void setAdSdkId(int adSdkId) {
        this.adSdkId = adSdkId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSenseId(String senseId) {
        this.senseId = senseId;
    }

    /**
     * The keys are fixed wire names, several in lower case unlike the fields (adsenseid, appid,
     * groupid, packageid, sourceid). org.json's put with a null value removes the key, so null
     * fields are simply absent from the body. If put throws, the partly filled object is still
     * returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("adsdkId", getAdSdkId());
            json.put("adsenseid", getSenseId());
            json.put("androidId", getAndroidId());
            json.put("appid", getAppId());
            json.put("eventId", getEventId());
            json.put("groupid", getGroupId());
            json.put("imei", getImei());
            json.put("packageid", getPackageId());
            json.put("sdkVersion", getSdkVersion());
            json.put("sourceid", getSourceId());
            json.put("token", getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

}
