/*
 * Shows a single loading popup for the whole process. The chained setters store text, colour,
 * typeface, animation choice and the outside-touch flag. These are read only when the window is
 * later built, and nothing resets them between shows. show creates one PopLoadingWindow if none
 * exists and asks it to show unless it already is. The window waits 100 ms on an IO task, then on
 * the main thread inflates its layout for the Activity found from the given Context and shows
 * itself centred. Either hide dismisses it, and dismiss clears the shared reference, so the next
 * show builds a new window.
 */
package com.pelvonor.chat.refactor.pub

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.annotation.ColorInt
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.databinding.CustomviewPoploadingBinding
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil
import kotlinx.coroutines.delay

object PopLoading {
    private var popLoadingWindow: PopLoadingWindow? = null
    private var text: String? = null
    /**
     * Zero counts as unset: the text keeps the layout's colour, so fully transparent black can't
     * be chosen here.
     */
    private var textColor = 0
    private var isColours = true
    private var outside = true
    private var typeface: Typeface = Typeface.DEFAULT

    /**
     * Each setter returns the singleton for chaining. Values are read when the delayed build runs,
     * so a change made before those 100 ms pass still applies.
     */
    fun setText(text: String?): PopLoading {
        this.text = text
        return this
    }

    fun setTextColor(@ColorInt textColor: Int): PopLoading {
        this.textColor = textColor
        return this
    }

    fun setTypeface(typeface: Typeface): PopLoading {
        this.typeface = typeface
        return this
    }

    fun isColours(isColours: Boolean): PopLoading {
        this.isColours = isColours
        return this
    }

    fun outsideTouchable(outsideTouchable: Boolean): PopLoading {
        this.outside = outsideTouchable
        return this
    }

    fun show(activity: Context?) {
        if (popLoadingWindow == null) {
            popLoadingWindow = PopLoadingWindow()
        }
        // During the delay the window isn't showing yet, so repeated calls each queue another
        // build. The isShowing check inside the queued task lets only the first one show.
        popLoadingWindow?.takeIf { !it.isShowing }?.show(activity)
    }

    // A window whose show is still waiting is dropped too, so that show does nothing.
    fun hide() {
        popLoadingWindow?.dismiss()
    }

    fun hide(activity: Context?) {
        popLoadingWindow?.dismiss()
    }

    class PopLoadingWindow : PopupWindow() {
        // Walks the ContextWrapper chain to find the hosting Activity
        fun scanForActivity(cont: Context?): Activity? {
            return when (cont) {
                is Activity -> cont
                is ContextWrapper -> scanForActivity(cont.baseContext)
                else -> null
            }
        }

        fun show(activity: Context?) {

            val activityFind = scanForActivity(activity)

            AsyncTaskUtil.executeIOIntensiveTask {

                // The window is built after 100 ms and then on the main thread, unless a hide()
                // within that time has dropped it.
                delay(100)

                AsyncTaskUtil.executeMainIntensiveTask {
                    // Identity comparison: after hide the reference is null or points to a newer
                    // window, so this stale task returns without building.
                    if (isShowing || popLoadingWindow !== this@PopLoadingWindow) return@executeMainIntensiveTask

                    var keyHeight = 0
                    // With no Activity found nothing is shown, but the window stays current and
                    // unshown, so a later show retries on it.
                    if (activityFind != null) {

                        val binding = CustomviewPoploadingBinding.inflate(LayoutInflater.from(activityFind))

                        contentView = binding.root

                        width = ScreenUtil.dp2px(100)
                        height = ScreenUtil.dp2px(100)

                        animationStyle = R.style.UniversalDialogAnimationStyle
                        isOutsideTouchable = outside

                        if (isColours) {
                            ImageLoader.displayAnimatedWebp(activityFind, R.drawable.webp_loading_colours, binding.imageViewTitle)
                            binding.llBg.setBackgroundColor(0x0000)
                        } else {
                            ImageLoader.displayAnimatedWebp(activityFind, R.drawable.webp_loading_gray, binding.imageViewTitle)
                        }

                        // A null or empty text hides the label, and the typeface and colour aren't
                        // applied.
                        if (text.isNullOrEmpty()) {
                            binding.textViewContent.visibility = View.GONE
                        } else {
                            binding.textViewContent.visibility = View.VISIBLE
                            binding.textViewContent.typeface = typeface
                            if (textColor != 0) binding.textViewContent.setTextColor(textColor)
                            binding.textViewContent.text = text
                        }

                        // A failure here is printed and swallowed, leaving a current window that
                        // isn't showing.
                        try {
                            showAtLocation(activityFind.window.decorView, Gravity.CENTER, 0, keyHeight)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        fun hide(activity: Context?) {
            if (popLoadingWindow?.isShowing == true) {
                popLoadingWindow?.dismiss()
            }
        }

        /**
         * Nulling the shared reference lets a pending build see it was hidden and lets the next
         * show start fresh. If super.dismiss throws IllegalArgumentException, the reference stays.
         */
        override fun dismiss() {
            try {
                super.dismiss()
                popLoadingWindow?.contentView = null
                popLoadingWindow = null
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }
}
