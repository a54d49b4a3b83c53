/*
 * Turns a sense reply into an AdSenseResponse through parseResponse. Malformed JSON is logged and
 * returns null, which makes the request fail.
 */
package app.net.parse;

import app.net.ResponseParser;
import app.util.LogUtils;

import com.meltefen.model.response.AdSenseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告源响应解析
 */
public class SenseParser implements ResponseParser<AdSenseResponse> {
    @Override
    public AdSenseResponse parse(String jsonString) {
        try {
            AdSenseResponse response = new AdSenseResponse();
            // No return code is checked here, unlike ReportParser.
            return response.parseResponse(new JSONObject(jsonString), response);
        } catch (JSONException e) {
            LogUtils.error("ROC_MSDK", e.toString());
            return null;
        }
    }
}
