package com.meldator.utils;

/**
 * 微信支付常量
 *
 */

public class WxConstants {
    /** 微信开放平台分配的应用ID */
    public static final String APP_ID = "YOUR_WX_APP_ID";
}
