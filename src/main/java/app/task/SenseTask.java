/*
 * Posts the given JSON to the sense endpoint and delivers the parsed reply to the SenseListener
 * through SenseCallback. It shares the "interfaceUrl" base with InitTask, appending
 * "/api/getsense", and uses SENSE_URL when nothing is stored.
 */
package app.task;

import app.net.HttpTask;
import app.net.callback.SenseCallback;
import app.net.parse.SenseParser;
import app.util.PreferenceStore;

import android.content.Context;
import android.text.TextUtils;

import com.meltefen.core.AdReportConfig;
import com.meltefen.listener.SenseListener;

import org.json.JSONObject;

public class SenseTask {

    private JSONObject params;
    private SenseListener listener;
    private Context context;

    public SenseTask(JSONObject postData, SenseListener listener, Context context) {
        this.params = postData;
        this.listener = listener;
        this.context = context;
    }

    public void fetchSense() {
        String userDefinedUrl = PreferenceStore.of(context).getString("interfaceUrl", "");
        String senseUrl = TextUtils.isEmpty(userDefinedUrl) ? AdReportConfig.SENSE_URL : userDefinedUrl + "/api/getsense";

        HttpTask task = new HttpTask<>(context, new SenseParser(), new SenseCallback(listener));
        // params is serialised directly, so it must be non-null.
        task.execute(new String[]{senseUrl, params.toString()});
    }

}
