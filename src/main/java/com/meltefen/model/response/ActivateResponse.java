/*
 * Holds the result of an activation call and fills it from the JSON reply. parseResponse reads
 * code and message into the given response object, and only when code is 200 does it read the
 * token, URLs, show flag, sameday, logShow and the sdkList array; any other code makes it return
 * null. The sdkList array is turned back into text and mapped by fastjson into NeoSdkList objects.
 */
package com.meltefen.model.response;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivateResponse {
    /**
     * A boxed Integer compared with the int retCode in parseResponse; the comparison unboxes it,
     * so it is a numeric check and not a reference check.
     */
    private final Integer activateSuccessCode = 200;
    private int                 retCode;                   //返回码
    private String              retMessage;                //返回错误码
    public String               token;                     //激活成功Token
    public String               interfaceUrl;              //广告真正请求链接
    public String               reportUrl;                 //上报链接
    public List<NeoSdkList> sdkList;                   //广告平台信息
    public boolean              show;                      //当天是否展示
    public String               sameDay;                   //是否是同一天 0表示不是同一天  1表示是同一天
    /**
     * Starts at 1, but a successful parse overwrites it with optInt, which gives 0 when logShow is
     * absent, so a 200 reply without that key ends up at 0.
     */
    public int                  logShow = 1;               // 0: 不展示广告log  1：展示log

    public void setLogShow(int logShow) {
        this.logShow = logShow;
    }

    public int getLogShow() {
        return logShow;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }
    public int getRetCode() {
        return retCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<NeoSdkList> getSdkList() {
        return sdkList;
    }

    public boolean isShow() {
        return show;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "ActivateResponse{" +
                "ActivateSuc=" + activateSuccessCode +
                ", retCode=" + retCode +
                ", retMessage='" + retMessage + '\'' +
                ", token='" + token + '\'' +
                ", interfaceUrl='" + interfaceUrl + '\'' +
                ", reportUrl='" + reportUrl + '\'' +
                ", sdkList=" + sdkList +
                ", show=" + show +
                ", sameDay='" + sameDay + '\'' +
                ", logShow=" + logShow +
                '}';
    }

    public String getInterfaceUrl() {
        return interfaceUrl;
    }
    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setSameDay(String sameDay) {
        this.sameDay = sameDay;
    }

    public String getSameDay() {
        return sameDay;
    }

    public void setInterfaceUrl(String interfaceUrl) {
        this.interfaceUrl = interfaceUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setSdkList(List<NeoSdkList> sdkList) {
        this.sdkList = sdkList;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * Writes into the response argument rather than into this object and returns that argument.
     * The org.json opt getters return defaults instead of throwing, so a reply with no code reads
     * as 0 and yields null.
     */
    public ActivateResponse parseResponse(JSONObject jsonObject, ActivateResponse response) {
        response.setRetCode(jsonObject.optInt("code"));
        response.setRetMessage(jsonObject.optString("message"));
        if(response.getRetCode() == activateSuccessCode){
            JSONObject result = jsonObject.optJSONObject("result");
            // A 200 reply without a result object still returns the response, with only code and
            // message set.
            if (result != null) {
                response.setInterfaceUrl(result.optString("interfaceUrl"));
                response.setReportUrl(result.optString("reportUrl"));
                response.setToken(result.optString("token"));
                response.setShow(result.optBoolean("show"));
                response.setSameDay(result.optString("sameday"));
                response.setLogShow(result.optInt("logShow"));

                JSONArray sdkList = result.optJSONArray("sdkList");
                if (sdkList != null) {
                    // Round-trips through text because the array comes from org.json while
                    // fastjson does the mapping to NeoSdkList. A missing array leaves sdkList
                    // untouched, which is null on a new object.
                    response.setSdkList(com.alibaba.fastjson.JSONArray.parseArray(sdkList.toString(),NeoSdkList.class));
                }
            }
        }else {
            // Code and message have already been written to the passed object before this null is
            // returned.
            return null;
        }
        return response;
    }
}
