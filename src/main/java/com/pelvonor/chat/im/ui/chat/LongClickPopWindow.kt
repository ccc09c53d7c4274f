/*
 * Shows a popup menu above a long-pressed view, with one button for each action bit set in mode.
 * The init block hides unused buttons, picks a width from the bit combination, and makes each
 * button pass its constant to block and then dismiss. show then places the window and its bottom
 * arrow using the anchor's on-screen bounds.
 */
package com.pelvonor.chat.im.ui.chat

import android.graphics.Rect
import android.view.View
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ChatTextLongClickPopMenuBinding
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.utils.OtherUtils.dpToPx
import com.pelvonor.common.utils.clickWithTrigger

/**
 * mode is a bitwise OR of the companion flags; block receives the single flag of the tapped
 * button.
 */
class LongClickPopWindow(val mode: Int, val binding: ChatTextLongClickPopMenuBinding, block: (Int)-> Unit) :
    PopupWindow(binding.root) {
    /**
     * Already in pixels; init may replace it, and show centres with it, so it must equal the width
     * set on the window.
     */
    var widthValue = dpToPx(204)
    /**
     * Kept in dp and converted wherever it is used.
     */
    var heightValue = 40

    /**
     * Each flag is a distinct bit, so flags combine with or and are tested with and.
     */
    companion object {
        const val DELETE = 0b0001
        const val COPY = 0b0010
        const val FORWARD = 0b0100
        const val REPEAT = 0b1000
        const val ADD_PHRASE = 0b10000
    }

    init {
        binding.textView2.isVisible = (mode and DELETE) != 0
        binding.textView.isVisible = (mode and COPY) != 0
        binding.textView1.isVisible = (mode and FORWARD) != 0
        binding.textView3.isVisible = (mode and REPEAT) != 0
        binding.textView4.isVisible = (mode and ADD_PHRASE) != 0

        // Tests run from the largest combination down and the first match wins; DELETE or REPEAT
        // (0b1001) fails the first four and gets 108dp. A mask without DELETE matches none and
        // keeps 204dp.
        if ((mode and DELETE) != 0 && (mode and COPY) != 0 && (mode and FORWARD) != 0 && (mode and REPEAT) != 0 && (mode and ADD_PHRASE) != 0) {
            widthValue = dpToPx(266)
        } else if ((mode and DELETE) != 0 && (mode and COPY) != 0 && (mode and FORWARD) != 0 && (mode and ADD_PHRASE) != 0) {
            widthValue = dpToPx(230)
        } else if ((mode and DELETE) != 0 && (mode and COPY) != 0 && (mode and FORWARD) != 0 && (mode and REPEAT) != 0) {
            widthValue = dpToPx(184)
        } else if ((mode and DELETE) != 0 && (mode and COPY) != 0 && (mode and FORWARD) != 0) {
            widthValue = dpToPx(146)
        } else if ((mode and DELETE) != 0 && (mode and REPEAT) != 0) {
            widthValue = dpToPx(108)
        } else if ((mode and DELETE) != 0) {
            widthValue = dpToPx(74)
        }


        binding.textView.clickWithTrigger {
            block(COPY)
            dismiss()
        }
        binding.textView1.clickWithTrigger {
            block(FORWARD)
            dismiss()
        }
        binding.textView2.clickWithTrigger {
            block(DELETE)
            dismiss()
        }
        binding.textView3.clickWithTrigger {
            block(REPEAT)
            dismiss()
        }
        binding.textView4.clickWithTrigger {
            block(ADD_PHRASE)
            dismiss()
        }

        width = widthValue
        height = dpToPx(heightValue)
        animationStyle = R.style.UniversalDialogAnimationStyle
        isOutsideTouchable = true
    }

    fun show(view: View) {
        // Posting waits until the anchor is laid out, so its width and global rect are valid.
        view.post {
            //设置位置
            val rect = Rect()
            view.getGlobalVisibleRect(rect)

            val centerMargin = dpToPx(12)
            val minScreenVerticesOffset = dpToPx(60)
            val bottomIndicatorWidth = dpToPx(15)

            // Arrow start margin inside the popup, aimed at the anchor centre; an anchor at least
            // as wide as the popup centres it, e.g. density 1, width 204: 102 - 7 - 12 = 83.
            var ivBottomLeftMargin = if (view.width < widthValue) {
                if (rect.left + view.width / 2 < ScreenUtil.screenWidth / 2) {
                    if (widthValue / 2 > view.width / 2 + minScreenVerticesOffset) {
                        (rect.left - centerMargin - bottomIndicatorWidth / 2 + view.width / 2)
                    } else {
                        (widthValue / 2 - bottomIndicatorWidth / 2 - centerMargin)
                    }
                } else {
                    // On the right half the offset is measured back from rect.right and the
                    // screen's right edge.
                    if (widthValue / 2 > view.width / 2 + minScreenVerticesOffset) {
                        (widthValue - (ScreenUtil.screenWidth - rect.right) - centerMargin - view.width / 2 - bottomIndicatorWidth / 2)
                    } else {
                        (widthValue / 2 - bottomIndicatorWidth / 2 - centerMargin)
                    }
                }
            } else {
                (widthValue / 2 - bottomIndicatorWidth / 2 - centerMargin)
            }
            binding.ivBottom.updateLayoutParams<ConstraintLayout.LayoutParams> {
                marginStart = ivBottomLeftMargin
            }

            // Centres the popup on the anchor: left 100, width 50, popup 204 gives 100 + (50 -
            // 204) / 2 = 23. A narrow left-half anchor that crosses the screen middle is pinned to
            // x = 0.
            var x = if (view.width < widthValue) {
                if (rect.left + view.width / 2 < ScreenUtil.screenWidth / 2) {
                    if (rect.right >= ScreenUtil.screenWidth / 2) {
                        0
                    } else {
                        (rect.left + (view.width - widthValue) / 2)
                    }
                } else {
                    (rect.left + (view.width - widthValue) / 2)
                }
            } else {
                (rect.left + (view.width - widthValue) / 2)
            }
            // Gravity 0 makes x and y absolute; y puts the popup's bottom at the anchor's top.
            showAtLocation(
                view,
                0,
                x ,
                (rect.top - dpToPx(heightValue))
            )
        }
    }
}
