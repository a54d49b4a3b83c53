/*
 * Turns an ad SDK's TTNativeAd into Android views and adds them to a caller's container, reporting
 * show, click and close events and passing them on to two listener types. Express ads take one
 * path: a wrapper layout is inflated and added at once, listeners are set, render() is called, and
 * the SDK's express view is placed and sized when rendering succeeds. Self-rendered ads take
 * another: a type-specific layout is inflated and its views are gathered into a holder. A
 * TTViewBinder is built for that layout, bindData wires the SDK callbacks and fills the text, icon
 * and button, Glide loads the main images, and the root is added to the container. All these
 * methods share one singleton, so the slot and listeners reach bindData through instance fields,
 * which each set*View method writes just before binding.
 */
package com.meltefen.ad.instance;

import app.task.AdReportTask;
import app.util.LogUtils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.TTAdDislike;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.core.R;
import com.meltefen.core.AdReportConfig;
import com.meltefen.listener.AdShowListener;
import com.meltefen.listener.NeoShowNativeExpressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers reach it through getInstance, so the three fields below are shared by every ad it
 * renders. That is why bindData copies them the moment it is called rather than reading them later
 * from inside callbacks.
 */
public class NeoRenderViewUtil {

    /**
     * These three fields are written by every set*View method except setExpressAdView and
     * setNormalView. bindData copies them when it binds, so each ad's show, click and close events
     * are reported against the slot and listeners of the call that bound it.
     */
    NeoShowNativeExpressListener neoShowNativeExpressListener;
    AdShowListener nativeExpressAdShowListener;
    MelteFenSlot showNativeExpressSlot;
    /**
     * volatile makes a thread that sees a non-null reference also see a fully built object, which
     * the double-checked locking in getInstance relies on.
     */
    private static volatile NeoRenderViewUtil instance;

