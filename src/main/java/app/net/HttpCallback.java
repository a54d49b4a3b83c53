/*
 * Receives either a task's parsed result or its error code and message.
 */
package app.net;

/**
 * 网络请求回调，在主线程调用
 */
public interface HttpCallback<T> {
    void onFailure(int errorCode, String msg);

    void onSuccess(T data);
}
