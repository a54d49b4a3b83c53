/*
 * Sends one POST on a background thread, where params[0] is the URL and params[1] the JSON body. A
 * gzip reply is unwrapped before the body is read, and the ResponseParser turns the body into a
 * result. onPostExecute then calls onSuccess for a non-null result and onFailure otherwise. The
 * error fields are written in doInBackground and read in onPostExecute, so one instance carries a
 * single request.
 */
package app.net;

import app.util.LogUtils;

import android.content.Context;
import android.os.AsyncTask;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * POSTs a JSON body to a URL, parses the reply and calls back on the main thread:
 * execute(url, json).
 */
public class HttpTask<T> extends AsyncTask<String, Void, T> {

    private ResponseParser<T> parser;
    private HttpCallback<T> callback;
    /**
     * Stays -1 unless the status is not 200. For example, a 404 reply gives onFailure(404, reason
     * phrase), while a thrown exception or a null parse gives onFailure(-1, message).
     */
    private int errorCode = -1;
    private String errorMessage;

    public HttpTask(Context context, ResponseParser<T> parser, HttpCallback<T> callback) {
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    protected T doInBackground(String... params) {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(params[0]);
            post.setHeader("Content-Type", "application/json; charset=UTF-8");
            // The server is asked for gzip, which is why a gzip reply is wrapped below.
            post.setHeader("Accept-Encoding", "gzip");
            post.setEntity(new StringEntity(params[1], "UTF-8"));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();
            if (status != 200) {
                errorCode = status;
                errorMessage = response.getStatusLine().getReasonPhrase();
                return null;
            }
            HttpEntity entity = response.getEntity();
            Header encoding = response.getFirstHeader("Content-Encoding");
            // The header value is lower-cased first, so "GZIP" also matches.
            if (encoding != null && encoding.getValue().toLowerCase().contains("gzip")) {
                entity = new GzipResponseEntity(entity);
            }
            String body = EntityUtils.toString(entity, "UTF-8");
            T result = parser.parse(body);
            if (result == null) {
                errorMessage = "无法解析的响应: " + body;
            }
            return result;
        } catch (Exception e) {
            errorMessage = e.toString();
            LogUtils.error("ROC_MSDK", "HttpTask " + params[0] + " 请求失败: " + e);
            return null;
        } finally {
            // Runs on every path, including the early returns, and releases the client's
            // connections.
            client.getConnectionManager().shutdown();
        }
    }

    @Override
    protected void onPostExecute(T result) {
        // With no callback, the result is dropped.
        if (callback == null) {
            return;
        }
        if (result == null) {
            callback.onFailure(errorCode, errorMessage);
        } else {
            callback.onSuccess(result);
        }
    }
}