    /**
     * The outer null check skips locking once the instance exists; the inner check under the class
     * lock stops two threads that both saw null from each creating one.
     */
    public static NeoRenderViewUtil getInstance() {
        if (instance == null) {
            synchronized (NeoRenderViewUtil.class) {
                if (instance == null) {
                    instance = new NeoRenderViewUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike the self-rendered paths, this one leaves the shared fields alone; its callbacks
     * capture the parameters directly. Any exception thrown in the try block is only logged, and
     * no listener is called for it.
     */
    public void setExpressAdView(final ViewGroup nativeView, TTNativeAd nativeAd, final Activity activity,
                                 NeoShowNativeExpressListener neoShowNativeExpressListener, final AdShowListener nativeExpressAdShowListener, final MelteFenSlot showNativeExpressSlot) {
        try {
            // Inflating with a null parent means the layout root's own layout_ attributes are not
            // applied until it is added to nativeView.
            View adRoot = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_native_express, null);
            ExpressAdViewHolder adViewHolder = new ExpressAdViewHolder();
            adViewHolder.mAdContainerView = adRoot.findViewById(R.id.iv_listitem_express);
            adRoot.setTag(adViewHolder);
            // The close handler is set only when the ad reports that it supports dislike;
            // otherwise no close event can come from this path.
            if (nativeAd.hasDislike()) {
                nativeAd.setDislikeCallback(activity, new TTDislikeCallback() {
                    @Override
                    public void onSelected(int i, String s) {
                        LogUtils.infoVerbose("ROC_MSDK", "msdk NativeExpress AD onAdCloseButtonClick");
                        //模板广告关闭按钮点击统计（6：关闭）
                        if (AdReportConfig.reportMode == 1) {
                            new AdReportTask(showNativeExpressSlot, 6).report();
                        }
                        if (nativeView != null) {
                            nativeView.removeAllViews();
                        }
                        if (nativeExpressAdShowListener != null) {
                            nativeExpressAdShowListener.onClose();
                        }
                        if (neoShowNativeExpressListener != null) {
                            neoShowNativeExpressListener.onNativeExpressClose();
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.infoVerbose("ROC_MSDK", "dislike 点击了取消");
                    }

                    @Override
                    public void onRefuse() {
                    }
                });
            }
            // The listener is set before render() is called further down, so the render success or
            // failure callbacks find it in place.
            nativeAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
                @Override
                public void onAdClick() {
                    LogUtils.infoVerbose("ROC_MSDK", "msdk NativeExpress AD onAdClicked");
                    //模板广告点击统计（4：点击）
                    new AdReportTask(showNativeExpressSlot, 4).report();
                    if (neoShowNativeExpressListener != null) {
                        neoShowNativeExpressListener.onNativeExpressClick();
                    }
                }

                @Override
                public void onAdShow() {
                    LogUtils.infoVerbose("ROC_MSDK", "msdk NativeExpress AD onAdImpressed");
                    //模板广告展示统计（3：展示）
                    new AdReportTask(showNativeExpressSlot, 3).report();
                    if (nativeExpressAdShowListener != null) {
                        nativeExpressAdShowListener.onAdShowSuccess();
                    }
                    if (neoShowNativeExpressListener != null) {
                        neoShowNativeExpressListener.onNativeExpressShow();
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    LogUtils.infoVerbose("ROC_MSDK", "onRenderSuccess :" + "width=" + width + ",height=" + height);
                    // The view that gets attached is the one from getExpressView(), not the view
                    // passed into this callback.
                    View adView = nativeAd.getExpressView();
                    FrameLayout.LayoutParams params;
                    int expressWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                    int expressHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // The SDK reports -1 and -2 here for MATCH_PARENT and WRAP_CONTENT, which are
                    // passed through as layout params unchanged.
                    if (width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        //宽高为-1，-2时直接使用MATCH_PARENT和WRAP_CONTENT
                        expressWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                        expressHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        //如果是具体的数值，按屏幕宽度等比例换算高度
                        expressWidth = UIUtils.getScreenWidth(activity);
                        // Height keeps the rendered aspect ratio at full screen width; for
                        // example, a screen width of 1080 with width 360 and height 240 gives 1080
                        // * 240 / 360 = 720. The math is float and the cast truncates. A width of
                        // 0 makes the quotient infinite or NaN, which the cast turns into
                        // Integer.MAX_VALUE or 0.
                        expressHeight = (int) (expressWidth * height / width);
                    }
                    // A View that already has a parent cannot be added again, since addView would
                    // throw IllegalStateException. So the express view is attached only when it is
                    // free, and nothing happens if it is already placed.
                    if (adView != null && adView.getParent() == null) {
                        params = new FrameLayout.LayoutParams(expressWidth, expressHeight);
                        // The container is cleared first so it holds at most this one express
                        // view.
                        adViewHolder.mAdContainerView.removeAllViews();
                        adViewHolder.mAdContainerView.addView(adView, params);
                    }

                }

                @Override
                public void onRenderFail(View view, String s, int i) {
                    LogUtils.infoVerbose("ROC_MSDK", "msdk NativeExpress AD 渲染失败" + "code=" + i + ",msg=" + s);
                    if (nativeExpressAdShowListener != null) {
                        nativeExpressAdShowListener.onFailure("模板广告加载异常");
                    }
                    if (neoShowNativeExpressListener != null) {
                        neoShowNativeExpressListener.onShowError("模板广告加载异常");
                    }
                }
            });
            // render() is called before the wrapper is attached. The wrapper goes into nativeView
            // right away, and its container is filled later by onRenderSuccess.
            nativeAd.render();
            nativeView.addView(adRoot);
        } catch (Exception e) {
            LogUtils.infoVerbose("ROC_MSDK", "模板广告渲染失败：" + e.getMessage());
        }
    }

    /**
     * Group layout with three images. The binder's main image points only at the first ImageView,
     * so all three images are loaded here with Glide after binding.
     */
    protected void setGroupAdView(ViewGroup nativeView, TTNativeAd nativeAd, final Activity activity,
                                  NeoShowNativeExpressListener neoShowNativeExpressListener, AdShowListener nativeExpressAdShowListener, MelteFenSlot showNativeExpressSlot) {
        this.neoShowNativeExpressListener = neoShowNativeExpressListener;
        this.nativeExpressAdShowListener = nativeExpressAdShowListener;
        this.showNativeExpressSlot = showNativeExpressSlot;
        // Inflated with a null parent, like every layout here; adRoot has no parent until the
        // final addView.
        View adRoot = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_group_pic, null);
        GroupAdViewHolder groupAdViewHolder = new GroupAdViewHolder();
        groupAdViewHolder.mTitle = adRoot.findViewById(R.id.tv_listitem_ad_title);
        groupAdViewHolder.mSource = adRoot.findViewById(R.id.tv_listitem_ad_source);
        groupAdViewHolder.mDescription = adRoot.findViewById(R.id.tv_listitem_ad_desc);
        groupAdViewHolder.mGroupImage1 = adRoot.findViewById(R.id.iv_listitem_image1);
        groupAdViewHolder.mGroupImage2 = adRoot.findViewById(R.id.iv_listitem_image2);
        groupAdViewHolder.mGroupImage3 = adRoot.findViewById(R.id.iv_listitem_image3);
        groupAdViewHolder.mIcon = adRoot.findViewById(R.id.iv_listitem_icon);
        groupAdViewHolder.mDislike = adRoot.findViewById(R.id.iv_listitem_dislike);
        groupAdViewHolder.mCreativeButton = adRoot.findViewById(R.id.btn_listitem_creative);
        groupAdViewHolder.mLogo = adRoot.findViewById(R.id.tt_ad_logo);
        groupAdViewHolder.viewBinder = new TTViewBinder.Builder(R.layout.listitem_ad_group_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .decriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image1)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .build();
        // bindData must run after the fields above are written, because it copies them at call
        // time, and before the view is added.
        bindData(nativeView, adRoot, groupAdViewHolder, nativeAd, groupAdViewHolder.viewBinder, activity);
        // At least three URLs are needed; with fewer, no group image is loaded here, and any URL
        // past the third is ignored. Each of the three is skipped on its own if null.
        if (nativeAd.getImageList() != null && nativeAd.getImageList().size() >= 3) {
            String url1 = nativeAd.getImageList().get(0);
            String url2 = nativeAd.getImageList().get(1);
            String url3 = nativeAd.getImageList().get(2);
            if (url1 != null) {
                Glide.with(activity).load(url1).into(groupAdViewHolder.mGroupImage1);
            }
            if (url2 != null) {
                Glide.with(activity).load(url2).into(groupAdViewHolder.mGroupImage2);
            }
            if (url3 != null) {
                Glide.with(activity).load(url3).into(groupAdViewHolder.mGroupImage3);
            }
        }
        // The ad root is added only after binding and image loading have started, so the container
        // receives a fully wired view.
        nativeView.addView(adRoot);
    }

    /**
     * Single large-image layout; the image comes from getImageUrl() rather than the image list.
     */
    protected void setLargeAdView(ViewGroup nativeView, TTNativeAd nativeAd, final Activity activity,
                                  NeoShowNativeExpressListener neoShowNativeExpressListener, AdShowListener nativeExpressAdShowListener, MelteFenSlot showNativeExpressSlot) {
        this.neoShowNativeExpressListener = neoShowNativeExpressListener;
        this.nativeExpressAdShowListener = nativeExpressAdShowListener;
        this.showNativeExpressSlot = showNativeExpressSlot;
        View adRoot = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_large_pic, null);
        LargeAdViewHolder largeAdViewHolder = new LargeAdViewHolder();
        largeAdViewHolder.mTitle = adRoot.findViewById(R.id.tv_listitem_ad_title);
        largeAdViewHolder.mDescription = adRoot.findViewById(R.id.tv_listitem_ad_desc);
        largeAdViewHolder.mSource = adRoot.findViewById(R.id.tv_listitem_ad_source);
        largeAdViewHolder.mLargeImage = adRoot.findViewById(R.id.iv_listitem_image);
        largeAdViewHolder.mIcon = adRoot.findViewById(R.id.iv_listitem_icon);
        largeAdViewHolder.mDislike = adRoot.findViewById(R.id.iv_listitem_dislike);
        largeAdViewHolder.mCreativeButton = adRoot.findViewById(R.id.btn_listitem_creative);
        largeAdViewHolder.mLogo = adRoot.findViewById(R.id.tt_ad_logo);

        //创建TTViewBinder
        largeAdViewHolder.viewBinder = new TTViewBinder.Builder(R.layout.listitem_ad_large_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .decriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon)
                .build();
        //将ViewHolder设置为adRoot的tag
        adRoot.setTag(largeAdViewHolder);
        //使用ViewHolder进行数据绑定
        bindData(nativeView, adRoot, largeAdViewHolder, nativeAd, largeAdViewHolder.viewBinder, activity);
        // A null image URL leaves the large ImageView as the layout defines it; the icon and texts
        // are still set by bindData.
        if (nativeAd.getImageUrl() != null) {
            Glide.with(activity).load(nativeAd.getImageUrl()).into(largeAdViewHolder.mLargeImage);
        }
        nativeView.addView(adRoot);
    }

    /**
     * A plain placeholder row: nativeAd is not read, and no listener, report or binding is set up,
     * so nothing is reported for it.
     */
    protected void setNormalView(ViewGroup nativeView, TTNativeAd nativeAd, Activity activity) {
        NormalViewHolder normalViewHolder = new NormalViewHolder();
        View normalRender = LayoutInflater.from(activity).inflate(R.layout.listitem_normal, null);
        normalViewHolder.idle = normalRender.findViewById(R.id.text_idle);
        normalRender.setTag(normalViewHolder);
        normalViewHolder.idle.setText("normalView");
        nativeView.addView(normalRender);
    }

    /**
     * The holder's mLogo is not looked up here, but the binder still names tt_ad_logo as the logo
     * layout; bindData does not read mLogo, so binding is unaffected.
     */
    public void setSmallAdView(ViewGroup nativeView, TTNativeAd nativeAd, Activity activity,
                               NeoShowNativeExpressListener neoShowNativeExpressListener, AdShowListener nativeExpressAdShowListener, MelteFenSlot showNativeExpressSlot) {
        this.neoShowNativeExpressListener = neoShowNativeExpressListener;
        this.nativeExpressAdShowListener = nativeExpressAdShowListener;
        this.showNativeExpressSlot = showNativeExpressSlot;
        // Same flow as the large variant, but with the small layout and its image view.
        View adRoot = LayoutInflater.from(activity).inflate(R.layout.smalladview_layout, null);
        SmallAdViewHolder smallAdViewHolder = new SmallAdViewHolder();
        smallAdViewHolder.mTitle = adRoot.findViewById(R.id.tv_listitem_ad_title);
        smallAdViewHolder.mSource = adRoot.findViewById(R.id.tv_listitem_ad_source);
        smallAdViewHolder.mDescription = adRoot.findViewById(R.id.tv_listitem_ad_desc);
        smallAdViewHolder.mSmallImage = adRoot.findViewById(R.id.iv_listitem_image);
        smallAdViewHolder.mIcon = adRoot.findViewById(R.id.iv_listitem_icon);
        smallAdViewHolder.mDislike = adRoot.findViewById(R.id.iv_listitem_dislike);
        smallAdViewHolder.mCreativeButton = adRoot.findViewById(R.id.btn_listitem_creative);
        //创建TTViewBinder
        smallAdViewHolder.viewBinder = new TTViewBinder.Builder(R.layout.smalladview_layout)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .decriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .build();
        //使用ViewHolder进行数据绑定
        bindData(nativeView, adRoot, smallAdViewHolder, nativeAd, smallAdViewHolder.viewBinder, activity);
        // Only one image, from getImageUrl(), is loaded into the small image view.
        if (nativeAd.getImageUrl() != null) {
            Glide.with(activity).load(nativeAd.getImageUrl()).into(smallAdViewHolder.mSmallImage);
        }
        nativeView.addView(adRoot);
    }

    /**
     * Vertical-image layout; the parameter is named ttNativeAd but plays the same role as nativeAd
     * in the other methods.
     */
    protected void setVerticalAdView(ViewGroup nativeView, TTNativeAd ttNativeAd, Activity activity,
                                     NeoShowNativeExpressListener neoShowNativeExpressListener, AdShowListener nativeExpressAdShowListener, MelteFenSlot showNativeExpressSlot) {
        this.neoShowNativeExpressListener = neoShowNativeExpressListener;
        this.nativeExpressAdShowListener = nativeExpressAdShowListener;
        this.showNativeExpressSlot = showNativeExpressSlot;
        View adRoot = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_vertical_pic, null);
        VerticalAdViewHolder verticalAdViewHolder = new VerticalAdViewHolder();
        verticalAdViewHolder.mTitle = adRoot.findViewById(R.id.tv_listitem_ad_title);
        verticalAdViewHolder.mSource = adRoot.findViewById(R.id.tv_listitem_ad_source);
        verticalAdViewHolder.mDescription = adRoot.findViewById(R.id.tv_listitem_ad_desc);
        verticalAdViewHolder.mVerticalImage = adRoot.findViewById(R.id.iv_listitem_image);
        verticalAdViewHolder.mIcon = adRoot.findViewById(R.id.iv_listitem_icon);
        verticalAdViewHolder.mDislike = adRoot.findViewById(R.id.iv_listitem_dislike);
        verticalAdViewHolder.mCreativeButton = adRoot.findViewById(R.id.btn_listitem_creative);
        verticalAdViewHolder.mLogo = adRoot.findViewById(R.id.tt_ad_logo);
        //创建TTViewBinder
        verticalAdViewHolder.viewBinder = new TTViewBinder.Builder(R.layout.listitem_ad_vertical_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .decriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .iconImageId(R.id.iv_listitem_icon)
                .callToActionId(R.id.btn_listitem_creative)
                .sourceId(R.id.tv_listitem_ad_source)
                .logoLayoutId(R.id.tt_ad_logo)
                .build();
        //使用ViewHolder进行数据绑定
        bindData(nativeView, adRoot, verticalAdViewHolder, ttNativeAd, verticalAdViewHolder.viewBinder, activity);
        // A null URL means no main image is loaded; texts, icon and button still come from
        // bindData.
        if (ttNativeAd.getImageUrl() != null) {
            Glide.with(activity).load(ttNativeAd.getImageUrl()).into(verticalAdViewHolder.mVerticalImage);
        }
        nativeView.addView(adRoot);
    }

    /**
     * Video layout: the binder names a media view instead of a main image, so no image is loaded
     * with Glide here. An exception from inflation, binding or addView is caught and only its
     * stack trace printed.
     */
    protected void setVideoView(ViewGroup nativeView, TTNativeAd nativeAd, final Activity activity, NeoShowNativeExpressListener neoShowNativeExpressListener, AdShowListener nativeExpressAdShowListener, MelteFenSlot showNativeExpressSlot) {
        this.neoShowNativeExpressListener = neoShowNativeExpressListener;
        this.nativeExpressAdShowListener = nativeExpressAdShowListener;
        this.showNativeExpressSlot = showNativeExpressSlot;
        try {
            View adRoot = LayoutInflater.from(activity).inflate(R.layout.listitem_ad_large_video, null);
            VideoAdViewHolder videoAdViewHolder = new VideoAdViewHolder();
            videoAdViewHolder.mTitle = adRoot.findViewById(R.id.tv_listitem_ad_title);
            videoAdViewHolder.mDescription = adRoot.findViewById(R.id.tv_listitem_ad_desc);
            videoAdViewHolder.mSource = adRoot.findViewById(R.id.tv_listitem_ad_source);
            // videoView is a FrameLayout container that the binder registers as the media view;
            // bindData also adds it to the clickable views.
            videoAdViewHolder.videoView = adRoot.findViewById(R.id.iv_listitem_video);
            videoAdViewHolder.mIcon = adRoot.findViewById(R.id.iv_listitem_icon);
            videoAdViewHolder.mDislike = adRoot.findViewById(R.id.iv_listitem_dislike);
            videoAdViewHolder.mCreativeButton = adRoot.findViewById(R.id.btn_listitem_creative);
            videoAdViewHolder.mLogo = adRoot.findViewById(R.id.tt_ad_logo);
            //创建TTViewBinder
            videoAdViewHolder.viewBinder = new TTViewBinder.Builder(R.layout.listitem_ad_large_video)
                    .titleId(R.id.tv_listitem_ad_title)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .decriptionTextId(R.id.tv_listitem_ad_desc)
                    .mediaViewIdId(R.id.iv_listitem_video)
                    .callToActionId(R.id.btn_listitem_creative)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build();

            //使用ViewHolder进行数据绑定
            bindData(nativeView, adRoot, videoAdViewHolder, nativeAd, videoAdViewHolder.viewBinder, activity);
            nativeView.addView(adRoot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared binding for all self-rendered holders. It sets up dislike, show and click callbacks,
     * registers the clickable and call-to-action views, then fills the text, icon and button. It
     * expects mTitle, mDescription, mSource, mIcon, mCreativeButton and, when dislike is
     * supported, mDislike to be non-null, since it calls methods on them directly.
     */
    protected void bindData(final ViewGroup nativeView, View root, final AdViewHolder adViewHolder, TTNativeAd nativeAd, TTViewBinder viewBinder, final Activity activity) {
        // The singleton's fields can be overwritten by the next set*View call. Copying them into
        // finals here ties this ad's callbacks to the slot and listeners that were current when it
        // was bound.
        final NeoShowNativeExpressListener neoShowNativeExpressListener = this.neoShowNativeExpressListener;
        final AdShowListener nativeExpressAdShowListener = this.nativeExpressAdShowListener;
        final MelteFenSlot showNativeExpressSlot = this.showNativeExpressSlot;
        if (nativeAd.hasDislike()) {
            // The dialog is fetched once at bind time. Each tap on the dislike view shows it and
            // then sets its callback again.
            final TTAdDislike ttAdDislike = nativeAd.getDislikeDialog(activity);
            adViewHolder.mDislike.setVisibility(View.VISIBLE);
            adViewHolder.mDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ttAdDislike.showDislikeDialog();
                    ttAdDislike.setDislikeCallback(new TTDislikeCallback() {
                        @Override
                        public void onSelected(int i, String s) {
                            LogUtils.infoVerbose("ROC_MSDK", "msdk Native AD onAdCloseButtonClick");
                            //广告关闭按钮点击统计（6：关闭）
                            if (AdReportConfig.reportMode == 1) {
                                new AdReportTask(showNativeExpressSlot, 6).report();
                            }
                            if (nativeView != null) {
                                // This clears the whole container passed in, removing every view
                                // it holds, not just this ad's root.
                                nativeView.removeAllViews();
                            }
                            if (nativeExpressAdShowListener != null) {
                                nativeExpressAdShowListener.onClose();
                            }
                            if (neoShowNativeExpressListener != null) {
                                neoShowNativeExpressListener.onNativeExpressClose();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onRefuse() {
                        }
                    });
                }
            });

        } else {
            // When dislike is unsupported the button is hidden, with a null check here that the
            // visible branch above does not have.
            if (adViewHolder.mDislike != null) {
                adViewHolder.mDislike.setVisibility(View.GONE);
            }
        }
        // The plain native listener has no render callbacks; only show and click are handled. Show
        // reports code 3 and click code 4, both without checking reportMode.
        nativeAd.setTTNativeAdListener(new TTNativeAdListener() {

            @Override
            public void onAdShow() {
                LogUtils.infoVerbose("ROC_MSDK", "msdk Native AD onAdImpressed");
                //广告展示统计（3：展示）
                new AdReportTask(showNativeExpressSlot, 3).report();
                if (nativeExpressAdShowListener != null) {
                    nativeExpressAdShowListener.onAdShowSuccess();
                }
                if (neoShowNativeExpressListener != null) {
                    neoShowNativeExpressListener.onNativeExpressShow();
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.infoVerbose("ROC_MSDK", "msdk Native AD onAdClicked");
                //广告点击统计（4：点击）
                new AdReportTask(showNativeExpressSlot, 4).report();
                if (neoShowNativeExpressListener != null) {
                    neoShowNativeExpressListener.onNativeExpressClick();
                }
            }
        });
        // The root, the three text views and the icon are always clickable. The media view is then
        // added according to the holder's runtime class, and the group holder adds all three
        // images. Each subclass is distinct, so the order of the instanceof checks does not
        // matter.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(root);
        clickableViews.add(adViewHolder.mSource);
        clickableViews.add(adViewHolder.mTitle);
        clickableViews.add(adViewHolder.mDescription);
        clickableViews.add(adViewHolder.mIcon);
        if (adViewHolder instanceof LargeAdViewHolder) {
            clickableViews.add(((LargeAdViewHolder) adViewHolder).mLargeImage);
        } else if (adViewHolder instanceof SmallAdViewHolder) {
            clickableViews.add(((SmallAdViewHolder) adViewHolder).mSmallImage);
        } else if (adViewHolder instanceof VerticalAdViewHolder) {
            clickableViews.add(((VerticalAdViewHolder) adViewHolder).mVerticalImage);
        } else if (adViewHolder instanceof VideoAdViewHolder) {
            clickableViews.add(((VideoAdViewHolder) adViewHolder).videoView);
        } else if (adViewHolder instanceof GroupAdViewHolder) {
            clickableViews.add(((GroupAdViewHolder) adViewHolder).mGroupImage1);
            clickableViews.add(((GroupAdViewHolder) adViewHolder).mGroupImage2);
            clickableViews.add(((GroupAdViewHolder) adViewHolder).mGroupImage3);
        }
        // The call-to-action button is passed separately from the clickable views, so the SDK can
        // treat taps on it apart from ordinary clicks.
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(adViewHolder.mCreativeButton);

        // The inflated root is cast to ViewGroup, so each layout used here must have a ViewGroup
        // root, or a ClassCastException is thrown. Only setVideoView catches it.
        nativeAd.registerView((ViewGroup) root, clickableViews, creativeViews, viewBinder);

        adViewHolder.mTitle.setText(nativeAd.getTitle());
        adViewHolder.mDescription.setText(nativeAd.getDescription());
        // TextUtils.isEmpty is true for both null and "", so either one shows the fixed source
        // label instead.
        adViewHolder.mSource.setText(TextUtils.isEmpty(nativeAd.getSource()) ? "广告来源" : nativeAd.getSource());
        String imageUrl = nativeAd.getIconUrl();
        // Only null is skipped; an empty icon URL is still handed to Glide.
        if (imageUrl != null) {
            Glide.with(activity).load(imageUrl).into(adViewHolder.mIcon);
        }
        //交互类型，这里做了一些简单的文案调整。
        Button button = adViewHolder.mCreativeButton;
        // Each interaction type picks the button label: type 4 uses the action text or one
        // fallback, types 2 and 3 share another fallback, and type 5 always shows a fixed label.
        // Any other value hides the button, though it stays registered as a creative view.
        int interactionType = nativeAd.getInteractionType();
        switch (interactionType) {
            case 4:
                button.setVisibility(View.VISIBLE);
                button.setText(TextUtils.isEmpty(nativeAd.getActionText()) ? "立即下载" : nativeAd.getActionText());
                break;
            case 2:
            case 3:
                button.setVisibility(View.VISIBLE);
                button.setText(TextUtils.isEmpty(nativeAd.getActionText()) ? "查看详情" : nativeAd.getActionText());
                break;
            case 5:
                button.setVisibility(View.VISIBLE);
                button.setText("立即拨打");
                break;
            default:
                button.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Views common to every self-rendered layout. bindData reads the text views, icon, dislike and
     * creative button from here, and each set*View passes its holder's viewBinder into bindData as
     * a separate argument.
     */
    private static class AdViewHolder {
        RelativeLayout mLogo;
        TextView mSource, mTitle, mDescription;
        Button mCreativeButton;
        ImageView mDislike;
        ImageView mIcon;
        TTViewBinder viewBinder;
    }

    /**
     * Each subclass adds the one media view that bindData picks by runtime type and adds to the
     * clickable views.
     */
    private static class LargeAdViewHolder extends AdViewHolder {
        ImageView mLargeImage;
    }

    private static class SmallAdViewHolder extends AdViewHolder {
        ImageView mSmallImage;
    }

    private static class VideoAdViewHolder extends AdViewHolder {
        FrameLayout videoView;
    }

    private static class VerticalAdViewHolder extends AdViewHolder {
        ImageView mVerticalImage;
    }

    /**
     * The three images are filled from the first three entries of getImageList(), and bindData
     * adds all three to the clickable views.
     */
    private static class GroupAdViewHolder extends AdViewHolder {
        ImageView mGroupImage1;
        ImageView mGroupImage2;
        ImageView mGroupImage3;
    }

    /**
     * Holds the container that onRenderSuccess clears and then fills with the SDK's express view.
     */
    private static class ExpressAdViewHolder {
        FrameLayout mAdContainerView;
    }

    /**
     * Holds the single text view that setNormalView fills with its placeholder text.
     */
    private static class NormalViewHolder {
        TextView idle;
    }

}
