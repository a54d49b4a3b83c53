package com.meltefen.listener;

import android.view.View;

public interface NeoBannerAdListener extends AdBaseListener {
    void onBannerLoaded(View bannerView);

    void onBannerShow();

    void onBannerClick();

    void onBannerClose(String message);

    void onBannerError(String errMsg);
}
