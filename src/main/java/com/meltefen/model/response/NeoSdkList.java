/*
 * Plain bean that pairs an ad SDK id with an init id string and an init key string.
 */
package com.meltefen.model.response;

/**
 * One entry of the activation reply's sdkList, filled by fastjson.
 */
public class NeoSdkList {
    /**
     * If the entry lacks this id it stays 0, and a missing init id or key stays null.
     */
    private int adSdkId;
    private String sdkInitId;
    private String sdkInitKey;

    public int getAdSdkId() {
        return adSdkId;
    }

    public void setAdSdkId(int adSdkId) {
        this.adSdkId = adSdkId;
    }

    public String getSdkInitId() {
        return sdkInitId;
    }

    public void setSdkInitId(String sdkInitId) {
        this.sdkInitId = sdkInitId;
    }

    public String getSdkInitKey() {
        return sdkInitKey;
    }

    public void setSdkInitKey(String sdkInitKey) {
        this.sdkInitKey = sdkInitKey;
    }
}
