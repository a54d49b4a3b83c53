/*
 * Sends the caller's init JSON to the init endpoint and delivers the parsed reply to the
 * ActivateListener through ActivateCallback. A base URL stored under "interfaceUrl" gets
 * "/api/init" appended; without one, INIT_URL is used. The task is stored in
 * MelteFenManager.activateTask before execute, so the manager holds the running request.
 */
package app.task;

import app.net.HttpTask;
import app.net.callback.ActivateCallback;
import app.net.parse.ActivateParser;
import app.util.LogUtils;
import app.util.PreferenceStore;

import android.content.Context;
import android.text.TextUtils;

import com.meltefen.core.AdReportConfig;
import com.meltefen.core.MelteFenManager;
import com.meltefen.listener.ActivateListener;

import org.json.JSONObject;

public class InitTask {

    private JSONObject params;
    private ActivateListener listener;
    private Context context;

    public InitTask(JSONObject params, ActivateListener listener, Context context) {
        this.params = params;
        this.listener = listener;
        this.context = context;
    }

    public void requestInit() {
        String userDefinedUrl = PreferenceStore.of(context).getString("interfaceUrl", "");
        String initUrl = TextUtils.isEmpty(userDefinedUrl) ? AdReportConfig.INIT_URL : userDefinedUrl + "/api/init";

        // infoAlways ignores the log flags, so the URL and the full request body are printed in
        // every build. params must be non-null here.
        LogUtils.infoAlways("ROC_MSDK", "url:" + initUrl);
        LogUtils.infoAlways("ROC_MSDK", "postData:" + params.toString());

        HttpTask httpTask = new HttpTask<>(context, new ActivateParser(), new ActivateCallback(listener));
        MelteFenManager.getInstance().activateTask = httpTask;
        httpTask.execute(new String[]{initUrl, params.toString()});
    }

}
