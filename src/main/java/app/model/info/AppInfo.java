/*
 * Carries the host app's identity and SDK version, filled through setters and read back through
 * getters by toJson into a JSONObject.
 */
package app.model.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用信息
 */
public class AppInfo {
    private String sdkVersion;
    private String appId;
    private String appKey;
    private String packageName;
    private String packageId;

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        // Null becomes an empty string, so appName is the one field toJson always writes.
        return appName==null? "":appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    private String appName;
    private String appVersion;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }


    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so unset fields other than
            // appName are left out instead of written as null.
            json.put("sdkVersion",getSdkVersion()); //SDK版本号
            // Key spellings differ from the field names (appid, packageid), and the receiver sees
            // these exact strings.
            json.put("appid",getAppId());
            json.put("appKey",getAppKey());
            json.put("packageName",getPackageName());
            json.put("packageid",getPackageId());
            json.put("appName",getAppName());
            json.put("appVersion",getAppVersion());
        } catch (JSONException e){
            // The exception is only printed; the object built so far is still returned.
            e.printStackTrace();
        }

        return json;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }
}
