/*
 * Carries the settings for one ad request: target containers and native ad views, template and
 * banner sizes, reward-video details, and style and refresh values. A slot is made through the
 * nested Builder, whose fluent setters fill its fields and whose build() hands the builder to a
 * private constructor that copies them. The request identifiers adSdkId, coreId, groupId, sameDay
 * and sourceId are not in the builder and are set on the slot after it is built. The slot keeps
 * its builder, so destory() clears the view references held in both objects.
 */
package com.meltefen.ad.module;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

public class MelteFenSlot {
    private int       adSdkId;
    private String    coreId;
    private String    groupId;
    private String    sameDay;
    /**
     * Kept only so destory() can also null the view references that the builder still holds after
     * build().
     */
    private Builder   builder;
    private ViewGroup splashView;
    /**
     * 设置模板广告的期望宽度（单位dp）
     */
    private int       expressViewWidth;
    private int       expressViewHeight;
    /**
     * banner模板广告,渲染SDK内部会的image宽高与传入的不一致（单位px）
     */
    private int       bannerViewWidth;
    private int       bannerViewHeight;
    private String    sourceId;
    private ViewGroup nativeView;
    private Button    nativeCreative;
    private ImageView nativeDisLike;
    /**
     * The constructor always overwrites this -1 with the builder's ttAdSize, which is 0 unless
     * setTtAdSize was called, so a built slot shows -1 only when the caller passed it.
     */
    private int       ttAdSize = -1;
    /**
     * Drops the splash, native container, creative button and dislike image references on this
     * slot and in its builder, so neither object keeps those Android views reachable. Sizes, ids
     * and reward values are left unchanged. After this call the four view getters return null, and
     * a later build() on the same builder gives a slot with no views.
     */
    public void destory() {
        this.splashView = null;
        this.nativeView = null;
        this.nativeCreative = null;
        this.nativeDisLike = null;
        if(builder != null){
            this.builder.splashView = null;
            this.builder.nativeView = null;
            this.builder.nativeCreative = null;
            this.builder.nativeDisLike = null;
        }
    }

    /**
     * 激励视频ID
     */
    private String senseId;
    /**
     * 激励视频 激励名称
     */
    private String rewardName;
    /**
     * 激励视频 激励数量
     */
    private int    rewardAmount;
    /**
     * 激励视频 用户ID
     */
    private String userId;
    /**
     * 激励视频 视频方向  0:横向  1: 竖向
     */
    private int        orientation;
    /**
     * Copied from the builder's field of the same name, and the builder has no setter that writes
     * it, so on a built slot it reads 0.
     */
    private int  viewPadding;
    /**
     * Filled from the builder's setAdStyleType; getmAdStyleType below returns it under that exact
     * name.
     */
    private int        mAdStyleType;
    private int        bannerRefreshTime;

    public int getAdSdkId() {
        return adSdkId;
    }

    public int getBannerRefreshTime() {
        return bannerRefreshTime;
    }

    public int getBannerViewHeight() {
        return bannerViewHeight;
    }

    public int getBannerViewWidth() {
        return bannerViewWidth;
    }

    public String getCoreId() {
        return coreId;
    }

    public int getExpressViewHeight() {
        return expressViewHeight;
    }

    public int getExpressViewWidth() {
        return expressViewWidth;
    }

    public String getGroupId() {
        return groupId;
    }

    public Button getNativeCreative() {
        return nativeCreative;
    }

    public ImageView getNativeDisLike() {
        return nativeDisLike;
    }

