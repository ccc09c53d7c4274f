package com.pelvonor.chat.refactor.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import kotlin.math.abs

/**
 * The root of the app's screens. The content draws under a transparent status bar (each screen
 * keeps its own top spacer), the status bar icons can be dark or light, and a swipe from the left
 * edge to the right closes the screen unless the screen turns it off.
 */
open class RootActivity : AppCompatActivity() {

    enum class StatusBarIconAndTextStyle {
        /** Dark icons and text, for light pages. */
        DARK,

        /** Light icons and text, for dark pages and pictures. */
        LIGHT
    }

    private var swipeBackEnable = true
    private var swipeStartX = 0f
    private var swipeStartY = 0f
    private var swiping = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWindowAttributes()
    }

    /** Lets the content run under a transparent status bar. */
    protected open fun setWindowAttributes() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    fun setStatusBarIconAndTextStyle(style: StatusBarIconAndTextStyle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            decorView.systemUiVisibility = if (style == StatusBarIconAndTextStyle.DARK) {
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    fun setSwipeBackEnable(enable: Boolean) {
        swipeBackEnable = enable
        if (!enable) swiping = false
    }

    /**
     * A swipe-back starts only within the left edge, and closes the screen when it has travelled a
     * third of the width more sideways than up or down.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (swipeBackEnable) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    swipeStartX = ev.x
                    swipeStartY = ev.y
                    swiping = ev.x <= EDGE_DP * resources.displayMetrics.density
                }
                MotionEvent.ACTION_UP -> {
                    val dx = ev.x - swipeStartX
                    val dy = abs(ev.y - swipeStartY)
                    if (swiping && dx > window.decorView.width / 3f && dx > dy) {
                        swiping = false
                        onBackPressed()
                        return true
                    }
                    swiping = false
                }
                MotionEvent.ACTION_CANCEL -> swiping = false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        private const val EDGE_DP = 24
    }
}
