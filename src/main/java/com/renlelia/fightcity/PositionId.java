/*
 * Holds the constant app ID and ad placement IDs that the application and the Unity host activity
 * pass to the GDT ad SDK when initializing and loading ads.
 */
package com.renlelia.fightcity;

public class PositionId {
    public static final String GDT_APPID = "YOUR_GDT_APP_ID";//应用的APPID
    public static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";//横幅广告位ID
    public static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";//开屏广告
    public static final String INTERSTITIAL_POS_ID = "YOUR_INTERSTITIAL_POS_ID";//插屏广告广告位
    public static final String NATIVE_VIDEO_POS_ID = "YOUR_NATIVE_VIDEO_POS_ID";//视频广告位ID
    public static final String NATIVE_POS_ID = "YOUR_NATIVE_POS_ID";//原生广告位ID
}
