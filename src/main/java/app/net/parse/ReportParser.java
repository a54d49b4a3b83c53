/*
 * Reads "code" and "message" from a report reply. Only a code equal to
 * ReportTaskResponse.successCode returns the response; any other code, or malformed JSON, returns
 * null, and HttpTask turns null into a failure.
 */
package app.net.parse;

import app.net.ResponseParser;
import app.util.LogUtils;

import com.meltefen.model.response.ReportTaskResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报响应解析; returns null, so the callback fails, unless the code is the success code.
 */
public class ReportParser implements ResponseParser<ReportTaskResponse> {
    @Override
    public ReportTaskResponse parse(String jsonString) {
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            ReportTaskResponse response = new ReportTaskResponse();
            // optInt gives 0 when "code" is absent.
            response.setRetCode(jsonObj.optInt("code"));
            response.setRetMsg(jsonObj.optString("message"));
            return response.getRetCode() == ReportTaskResponse.successCode ? response : null;
        } catch (JSONException e) {
            LogUtils.error("ROC_MSDK", e.toString());
            return null;
        }
    }
}
