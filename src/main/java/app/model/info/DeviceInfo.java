package app.model.info;

import app.util.DeviceUtils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用信息与设备信息，由 DeviceUtils.collectDeviceInfo 填充
 */
public class DeviceInfo {
    public AppInfo applicationInfo = new AppInfo();
    public GeneralDeviceInfo deviceInfo = new GeneralDeviceInfo();

    /**
     * Puts the app and device information under applicationInformation and deviceInformation into
     * json and returns it.
     */
    public static JSONObject fillActivateParams(Context context, JSONObject json, String appId, String appKey) {
        DeviceInfo info = DeviceUtils.collectDeviceInfo(context, appId, appKey);
        try {
            json.put("applicationInformation", info.applicationInfo.toJson());
            json.put("deviceInformation", info.deviceInfo.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
