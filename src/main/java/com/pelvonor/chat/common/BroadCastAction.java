package com.pelvonor.chat.common;

/**
 * Actions of the app's own broadcasts.
 */
public class BroadCastAction {
    /** Local: the user has signed in; MainActivity sends it when it was opened from the login screen. */
    public static final String ACTION_LOGIN = "com.pelvonor.chat.action.LOGIN";
    /** Local: the result of a WeChat login, with extras errCode and, on success, code. */
    public static final String ACTION_LOGIN_CODE = "com.pelvonor.chat.action.LOGIN_CODE";
    /** Local: a user's coin balance changed, with extras uid and coins. */
    public static final String ACTION_REFRESH_COINS = "com.pelvonor.chat.action.REFRESH_COINS";
    /** Local: the menu configuration must be loaded again. */
    public static final String ACTION_RELOAD_MENU_CONFIG = "com.pelvonor.chat.action.RELOAD_MENU_CONFIG";
}
