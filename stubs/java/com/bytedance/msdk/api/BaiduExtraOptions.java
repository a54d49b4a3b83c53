/*
 * Stand-in for the mediation SDK (com.bytedance.msdk), an ad service that is not rebuilt here:
 * only the members the SDK calls, enough for its code to run under Robolectric.
 */
package com.bytedance.msdk.api;

/**
 * Options for another network; accepted and ignored.
 */
public class BaiduExtraOptions {
    public static class Builder {
        public Builder setGDTExtraOption(int option) {
            return this;
        }

        public Builder setCacheVideoOnlyWifi(boolean onlyWifi) {
            return this;
        }

        public BaiduExtraOptions build() {
            return new BaiduExtraOptions();
        }
    }
}
