package com.pelvonor.chat.config;

/**
 * The ids the app is registered under with WeChat and Tencent (QQ).
 */
public class Constants {
    public static final String _WE_CHAT_APP_ID_ = "wx0000000000000000";
    public static final String _TENCENT_APP_ID_ = "1000000000";
    /** The pay app and partner may differ from the login app; a pay order can set them. */
    public static String _WE_CHAT_PAY_APP_ID_ = _WE_CHAT_APP_ID_;
    public static String _WE_CHAT_PAY_PARTNER_ID_ = "";
}
