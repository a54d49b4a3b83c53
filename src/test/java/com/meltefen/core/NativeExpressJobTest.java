/*
 * Drives the SDK's native express ad path end to end in Robolectric: each test loads an ad for a
 * sense id and style type, shows it into a FrameLayout, and then clicks, dislikes and checks what
 * the listeners, the screen, the show counter and the backend's reports hold. Load and show are
 * two calls that share the SDK's one loaded native ad. A show uses up that ad, and so do a failed
 * show and a later failed load, so every show needs a load of its own before it. Expected listener
 * calls read "method" or "method:last argument", as Sdk.Events records them.
 */
package com.meltefen.core;

import static com.meltefen.core.Sdk.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.listener.NeoNativeExpressAdListener;
import com.meltefen.listener.NeoShowNativeExpressListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NativeExpressJobTest {
    private Activity activity;
    private FrameLayout container;

    /**
     * Sdk.start sets the SDK up only once per class, so each test reuses the same initialised SDK
     * but gets a fresh activity whose content is an empty container.
     */
    @Before
    public void start() throws Exception {
        Sdk.start();
        activity = Sdk.activity();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Paces the request, then waits for the first listener call and requires it to be the
     * load-success message. Only loads expected to succeed use this helper, which is why the
     * no-adapter case below calls the SDK directly.
     */
    private Sdk.Events<NeoNativeExpressAdListener> load(String senseId, int styleType) throws Exception {
        Sdk.Events<NeoNativeExpressAdListener> load = Sdk.Events.of(NeoNativeExpressAdListener.class);
        Sdk.pace("nativeLoad");
        MelteFenSDK.loadNativeExpressAd(activity, new MelteFenSlot.Builder().setSenseId(senseId).setAdStyleType(styleType)
                .setExpressViewWidth(300).setExpressViewHeight(200).build(), load.listener);
        Sdk.await(() -> !load.calls.isEmpty());
        assertEquals(Arrays.asList("onNativeExpressLoaded:原生广告加载成功"), load.calls);
        return load;
    }

    /**
     * Asserts nothing itself: it returns once the first show callback or show error is recorded,
     * so callers can check both outcomes.
     */
    private Sdk.Events<NeoShowNativeExpressListener> show(FrameLayout nativeView) throws Exception {
        Sdk.Events<NeoShowNativeExpressListener> show = Sdk.Events.of(NeoShowNativeExpressListener.class);
        Sdk.pace("nativeShow");
        MelteFenSDK.showNativeExpressAd(activity, new MelteFenSlot.Builder().setNativeView(nativeView).build(), show.listener);
        Sdk.await(() -> !show.calls.isEmpty());
        return show;
    }

    /**
     * Picks the first reason in the dislike dialog; that choice, not the dislike click alone, is
     * what closes the ad and fires onNativeExpressClose.
     */
    private static void chooseDislikeReason() {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    /**
     * Converts dp to pixels with the display density, rounded: at density 2.0, px(120) is 240, and
     * at 1.5, px(180) is 270.
     */
    private int px(int dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    @Test
    public void expressAdIsRenderedShownClickedAndClosed() throws Exception {
        load("express-1", 1);
        Sdk.Events<NeoShowNativeExpressListener> show = show(container);
        assertEquals(Arrays.asList("onNativeExpressShow"), show.calls);
        FrameLayout express = container.findViewById(R.id.iv_listitem_express);
        assertEquals(1, express.getChildCount());
        // The rendered express view takes the screen width and half of it as its height, not the
        // 300 by 200 asked for in the slot: on a 480 px wide screen it is 480 by 240, and integer
        // division floors an odd width.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, express.getChildAt(0).getLayoutParams().width);
        assertEquals(width / 2, express.getChildAt(0).getLayoutParams().height);

        Sdk.click(container, "Express ad unit-express-1");
        Sdk.click(container, "Dislike");
        chooseDislikeReason();
        assertEquals(Arrays.asList("onNativeExpressShow", "onNativeExpressClick", "onNativeExpressClose"), show.calls);
        // Closing takes the ad's views out of the container, leaving it empty for the next show.
        assertEquals(0, container.getChildCount());
        assertEquals(1, Sdk.showCount("source-express-1"));
        // Reports go out on other threads, so the test waits for all five; reportedEvents sorts
        // the ids, so arrival order does not matter.
        Sdk.await(() -> Sdk.reportedEvents("source-express-1").size() >= 5);
        assertEquals(Arrays.asList(0, 1, 3, 4, 6), Sdk.reportedEvents("source-express-1"));
    }

    @Test
    public void everyNativeFormRendersIntoItsLayout() throws Exception {
        // Each pass loads, shows, clicks and dislikes one image mode, so the container is empty
        // again before the next pass loads into it.
        for (int mode : new int[]{2, 3, 4, 5, 15, 16}) {
            TTUnifiedNativeAd.imageMode = mode;
            load("native-" + mode, 2);
            Sdk.Events<NeoShowNativeExpressListener> show = show(container);
            assertEquals(Arrays.asList("onNativeExpressShow"), show.calls);
            assertEquals("Title of unit-native-" + mode, ((TextView) container.findViewById(R.id.tv_listitem_ad_title)).getText().toString());
            assertEquals("Description of unit-native-" + mode, ((TextView) container.findViewById(R.id.tv_listitem_ad_desc)).getText().toString());
            assertEquals("Stand-in network", ((TextView) container.findViewById(R.id.tv_listitem_ad_source)).getText().toString());
            Button creative = container.findViewById(R.id.btn_listitem_creative);
            assertEquals(View.VISIBLE, creative.getVisibility());
            assertEquals("Install", creative.getText().toString());
            // Glide keeps its Request as the view's tag, so a Request tag shows that the icon was
            // handed to Glide to load.
            assertTrue(container.findViewById(R.id.iv_listitem_icon).getTag() instanceof Request);
            View image = container.findViewById(R.id.iv_listitem_image);
            // Modes 5 and 15 fall to the default branch, which expects the video frame to hold
            // exactly one view.
            switch (mode) {
                case 2:
                    assertEquals(px(120), image.getLayoutParams().width);
                    break;
                case 3:
                    assertEquals(px(180), image.getLayoutParams().height);
                    break;
                case 16:
                    assertEquals(px(260), image.getLayoutParams().height);
                    break;
                case 4:
                    for (int id : new int[]{R.id.iv_listitem_image1, R.id.iv_listitem_image2, R.id.iv_listitem_image3}) {
                        assertTrue(container.findViewById(id).getTag() instanceof Request);
                    }
                    break;
                default:
                    assertEquals(1, ((FrameLayout) container.findViewById(R.id.iv_listitem_video)).getChildCount());
            }
            // The image view is not always an ImageView, so its Glide tag is checked only when it
            // is one.
            if (image instanceof ImageView) {
                assertTrue(image.getTag() instanceof Request);
            }
            Sdk.click(container, "Title of unit-native-" + mode);
            // Native layouts are disliked through their dislike view's id rather than by text.
            container.findViewById(R.id.iv_listitem_dislike).performClick();
            chooseDislikeReason();
            assertEquals(Arrays.asList("onNativeExpressShow", "onNativeExpressClick", "onNativeExpressClose"), show.calls);
            assertEquals(0, container.getChildCount());
        }

        // any other image mode shows the plain view and fails the show
        TTUnifiedNativeAd.imageMode = 1;
        load("native-1", 2);
        Sdk.Events<NeoShowNativeExpressListener> show = show(container);
        assertEquals(Arrays.asList("onShowError:模板广告加载异常"), show.calls);
        // Mode 1 falls back to the layout holding text_idle, which shows "normalView", while the
        // listener gets a show error.
        assertEquals("normalView", ((TextView) container.findViewById(R.id.text_idle)).getText().toString());
        // imageMode is static and shared by every test in this class, so it is set back to 3 for
        // the tests that do not set it.
        TTUnifiedNativeAd.imageMode = 3;
    }

    @Test
    public void showWithoutALoadOrAContainerFails() throws Exception {
        // With nothing loaded yet, the show fails at once.
        assertEquals(Arrays.asList("onShowError:未加载原生模板广告"), show(container).calls);
        load("express-2", 1);
        assertEquals(Arrays.asList("onShowError:nativeView 容器不能为空"), show(null).calls);
        // The show with a null container fails and also drops the ad loaded just before it, so
        // this show has nothing to show.
        assertEquals(Arrays.asList("onShowError:未加载原生模板广告"), show(container).calls);

        // a later load from a network with no adapter drops the loaded ad
        load("express-3", 1);
        // Points express-4 at ad SDK 99, for which the load is expected to fail with the
        // no-adapter error.
        backend.setAdSdk("express-4", 99);
        Sdk.Events<NeoNativeExpressAdListener> noAdapter = Sdk.Events.of(NeoNativeExpressAdListener.class);
        // The load is made without the load helper, because that helper would fail the test on
        // this expected error.
        Sdk.pace("nativeLoad");
        MelteFenSDK.loadNativeExpressAd(activity, new MelteFenSlot.Builder().setSenseId("express-4").setAdStyleType(1).build(), noAdapter.listener);
        Sdk.await(() -> !noAdapter.calls.isEmpty());
        assertEquals(Arrays.asList("onLoadError:加载原生模板广告 adInterf 不存在"), noAdapter.calls);
        assertEquals(Arrays.asList("onShowError:未加载原生模板广告"), show(container).calls);
    }

    @Test
    public void eachNativeAdReportsToItsOwnListeners() throws Exception {
        // Two child frames in one container, each taking a separate native ad.
        FrameLayout first = new FrameLayout(activity);
        FrameLayout second = new FrameLayout(activity);
        container.addView(first);
        container.addView(second);
        load("native-first", 2);
        Sdk.Events<NeoShowNativeExpressListener> firstShow = show(first);
        load("native-second", 2);
        Sdk.Events<NeoShowNativeExpressListener> secondShow = show(second);

        Sdk.click(first, "Title of unit-native-first");
        // A click in the first frame reaches only the first show's listener; the second stays at
        // its show call.
        assertEquals(Arrays.asList("onNativeExpressShow", "onNativeExpressClick"), firstShow.calls);
        assertEquals(Arrays.asList("onNativeExpressShow"), secondShow.calls);
    }
}
