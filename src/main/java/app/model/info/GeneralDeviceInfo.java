/*
 * Collects device identifiers, model, OS version and network type through setters, and toJson
 * writes them into a JSONObject with one key per field.
 */
package app.model.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常规设备信息
 */
public class GeneralDeviceInfo {
	/**
	 * An int, so it is 0 when never set and always appears in toJson output.
	 */
	private int sysType;
	private String imei;
	private String mobileModel;
	private String sysVersionCode;
	private String sysVersionName;
	private String networkType;
	private String mac;
	private String androidId;
	private String manufacture; //device manufacture

	public String getAndroidId() {
		return androidId;
	}

	public String getImei() {
		return imei;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getMac() {
		return mac;
	}

	public String getManufacture() {
		return manufacture;
	}

	public void setManufacture(String manufacture) {
		this.manufacture = manufacture;
	}

	public String getMobileModel() {
		return mobileModel;
	}

	public String getNetworkType() {
		return networkType;
	}

	public String getSysVersionCode() {
		return sysVersionCode;
	}

	public String getSysVersionName() {
		return sysVersionName;
	}

	public int getSysType() {
		return sysType;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setMobileModel(String mobileModel) {
		this.mobileModel = mobileModel;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setSysVersionCode(String sysVersionCode) {
		this.sysVersionCode = sysVersionCode;
	}

	public void setSysVersionName(String sysVersionName) {
		this.sysVersionName = sysVersionName;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			// As with any org.json put of null, each unset String field is dropped from the object
			// rather than written as null.
			json.put("androidId",getAndroidId());
			json.put("imei",getImei());
			json.put("mac",getMac());
			json.put("manufacture",getManufacture());
			json.put("mobileModel",getMobileModel());
			json.put("networkType",getNetworkType());
			json.put("sysVersionCode",getSysVersionCode());
			json.put("sysVersionName",getSysVersionName());
			// The key is lowercase systype, unlike the camelCase of the other keys.
			json.put("systype",getSysType());
		} catch (JSONException e){
			// On failure the partly filled object is returned, never null.
			e.printStackTrace();
		}
		return json;
	}

	public void setSysType(int sysType) {
		this.sysType = sysType;
	}
}
