package com.pelvonor.chat.refactor.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.util.TypedValue
import android.view.WindowManager
import com.pelvonor.chat.refactor.RefactorLibrary
import kotlin.math.roundToInt

/**
 * Screen sizes and unit conversions, from the application's display metrics. The app's
 * com.pelvonor.chat.common.util.ScreenUtil goes through this one.
 */
object ScreenUtil {

    /** The width of the screen design the "by scale" sizes are drawn for, in dp. */
    private const val DESIGN_WIDTH_DP = 360f

    private val resources: Resources
        get() = RefactorLibrary.application.resources

    private val density: Float
        get() = resources.displayMetrics.density

    /** The width of the window area, in px. */
    val screenWidth: Int
        @JvmName("screenWidth") get() = resources.displayMetrics.widthPixels

    fun getScreenWidth(): Int = screenWidth

    /** The whole height of the screen, system bars included, in px. */
    val screenHeight: Int
        @JvmName("screenHeight") get() = realSize(RefactorLibrary.application)?.y ?: displayHeight

    fun getScreenHeight(): Int = screenHeight

    /** The height the app can draw in (the screen less the navigation bar), in px. */
    val displayHeight: Int
        @JvmName("displayHeight") get() = resources.displayMetrics.heightPixels

    fun getDisplayHeight(): Int = displayHeight

    val statusBarHeight: Int
        @JvmName("statusBarHeight") get() = getStatusBarHeight(null)

    fun getStatusBarHeight(): Int = statusBarHeight

    /** The status bar's height for the context's resources (the application's when null), in px. */
    fun getStatusBarHeight(context: Context?): Int = systemDimension(context, "status_bar_height")

    val navBarHeight: Int
        @JvmName("navBarHeight") get() = getNavBarHeight(null)

    fun getNavBarHeight(context: Context?): Int = systemDimension(context, "navigation_bar_height")

    fun dp2px(dp: Int): Int = dp2px(dp.toFloat())

    fun dp2px(dp: Float): Int = (dp * density + 0.5f).toInt()

    /** Sizes drawn for a 360dp-wide screen, scaled to this screen's width. */
    fun dp2pxByScale(dp: Float): Int = (dp * screenWidth / DESIGN_WIDTH_DP).roundToInt()

    fun px2dp(px: Int): Int = px2dp(px.toFloat())

    fun px2dp(px: Float): Int = (px / density + 0.5f).toInt()

    fun sp2px(sp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics).roundToInt()

    private fun systemDimension(context: Context?, name: String): Int {
        val res = context?.resources ?: resources
        val id = res.getIdentifier(name, "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @Suppress("DEPRECATION")
    private fun realSize(context: Context): Point? {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return null
        return Point().also { windowManager.defaultDisplay.getRealSize(it) }
    }
}
