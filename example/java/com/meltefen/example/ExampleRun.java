/*
 * Runs ExampleActivity under Robolectric against a local backend server that listens on a free
 * port. The stored interfaceUrl and reportUrl preferences are pointed at that server before the
 * activity starts. The run then waits for each expected callback in order, clicking the Skip and
 * Close views it finds by their text. At the end it prints the callbacks received and the eventId
 * and sourceid of each report body. Each step prints a result instead of asserting, so a missing
 * callback prints "no … within 10 s" and the run goes on.
 */
package com.meltefen.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import app.util.PreferenceStore;
import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Runs ExampleActivity under Robolectric against the backend stand-in on a free port, pressing
 * Skip and Close as a user would, and prints each step, the callbacks and the reports received.
 * Run it with: mvn -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    private ExampleActivity activity;

    @Test
    public void run() throws Exception {
        // Port 0 lets the system choose a free port, and baseUrl carries the port it chose.
        BackendServer backend = BackendServer.start(0);
        step("backend stand-in started", backend.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Both URLs are written before the activity is built, so the SDK's first requests go to
        // the local server.
        PreferenceStore.of(app).putString("interfaceUrl", backend.baseUrl());
        PreferenceStore.of(app).putString("reportUrl", backend.baseUrl());

        // setup drives the activity through onCreate, so initSDK starts here.
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        step("SDK initialized", waitFor("onInitializeSuccess"));
        step("splash ad shown in the FrameLayout", waitFor("onSplashShow"));
        press("Skip");
        step("splash skipped and closed", waitFor("onSplashClose"));
        step("reward video shown", waitFor("onRewardVideoShow"));
        press("Close");
        step("reward video completed, rewarded and closed", waitFor("onRewardVideoClose"));

        System.out.println("\nCallbacks the activity received:");
        for (String callback : activity.callbacks) {
            System.out.println("  " + callback);
        }
        System.out.println("\nReports the backend stand-in received (eventId, sourceid):");
        // Each entry is a raw body posted to /api/report; getInt and getString throw if a report
        // lacks those keys.
        for (String body : backend.received("/api/report")) {
            JSONObject report = new JSONObject(body);
            System.out.println("  " + report.getInt("eventId") + "  " + report.getString("sourceid"));
        }
        // The server is stopped only if no earlier step has thrown.
        backend.stop();
    }

    private static void step(String step, Object result) {
        System.out.println("step: " + step + " -> " + result);
    }

    private void press(String label) {
        ArrayList<View> found = new ArrayList<>();
        // The search covers the whole window, and only the first match is clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        step("press " + label, found.isEmpty() ? "not on screen" : "done");
        if (!found.isEmpty()) {
            found.get(0).performClick();
        }
    }

    /**
     * Runs the main looper until the callback arrives (reports finish on other threads too).
     */
    private String waitFor(String callback) throws InterruptedException {
        // At most 500 rounds of idling the main looper plus a 20 ms sleep, so 500 × 20 ms gives
        // roughly 10 s.
        for (int i = 0; i < 500 && !activity.callbacks.contains(callback); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The extra 200 ms and a final idle let callbacks and reports that follow the awaited one
        // run before the next step.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.callbacks.contains(callback) ? "ok" : "no " + callback + " within 10 s";
    }
}
