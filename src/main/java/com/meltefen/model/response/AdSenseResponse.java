/*
 * Parses an ad-placement reply. When code is 200 and an instructions array is present, each
 * instruction becomes an AdShowInfo that carries the placement's groupid and sameday. Each record
 * is saved to AdShowStore unless the store already marks that source id as shown for that sameday.
 * The full list is then cached in AdRequestCache under the adsenseid, and that id is marked as
 * loaded. Only retCode is read back from this object through a getter.
 */
package com.meltefen.model.response;

import app.db.AdShowStore;
import app.ad.mediation.AdRequestCache;
import app.model.AdShowInfo;
import app.util.LogUtils;

import com.meltefen.core.MelteFenManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSenseResponse {
    private final Integer successCode = 200;   //成功
    private int retCode; //返回码

    public int getRetCode() {
        return retCode;
    }

    public void setAdSenseId(String adSenseId) {

    }

    public void setGroupId(String groupId) {
    }
    public void setInstructions(List<InstructionList> instructions) {
    }
    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setRetMessage(String retMessage) {
    }

    public void setSameDay(String sameDay) {
    }

    public AdSenseResponse parseResponse(JSONObject jsonObject, AdSenseResponse response) {
        response.setRetCode(jsonObject.optInt("code"));
        response.setRetMessage(jsonObject.optString("message"));

        // Any code other than 200 returns the response with just retCode set, and neither the
        // cache nor the store is touched.
        if(response.getRetCode() == successCode){
            JSONObject result = jsonObject.optJSONObject("result");
            if(result != null){
                String adsenseid = result.optString("adsenseid");
                response.setAdSenseId(adsenseid);
                response.setGroupId(result.optString("groupid"));
                response.setSameDay(result.optString("sameday"));

                JSONArray instructionslist = result.optJSONArray("instructions");
                if (instructionslist != null) {
                    List<InstructionList> arr = com.alibaba.fastjson.JSONArray.parseArray(instructionslist.toString(), InstructionList.class);
                    response.setInstructions(arr);
                    List<AdShowInfo> resultList = new ArrayList<>();
                    // An empty instructions array skips the loop but still reaches the cache
                    // calls, with an empty list.
                    for(int i = 0;i < arr.size(); i++){
                        AdShowInfo adInfo = new AdShowInfo();
                        adInfo.setAdSdkId(arr.get(i).getAdSdkId());
                        adInfo.setCoreId(arr.get(i).getCoreId());
                        adInfo.setCoreId2(arr.get(i).getCoreId2());
                        adInfo.setCoreKey(arr.get(i).getCoreKey());
                        adInfo.setCoreId2(arr.get(i).getCoreId2());
                        adInfo.setGroupId(result.optString("groupid"));
                        adInfo.setSourceId(arr.get(i).getSourceId());
                        adInfo.setFrequency(arr.get(i).getFrequency());
                        adInfo.setSameDay(result.optString("sameday"));
                        resultList.add(adInfo);
                        //数据加入库
                        AdShowStore store = new AdShowStore(MelteFenManager.appContext);
                        // Saves only when isShown is false for this source id and sameday;
                        // resultList has already received the entry either way.
                        if(!store.isShown(arr.get(i).getSourceId(), result.optString("sameday"))){
                            store.saveAdShow(adInfo);
                        }

                    }
                    // Written after the loop, so the cache gets the complete list before the
                    // adsenseid is added to the loaded set on the next lines.
                    AdRequestCache.putAdList(adsenseid, resultList);
                    LogUtils.warn("","具体广告SDK ID信息加入到Advertisement中");
                    AdRequestCache.addLoadedId(adsenseid);
                }
            }

        }
        return response;
    }
}
