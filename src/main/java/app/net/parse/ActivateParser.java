/*
 * Turns a JSON response string into an ActivateResponse for the HTTP layer, leaving field reading
 * to ActivateResponse.parseResponse.
 */
package app.net.parse;

import app.net.ResponseParser;
import app.util.LogUtils;

import android.util.Log;

import com.meltefen.model.response.ActivateResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活响应解析
 */
public class ActivateParser implements ResponseParser<ActivateResponse> {
    @Override
    public ActivateResponse parse(String jsonString) {
        ActivateResponse activateResponse = null;
        try {

            JSONObject jsonObj = new JSONObject(jsonString);
            ActivateResponse mActivateResponseTemp = new ActivateResponse();
            // The fresh object is both receiver and target, and whatever parseResponse returns
            // becomes the result.
            activateResponse = mActivateResponseTemp.parseResponse(jsonObj, mActivateResponseTemp);

            LogUtils.infoVerbose("ROC_MSDK", "activateResponse:"+activateResponse);

        } catch (JSONException e) {
            Log.e("ROC_MSDK",e.toString()+"");
            e.printStackTrace();
        }
        // Null when the string is not valid JSON, so callers must handle a null response.
        return activateResponse;
    }
}
