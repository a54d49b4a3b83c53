package com.meltefen.core;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import app.db.AdShowStore;
import app.util.PreferenceStore;
import backend.BackendServer;

import com.meltefen.listener.InitializeListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The SDK started once per test class (each class runs in its own JVM), as an app starts it: the
 * backend stand-in on a free port, stored as interfaceUrl and reportUrl, then MelteFenSDK.initSDK.
 */
public final class Sdk {
    public static final String APP_ID = "app-42";
    public static final String APP_KEY = "key-42";
    public static BackendServer backend;
    public static Application app;
    public static Events<InitializeListener> init;
    /**
     * The app's own crash handler, installed before the SDK's.
     */
    public static final List<Throwable> appCrashes = new CopyOnWriteArrayList<>();
    private static final Map<String, Long> lastRequest = new HashMap<>();

    private Sdk() {
    }

    public static synchronized void start() throws Exception {
        if (backend != null) {
            return;
        }
        backend = BackendServer.start(0);
        app = RuntimeEnvironment.getApplication();
        pointAt(backend.baseUrl());
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> appCrashes.add(throwable));
        init = Events.of(InitializeListener.class);
        MelteFenSDK.initSDK(app, APP_ID, APP_KEY, init.listener);
        await(() -> !init.calls.isEmpty());
    }

    public static void pointAt(String baseUrl) {
        PreferenceStore.of(RuntimeEnvironment.getApplication()).putString("interfaceUrl", baseUrl);
        PreferenceStore.of(RuntimeEnvironment.getApplication()).putString("reportUrl", baseUrl);
    }

    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The SDK lets one request of a kind through a second: waits until this kind may go again.
     */
    public static void pace(String kind) throws InterruptedException {
        Long last = lastRequest.get(kind);
        if (last != null) {
            Thread.sleep(Math.max(0, last + 1100 - System.currentTimeMillis()));
        }
        lastRequest.put(kind, System.currentTimeMillis());
    }

    /**
     * Runs the main looper until the condition holds; the SDK's requests finish on other threads.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits, then says whether the condition held meanwhile.
     */
    public static boolean stillFalse(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    /**
     * Clicks the first view under root whose text holds the given text.
     */
    public static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            fail("no view shows " + text);
        }
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shows of a source today, as the SDK counted them.
     */
    public static int showCount(String sourceId) {
        return new AdShowStore(app).getShowTime(sourceId, new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }

    /**
     * The reports the backend stand-in received, as their eventIds in order, for one source.
     */
    public static List<Integer> reportedEvents(String sourceId) {
        List<Integer> events = new ArrayList<>();
        for (String body : backend.received("/api/report")) {
            try {
                JSONObject report = new JSONObject(body);
                if (sourceId.equals(report.optString("sourceid"))) {
                    events.add(report.getInt("eventId"));
                }
            } catch (JSONException e) {
                throw new AssertionError(body, e);
            }
        }
        Collections.sort(events);
        return events;
    }

    /**
     * A listener of any interface that records its calls as "method" or "method:text".
     */
    public static final class Events<T> {
        public final T listener;
        public final List<String> calls = new CopyOnWriteArrayList<>();
        public final List<Object[]> args = new CopyOnWriteArrayList<>();

        private Events(Class<T> type) {
            listener = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, arguments) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, arguments);
                }
                String call = method.getName();
                if (arguments != null && arguments.length > 0 && !(arguments[arguments.length - 1] instanceof View)) {
                    call += ":" + arguments[arguments.length - 1];
                }
                calls.add(call);
                args.add(arguments);
                return null;
            }));
        }

        public static <T> Events<T> of(Class<T> type) {
            return new Events<>(type);
        }

        public boolean has(String call) {
            return calls.contains(call);
        }
    }
}
