/*
 * Builds a fresh video-option object for the ad mediation library on each call: one extra-option
 * object for the GDT network and one for the Baidu network, each with fixed settings, are nested
 * inside the returned TTVideoOption. Nothing is kept between calls.
 */
package com.meltefen.ad.instance;

import com.bytedance.msdk.api.BaiduExtraOptions;
import com.bytedance.msdk.api.GDTExtraOption;
import com.bytedance.msdk.api.TTVideoOption;

public class VideoOptionUtil {
    /**
     * 配置其他可选参数
     */
    public static TTVideoOption getTTVideoOption() {
        //配置广点通的参数
        GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
                .setGDTAutoPlayMuted(true)
                .setGDTDetailPageMuted(false)
                .setGDTEnableDetailPage(true)
                .setGDTEnableUserControl(false)
                .setGDTMaxVideoDuration(15)
                .setGDTMinVideoDuration(5)
                .setAutoPlayPolicy(0)
                .setDownAPPConfirmPolicy(0)
                .setBrowserType(0)
                .build();


//        百度联盟的参数
        BaiduExtraOptions baiduExtraOption = new BaiduExtraOptions.Builder()
                .setGDTExtraOption(2)
                .setCacheVideoOnlyWifi(true)
                .build();

        // Both network objects must already be built here, because the outer builder takes them as
        // finished values next to the general muted flag and the volume of 1.0.
        TTVideoOption ttVideoOption = new TTVideoOption.Builder()
                .setMuted(false)
                .setAdmobAppVolume(1.f)
                .setGDTExtraOption(gdtExtraOption)
                .setBaiduExtraOption(baiduExtraOption)
                .build();
        return ttVideoOption;
    }
}
