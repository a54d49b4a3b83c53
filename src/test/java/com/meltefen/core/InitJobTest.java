/*
 * Robolectric tests of SDK activation and crash reporting against a local test backend. Before
 * each test, Sdk.start runs the initialization. The first test then checks the init request body,
 * the stored preferences, the token, the report mode and the mediation state. The other tests
 * cover an activation request without credentials, a crash handler that posts reports to
 * /api/wrong and passes the throwable on, and a limit of four sends when the report URL keeps
 * failing.
 */
package com.meltefen.core;

import static com.meltefen.core.Sdk.app;
import static com.meltefen.core.Sdk.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ad.mediation.MediationInitializer;
import app.task.InitTask;
import app.util.PreferenceStore;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.meltefen.listener.ActivateListener;
import com.meltefen.listener.InitializeListener;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InitJobTest {

    @Before
    public void start() throws Exception {
        // Every test starts after this initialization, whose callbacks and requests the first test
        // inspects.
        Sdk.start();
    }

    @Test
    public void initSdkActivatesAgainstTheBackend() throws Exception {
        // Exactly one success callback comes from the initialization run in start().
        assertEquals(Arrays.asList("onInitializeSuccess"), Sdk.init.calls);

        // The first body posted to /api/init is JSON holding an applicationInformation object and
        // a deviceInformation object.
        JSONObject request = new JSONObject(backend.received("/api/init").get(0));
        JSONObject appInfo = request.getJSONObject("applicationInformation");
        assertEquals(Sdk.APP_ID, appInfo.getString("appid"));
        assertEquals(Sdk.APP_KEY, appInfo.getString("appKey"));
        assertEquals("packet-7", appInfo.getString("packageid"));
        assertEquals(app.getPackageName(), appInfo.getString("packageName"));
        assertEquals("MelteFen test app", appInfo.getString("appName"));
        JSONObject device = request.getJSONObject("deviceInformation");
        assertEquals(1, device.getInt("systype"));
        assertEquals("35", device.getString("sysVersionCode"));
        assertEquals(Tracking.getDeviceId(), device.getString("imei"));
        // The MAC must be six pairs of uppercase hex digits joined by colons.
        assertTrue(device.getString("mac").matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));

        // After activation, both the interface URL and the report URL point at the test backend,
        // and the 36-character token is kept both in preferences and on the manager singleton.
        PreferenceStore prefs = PreferenceStore.of(app);
        assertEquals(backend.baseUrl(), prefs.getString("interfaceUrl"));
        assertEquals(backend.baseUrl(), prefs.getString("reportUrl"));
        assertEquals(36, prefs.getString("token").length());
        assertEquals(prefs.getString("token"), MelteFenManager.getInstance().token);
        // Report mode 1 comes from the backend's reply; the mediation SDK is marked initialized
        // and its config is loaded.
        assertEquals(1, AdReportConfig.reportMode);
        assertTrue(MediationInitializer.sdkInitialized);
        assertTrue(TTMediationAdSdk.configLoadSuccess());

        // a second initSDK is only logged: no request, no callback
        Sdk.Events<InitializeListener> again = Sdk.Events.of(InitializeListener.class);
        MelteFenSDK.initSDK(app, Sdk.APP_ID, Sdk.APP_KEY, again.listener);
        assertTrue(Sdk.stillFalse(() -> backend.received("/api/init").size() > 1 || !again.calls.isEmpty()));
    }

    @Test
    public void activationAnsweredWithAnErrorCodeFails() throws Exception {
        Sdk.Events<ActivateListener> activate = Sdk.Events.of(ActivateListener.class);
        // An empty JSON body carries no appid and no appKey, so activation fails with code -1 and
        // a message naming both fields.
        new InitTask(new JSONObject(), activate.listener, app).requestInit();
        // The callback arrives asynchronously, so the test waits for it before reading the
        // arguments.
        Sdk.await(() -> !activate.calls.isEmpty());
        assertEquals(-1, activate.args.get(0)[0]);
        assertTrue(activate.calls.get(0), activate.calls.get(0).contains("appid and appKey are required"));
    }

    @Test
    public void uncaughtThrowableIsReportedAndPassedOn() throws Exception {
        IllegalStateException crash = new IllegalStateException("boom");
        // The exception escapes a plain thread, so the default uncaught-exception handler must
        // report it and still pass it on, as Sdk.appCrashes records.
        Thread thread = new Thread(() -> {
            throw crash;
        });
        thread.start();
        thread.join();
        Sdk.await(() -> !backend.received("/api/wrong").isEmpty());
        JSONObject report = new JSONObject(backend.received("/api/wrong").get(0));
        // The report carries the packet number under the key packeNo, the SDK version 1.0.6, and
        // the stack trace text.
        assertEquals("packet-7", report.getString("packeNo"));
        assertEquals("1.0.6", report.getString("sdkVer"));
        assertTrue(report.getString("stacktrace").contains("IllegalStateException: boom"));
        assertTrue(Sdk.appCrashes.contains(crash));
    }

    @Test
    public void failedCrashReportIsSentFourTimesAtMost() throws Exception {
        // Reports are sent to a path under /offline, so no send can reach the real /api/wrong
        // path.
        PreferenceStore.of(app).putString("reportUrl", backend.baseUrl() + "/offline");
        // Calls the default handler directly, with no crashing thread involved.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("lost"));
        // Exactly four requests arrive, and later checks find no fifth one.
        Sdk.await(() -> backend.received("/offline/api/wrong").size() == 4);
        assertTrue(Sdk.stillFalse(() -> backend.received("/offline/api/wrong").size() > 4));
        // Points the report URL back at the backend.
        PreferenceStore.of(app).putString("reportUrl", backend.baseUrl());
    }
}
