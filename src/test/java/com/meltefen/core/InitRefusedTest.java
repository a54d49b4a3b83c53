/*
 * Robolectric test of an activation that the backend refuses with 404. The refusal reaches the
 * initialize listener, and ad requests made in the meantime get error callbacks. The next ad
 * request starts a fresh activation, which succeeds once the backend URL is restored, and a later
 * splash load then shows.
 */
package com.meltefen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import backend.BackendServer;

import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.listener.InitializeListener;
import com.meltefen.listener.NeoBannerAdListener;
import com.meltefen.listener.NeoSplashAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InitRefusedTest {

    @Test
    public void refusedActivationReachesTheListenerAndTheNextRequestActivatesAgain() throws Exception {
        BackendServer backend = BackendServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // Activation requests go to a /gone path, which the backend answers with 404 Not Found.
        Sdk.pointAt(backend.baseUrl() + "/gone");
        Sdk.Events<InitializeListener> init = Sdk.Events.of(InitializeListener.class);
        // the app may take the instance before it initializes the SDK
        MelteFenManager.getOrCreateInstance(app);

        // an empty app id is only logged
        MelteFenSDK.initSDK(app, "", Sdk.APP_KEY, init.listener);
        assertTrue(Sdk.stillFalse(() -> !init.calls.isEmpty() || !backend.received("/gone/api/init").isEmpty()));

        Activity activity = Sdk.activity();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The final splash load reuses this slot.
        MelteFenSlot slot = new MelteFenSlot.Builder().setSenseId("splash-1").setSplashView(container).build();
        MelteFenSDK.initSDK(app, Sdk.APP_ID, Sdk.APP_KEY, init.listener);
        Sdk.Events<NeoSplashAdListener> early = Sdk.Events.of(NeoSplashAdListener.class);
        // A load made while activation is still running gets a splash error before this call
        // returns.
        MelteFenSDK.loadSplashAd(activity, slot, early.listener);
        assertEquals(Arrays.asList("onSplashError:SDK初始化中，请在初始化完成后调取广告。"), early.calls);

        Sdk.await(() -> !init.calls.isEmpty());
        // The refusal passes the HTTP status 404 and its reason phrase to onFailure.
        assertEquals(Arrays.asList("onFailure:Not Found"), init.calls);
        assertEquals(404, init.args.get(0)[0]);
        assertEquals(0, AdReportConfig.reportMode); // the manifest's flag

        // the next request starts a new activation, which succeeds once the backend answers
        Sdk.pointAt(backend.baseUrl());
        Sdk.Events<NeoBannerAdListener> banner = Sdk.Events.of(NeoBannerAdListener.class);
        MelteFenSDK.loadBannerAd(activity, new MelteFenSlot.Builder().setSenseId("banner-1").build(), banner.listener);
        // The banner request itself fails with a reactivation message; only the activation is
        // retried.
        assertEquals(Arrays.asList("onBannerError:SDK重新激活，请稍后重试。"), banner.calls);
        Sdk.await(() -> MelteFenManager.sdkActivated);
        // One request reaches the real /api/init path, and the reactivation does not call the
        // initialize listener again.
        assertEquals(1, backend.received("/api/init").size());
        assertEquals(1, AdReportConfig.reportMode); // the backend's logShow 1
        assertEquals(Collections.singletonList("onFailure:Not Found"), init.calls);

        // The final splash load on the same slot comes 1100 ms after the refused one.
        Thread.sleep(1100);
        Sdk.Events<NeoSplashAdListener> splash = Sdk.Events.of(NeoSplashAdListener.class);
        MelteFenSDK.loadSplashAd(activity, slot, splash.listener);
        // The load counts as successful once an onSplashShow callback arrives.
        Sdk.await(() -> splash.has("onSplashShow"));
    }
}