    public ViewGroup getNativeView() {
        return nativeView;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getSameDay() {
        return sameDay;
    }

    public String getSenseId() {
        return senseId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public ViewGroup getSplashView() {
        return splashView;
    }

    public int getTtAdSize() {
        return ttAdSize;
    }

    public String getUserId() {
        return userId;
    }

    public int getViewPadding() {
        return viewPadding;
    }

    public int getmAdStyleType() {
        return mAdStyleType;
    }

    /**
     * This setter and the next four fill request identifiers after build(). The Builder has no
     * counterparts for these fields, so they stay 0 or null until they are set here.
     */
    public void setAdSdkId(int adSdkId) {
        this.adSdkId = adSdkId;
    }

    public void setCoreId(String coreId) {
        this.coreId = coreId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setSameDay(String sameDay) {
        this.sameDay = sameDay;
    }
    /**
     * senseId can also come from the builder. Setting it here changes only this slot; the builder
     * keeps its own copy for any later build().
     */
    public void setSenseId(String senseId) {
        this.senseId = senseId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Private, so Builder.build() is the only way to create a slot. Values are copied once, so
     * later builder setter calls do not change an already built slot, while the view objects
     * themselves are shared references.
     */
    private MelteFenSlot(Builder builder) {
        this.builder = builder;
        this.splashView = builder.splashView;
        this.expressViewWidth = builder.expressViewWidth;
        this.expressViewHeight = builder.expressViewHeight;
        this.bannerViewWidth = builder.bannerViewWidth;
        this.bannerViewHeight = builder.bannerViewHeight;
        this.nativeView = builder.nativeView;
        this.nativeCreative = builder.nativeCreative;
        this.nativeDisLike = builder.nativeDisLike;
        this.senseId = builder.senseId;
        this.rewardName = builder.rewardName;
        this.rewardAmount = builder.rewardAmount;
        this.userId = builder.userId;
        this.orientation = builder.orientation;
        this.viewPadding = builder.viewPadding;
        this.mAdStyleType = builder.mAdStyleType;
        this.bannerRefreshTime = builder.bannerRefreshTime;
        this.ttAdSize = builder.ttAdSize;

    }

    /**
     * Each setter returns this so calls can chain; fields never set keep Java defaults (0 or
     * null). build() may be called more than once, and every resulting slot refers back to this
     * same builder.
     */
    public static class Builder {
        private ViewGroup splashView;
        /**
         * 设置模板广告的期望宽度（单位dp）
         */
        private int       expressViewWidth;
        private int       expressViewHeight;
        /**
         * banner模板广告,渲染SDK内部会的image宽高与传入的不一致（单位px）
         */
        private int       bannerViewWidth;
        private int       bannerViewHeight;
        /**
         * Unlike the slot's field, this starts at 0, and that is the value copied over when
         * setTtAdSize is not called.
         */
        private int       ttAdSize;
        private ViewGroup nativeView;
        private Button    nativeCreative;
        private ImageView nativeDisLike;

        /**
         * 激励视频ID
         */
        private String senseId;
        /**
         * 激励视频 激励名称
         */
        private String rewardName;
        /**
         * 激励视频 激励数量
         */
        private int    rewardAmount;
        /**
         * 激励视频 用户ID
         */
        private String userId;
        /**
         * 激励视频 视频方向  0:横向  1: 竖向
         */
        private int    orientation;
        private int    viewPadding;
        private int    mAdStyleType;
        private int    bannerRefreshTime;

        public Builder setAdStyleType(int adStyleType) {
            this.mAdStyleType = adStyleType;
            return this;
        }
        /**
         * Writes bannerViewHeight, measured in px like the banner width.
         */
        public Builder setBanerViewHeight(int bannerViewHeight) {
            this.bannerViewHeight = bannerViewHeight;
            return this;
        }
        public Builder setBannerRefreshTime(int bannerRefreshTime){
            this.bannerRefreshTime = bannerRefreshTime;
            return this;
        }
        public Builder setBannerViewWidth(int bannerViewWidth) {
            this.bannerViewWidth = bannerViewWidth;
            return this;
        }
        public Builder setExpressViewHeight(int expressViewHeight) {
            this.expressViewHeight = expressViewHeight;
            return this;
        }
        public Builder setExpressViewWidth(int expressViewWidth) {
            this.expressViewWidth = expressViewWidth;
            return this;
        }
        public Builder setNativeCreative(Button nativeCreative) {
            this.nativeCreative = nativeCreative;
            return this;
        }
        public Builder setNativeDisLike(ImageView nativeDisLike) {
            this.nativeDisLike = nativeDisLike;
            return this;
        }
        public Builder setNativeView(ViewGroup nativeView) {
            this.nativeView = nativeView;
            return this;
        }
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }
        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }
        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }
        public Builder setSenseId(String senseId) {
            this.senseId = senseId;
            return this;
        }

        public Builder setSplashView(ViewGroup splashView) {
            this.splashView = splashView;
            return this;
        }
        public Builder setTtAdSize(int ttAdSize) {
            this.ttAdSize = ttAdSize;
            return this;
        }
        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
        /**
         * Each call returns a new slot that takes a snapshot of the current builder values.
         */
        public MelteFenSlot build() {
            return new MelteFenSlot(this);
        }
    }
}
