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

    /**
     * Mutates and returns the given response. Unlike ActivateResponse, it never returns null, even
     * when the code is not 200.
     */
    public AdSenseResponse parseResponse(JSONObject jsonObject, AdSenseResponse response) {
        AdSenseResponse responseNew = response;
        responseNew.setRetCode(jsonObject.optInt("code"));
        responseNew.setRetMessage(jsonObject.optString("message"));

        if(responseNew.getRetCode() == successCode){
            JSONObject result = jsonObject.optJSONObject("result");
            if(result != null){
                String adsenseid = result.optString("adsenseid");
                responseNew.setAdSenseId(adsenseid);
                responseNew.setGroupId(result.optString("groupid"));
                responseNew.setSameDay(result.optString("sameday"));

                JSONArray instructionslist = result.optJSONArray("instructions");
                // When instructions are missing, the request cache and the store are left
                // untouched.
                if (instructionslist != null) {
                    List<InstructionList> arr = com.alibaba.fastjson.JSONArray.parseArray(instructionslist.toString(), InstructionList.class);
                    responseNew.setInstructions(arr);
                    List<AdShowInfo> resultList = new ArrayList<>();
                    for(int i = 0;i < arr.size(); i++){
                        AdShowInfo adInfo = new AdShowInfo();
                        adInfo.setAdSdkId(((InstructionList)arr.get(i)).getAdSdkId());
                        adInfo.setCoreId(((InstructionList)arr.get(i)).getCoreId());
                        adInfo.setCoreId2(((InstructionList)arr.get(i)).getCoreId2());
                        adInfo.setCoreKey(((InstructionList)arr.get(i)).getCoreKey());
                        adInfo.setCoreId2(((InstructionList)arr.get(i)).getCoreId2());
                        // Group id and same-day value come from the result, not from each
                        // instruction, so every entry shares them.
                        adInfo.setGroupId(result.optString("groupid"));
                        adInfo.setSourceId(((InstructionList)arr.get(i)).getSourceId());
                        adInfo.setFrequency(((InstructionList)arr.get(i)).getFrequency());
                        adInfo.setSameDay(result.optString("sameday"));
                        resultList.add(adInfo);
                        //数据加入库
                        AdShowStore store = new AdShowStore(MelteFenManager.getInstance().appContext);
                        // An entry is stored only if its sourceId has not been recorded as shown
                        // for this same-day value, so repeated replies add no duplicates.
                        if(!store.isShown(((InstructionList)arr.get(i)).getSourceId(), result.optString("sameday"))){
                            store.saveAdShow(adInfo);
                        }

                    }
                    // The list holds every instruction, including ones skipped by the store check.
                    // The id is marked as loaded only after the list is in the cache.
                    AdRequestCache.putAdList(adsenseid, resultList);
                    LogUtils.warn("","具体广告SDK ID信息加入到Advertisement中");
                    AdRequestCache.addLoadedId(adsenseid);
                }
            }

        }
        return responseNew;
    }
}
