/*
 * Shows a small floating card above a tapped emotion, with a loading animation while the emotion
 * itself is fetched, and scales it in and out from its bottom edge. show places the card and
 * stores that origin; move shifts it relative to that origin during a drag; hide animates it away
 * and then dismisses, which also clears the image. Sizes are fixed dp values converted to pixels
 * once at construction.
 */
package com.tencent.qcloud.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.PopupWindow

import com.pelvonor.chat.R
import com.pelvonor.chat.model.EmotionList
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil

class EmotionPreviewPopupWindow(val context: Context) : PopupWindow(context, null) {

    private val size = ScreenUtil.dp2px(128)
    private val bottomMargin = ScreenUtil.dp2px(8)
    private val screenPadding = ScreenUtil.dp2px(16)
    private val interpolator = LinearInterpolator()

    // Exposed as a plain field so it does not clash with PopupWindow's content view accessors
    @JvmField
    val contentView = ImageView(context)
    private var showX = 0
    private var showY = 0

    init {
        width = size
        height = size
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = false
        contentView.apply {
            layoutParams = WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            val padding = ScreenUtil.dp2px(12)
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(Color.argb(241,255,255,255))
                cornerRadius = ScreenUtil.dp2px(8).toFloat()
                setStroke(ScreenUtil.dp2px(1), Color.argb(241,241,241,241))
            }
        }
        setContentView(contentView)
        contentView.also {
            // Pivot at bottom centre so scaling grows upward out of the point just above the
            // target; scale and alpha start at zero until show animates them.
            it.pivotX = size / 2f
            it.pivotY = size.toFloat()
            it.scaleX = 0f
            it.scaleY = 0f
            it.alpha = 0f
        }
    }

    override fun dismiss() {
        super.dismiss()
        contentView.setImageDrawable(null)
    }

    fun show(targetView: View, emotion: EmotionList.Data.DataList) {
        ImageLoader.displayAnimatedWebp(context, R.drawable.gif_loading_circle, contentView)
        // Posted, so it runs after the loading placeholder has been set on the view.
        contentView.post(EmotionPreviewLoader(this, emotion))

        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        // The card sits above the target with an 8dp gap, centred on it, then nudged 5dp left; at
        // density 1, a target at x 10 and 40 wide gives 10 + (40 - 128) / 2 - 5 = -39, which is
        // clamped to the 16dp screen padding.
        showY = location[1] - size - bottomMargin
        showX = location[0] + (targetView.width - size) / 2 - ScreenUtil.dp2px(5)
        showX = when {
            showX < screenPadding -> screenPadding
            showX + size > ScreenUtil.getScreenWidth() - screenPadding -> ScreenUtil.getScreenWidth() - screenPadding - size
            else -> showX
        }
        showAtLocation(targetView.rootView, Gravity.NO_GRAVITY, showX, showY)
        // Cancelling first stops a running hide, so its end action does not dismiss the card that
        // is being shown again.
        contentView.animate().cancel()
        contentView.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setInterpolator(interpolator)
            .setDuration(128)
            .withEndAction(ShowEndAction)
            .start()
    }

    /**
     * Offsets apply to the origin saved by show, not the current position, and only x is clamped;
     * -1 keeps the current size. Returns the card's bottom edge on screen.
     */
    fun move(xOffset: Int, yOffset: Int): Int {
        var x = showX + xOffset
        x = when {
            x < screenPadding -> screenPadding
            x + size > ScreenUtil.getScreenWidth() - screenPadding -> ScreenUtil.getScreenWidth() - screenPadding - size
            else -> x
        }
        update(x, showY + yOffset, -1, -1)
        val location = IntArray(2)
        contentView.getLocationOnScreen(location)
        return location[1] + size
    }

    fun hide() {
        contentView.animate().cancel()
        contentView.animate()
            .scaleX(0f)
            .scaleY(0f)
            .alpha(0f)
            .setInterpolator(interpolator)
            .setDuration(128)
            .withEndAction(::dismiss)
            .start()
    }

}
