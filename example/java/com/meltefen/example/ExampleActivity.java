/*
 * Starts the SDK and chains two ads, logging every callback on the way. Once initialization
 * succeeds it loads a splash ad into the FrameLayout that is the whole content view. When the
 * splash closes or fails, it loads a reward video, and it shows the video once it is loaded and
 * reported ready. Each callback goes through log, which appends to the public callbacks list so
 * that a test can read the order of events. An initialization failure ends the chain with only a
 * log line.
 */
package com.meltefen.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.core.MelteFenSDK;
import com.meltefen.listener.InitializeListener;
import com.meltefen.listener.NeoLoadRewardVideoAdListener;
import com.meltefen.listener.NeoShowRewardVideoAdListener;
import com.meltefen.listener.NeoSplashAdListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What an app does with the SDK: initializes it, then shows a splash ad in a FrameLayout and a
 * reward video, logging every callback it receives.
 */
public class ExampleActivity extends Activity {
    /**
     * A copy-on-write list, so a test thread can poll and iterate it while SDK callbacks add to
     * it, without a ConcurrentModificationException.
     */
    public final List<String> callbacks = new CopyOnWriteArrayList<>();
    private FrameLayout splashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same container is the content view and the splash view, so the splash is drawn over
        // the whole screen.
        splashContainer = new FrameLayout(this);
        setContentView(splashContainer);
        // The Application, not the activity, is passed as the SDK context.
        MelteFenSDK.initSDK(getApplication(), "example-app", "example-key", new InitializeListener() {
            @Override
            public void onInitializeSuccess() {
                log("onInitializeSuccess");
                // Ads are requested only after initialization succeeds; on failure nothing further
                // is loaded.
                loadSplash();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                log("onFailure " + errorCode + " " + errorMessage);
            }
        });
    }

    private void loadSplash() {
        // The slot names the splash sense id and the container the ad is drawn into.
        MelteFenSlot slot = new MelteFenSlot.Builder().setSenseId("example-splash").setSplashView(splashContainer).build();
        MelteFenSDK.loadSplashAd(this, slot, new NeoSplashAdListener() {
            @Override
            public void onSplashLoaded() {
                log("onSplashLoaded");
            }

            @Override
            public void onSplashShow() {
                log("onSplashShow");
            }

            @Override
            public void onSplashClick() {
                log("onSplashClick");
            }

            @Override
            public void onAdSkip() {
                log("onAdSkip");
            }

            @Override
            public void onSplashClose() {
                log("onSplashClose");
                // Closing the splash leads on to the reward video.
                loadRewardVideo();
            }

            @Override
            public void onSplashError(String errMsg) {
                log("onSplashError " + errMsg);
                // A splash error leads on to the reward video too, so the video is tried whether
                // or not the splash showed.
                loadRewardVideo();
            }
        });
    }

    private void loadRewardVideo() {
        // The slot carries the reward name, an amount of 10, a user id and orientation 1.
        MelteFenSlot slot = new MelteFenSlot.Builder().setSenseId("example-reward").setRewardName("coins")
                .setRewardAmount(10).setUserId("user-1").setOrientation(1).build();
        MelteFenSDK.loadRewardVideoAd(this, slot, new NeoLoadRewardVideoAdListener() {
            @Override
            public void onRewardVideoLoaded(String message) {
                log("onRewardVideoLoaded " + message);
                // A loaded callback alone does not mean the video can play, so the ready check
                // decides whether to show it.
                if (MelteFenSDK.rewardVideoIsReady()) {
                    showRewardVideo();
                }
            }

            @Override
            public void onRewardVideoError(String errMsg) {
                log("onRewardVideoError " + errMsg);
            }
        });
    }

    private void showRewardVideo() {
        // The show callbacks are only logged, and nothing is loaded after the video closes.
        MelteFenSDK.showRewardVideoAd(this, new NeoShowRewardVideoAdListener() {
            @Override
            public void onRewardVideoShow() {
                log("onRewardVideoShow");
            }

            @Override
            public void onRewardVideoClick() {
                log("onRewardVideoClick");
            }

            @Override
            public void onVideoComplete() {
                log("onVideoComplete");
            }

            @Override
            public void onReward() {
                log("onReward");
            }

            @Override
            public void onRewardVideoClose() {
                log("onRewardVideoClose");
            }

            @Override
            public void onVideoError(String errMsg) {
                log("onVideoError " + errMsg);
            }
        });
    }

    private void log(String callback) {
        // The callback is added to the list before it is written to logcat.
        callbacks.add(callback);
        Log.i("MelteFenExample", callback);
    }
}
