/*
 * Checks that destory, called right after initSDK and before activation answers, keeps the init
 * listener from being called while activation itself still completes and ads still work. The test
 * starts its own backend and does not use Sdk.start.
 */
package com.meltefen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import backend.BackendServer;

import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.listener.InitializeListener;
import com.meltefen.listener.NeoSplashAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReleaseJobTest {

    @Test
    public void destoryBeforeTheActivationReplySilencesTheListenerButTheSdkStillActivates() throws Exception {
        BackendServer backend = BackendServer.start(0);
        Sdk.pointAt(backend.baseUrl());
        Sdk.Events<InitializeListener> init = Sdk.Events.of(InitializeListener.class);
        Activity activity = Sdk.activity();
        // initSDK and destory run back to back, so destory lands before the activation reply comes
        // back.
        MelteFenSDK.initSDK(RuntimeEnvironment.getApplication(), Sdk.APP_ID, Sdk.APP_KEY, init.listener);
        MelteFenSDK.destory(activity);

        Sdk.await(() -> MelteFenManager.sdkActivated);
        // stillFalse polls 25 times, 20 ms apart, about half a second, and passes only if the init
        // listener was never called in that time.
        assertTrue(Sdk.stillFalse(() -> !init.calls.isEmpty()));
        assertEquals(1, backend.received("/api/init").size());

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        Sdk.Events<NeoSplashAdListener> splash = Sdk.Events.of(NeoSplashAdListener.class);
        // The splash loading and showing proves that the SDK, once activated, still serves ads
        // after destory.
        MelteFenSDK.loadSplashAd(activity, new MelteFenSlot.Builder().setSenseId("splash-1").setSplashView(container).build(), splash.listener);
        Sdk.await(() -> splash.has("onSplashShow"));
    }
}
