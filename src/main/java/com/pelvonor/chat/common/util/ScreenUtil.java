/*
 * Static entry points for Java callers. Each method hands its call through util() to the Kotlin
 * object's single instance and returns the result unchanged, so nothing is cached or worked out
 * here.
 */
package com.pelvonor.chat.common.util;

import android.content.Context;

/**
 * Screen sizes and unit conversions for the Java screens; the work is done by
 * com.pelvonor.chat.refactor.util.ScreenUtil.
 */
public class ScreenUtil {

    /**
     * INSTANCE is the static field through which Java reaches a Kotlin object, so every call here
     * goes to the same object.
     */
    private static com.pelvonor.chat.refactor.util.ScreenUtil util() {
        return com.pelvonor.chat.refactor.util.ScreenUtil.INSTANCE;
    }

    public static int getStatusBarHeight(Context context) {
        return util().getStatusBarHeight(context);
    }

    public static int getNavBarHeight(Context context) {
        return util().getNavBarHeight(context);
    }

    public static int getScreenWidth() {
        return util().getScreenWidth();
    }

    public static int getScreenHeight() {
        return util().getScreenHeight();
    }

    public static int getDisplayHeight() {
        return util().getDisplayHeight();
    }

    /**
     * Both dip2px overloads go to the Kotlin dp2px, so Java code can pass an int or a float
     * without casting.
     */
    public static int dip2px(int dp) {
        return util().dp2px(dp);
    }

    public static int dip2px(float dp) {
        return util().dp2px(dp);
    }

    public static int px2dp(int px) {
        return util().px2dp(px);
    }
}
