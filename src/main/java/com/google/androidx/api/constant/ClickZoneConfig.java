package com.google.androidx.api.constant;

public class ClickZoneConfig {

    /**
     * 允许点击 app icon 区域
     */
    public final static int AD_CLICK_ZONE_SMALL_ICON = 0x01;

    /**
     * 允许点击 告题title区域
     */
    public final static int AD_CLICK_ZONE_TITLE = 0x1 << 1;


    /**
     * 允许点击 广告内容 contents区域
     */
    public final static int AD_CLICK_ZONE_CONTENT = 0x1 << 2;


    /**
     * 允许点击 大图区域
     */
    public final static int AD_CLICK_ZONE_BIG_IMG = 0x1 << 3;

    /**
     * 允许点击 ACTION BUTTON按钮区域
     */
    public final static int AD_CLICK_ZONE_BUTTON = 0x1 << 4;

    /**
     * 允许点击 广告image区域
     */
    public final static int AD_CLICK_ZONE_BACKGROUND = 0x1 << 5;

}
