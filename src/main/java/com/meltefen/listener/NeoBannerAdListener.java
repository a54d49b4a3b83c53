/*
 * Callbacks for a banner ad: the loaded banner View to place in a layout, then show, click, close
 * and error notices; an error also comes when a load is refused during reactivation.
 */
package com.meltefen.listener;

import android.view.View;

public interface NeoBannerAdListener extends AdBaseListener {
    public void onBannerLoaded(View bannerView);

    public void onBannerShow();

    public void onBannerClick();

    public void onBannerClose(String message);

    public void onBannerError(String errMsg);
}
