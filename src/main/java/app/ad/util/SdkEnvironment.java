/*
 * Makes itself the process-wide default uncaught-exception handler. Each uncaught throwable is
 * reported through ExceptionReportTask, together with the packet id from the manifest meta-data,
 * and is then passed to the handler that was the default before registration. One shared instance
 * comes from the synchronized getInstance.
 */
package app.ad.util;

import app.task.ExceptionReportTask;
import app.util.MetaDataUtils;

import android.content.Context;

/**
 * SDK 崩溃上报: reports uncaught throwables to the backend, then hands them to the handler that was
 * installed before.
 */
public class SdkEnvironment implements Thread.UncaughtExceptionHandler {
    private static SdkEnvironment instance;
    private Context context;
    private Thread.UncaughtExceptionHandler previousHandler;

    public static synchronized SdkEnvironment getInstance() {
        if (instance == null) {
            instance = new SdkEnvironment();
        }
        return instance;
    }

    public void register(Context context, String appId) {
        this.context = context.getApplicationContext();
        // Without this guard, a second register would store this object as previousHandler, and
        // uncaughtException would then call itself over and over.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        new ExceptionReportTask(context, MetaDataUtils.getPacketId(context), throwable).report();
        // With no earlier handler, handling ends after the report.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
