/*
 * Shows a gift award banner with the sender's avatar, an optional VIP badge and a two-line colored
 * message, then hides it. showAwardInfo cancels any pending hide and fills the views.
 * getNewLineText splits the message at spaceIndex, and the span offsets are shifted past the
 * inserted newline. After layout, show() fades the banner in, and its end callback posts runnable
 * on awardHandler. Three seconds later hide() slides the banner left while fading it, then reset()
 * sets it to GONE. A new call to showAwardInfo while a banner is showing cancels that banner's
 * pending hide and starts over.
 */
package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.databinding.RoomCommonAwardViewNewBinding
import com.pelvonor.chat.refactor.model.AwardModel
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chatlibrary.model.ImageRes

class AwardViewBig @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {
    /**
     * Main-looper handler used only to delay runnable, so removeCallbacks in showAwardInfo can
     * cancel a pending hide.
     */
    private var awardHandler: Handler = Handler(Looper.getMainLooper())


    /**
     * Inflates the layout and attaches it to this RelativeLayout.
     */
    private val binding = RoomCommonAwardViewNewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Passes this view and the current activity instance from AVChatManager to
        // OtherUtil.replaceViewContext each time the view is attached.
        OtherUtil.replaceViewContext(this, AVChatManager.currentActivityInstance)
    }

    fun showAwardInfo(awardModel: AwardModel) {
        // Hides the view, cancels the pending hide and stops any running animation so a new award
        // replaces the current one.
        visibility = GONE
        awardHandler.removeCallbacks(runnable)
        clearAnimation()
        ImageLoader.displayImage(context, awardModel.getUserAvatar(), binding.imgCreatorIcon, false)
        // The badge is shown only when VIP data and its level exist and the level is not "0",
        // ignoring case.
        if (awardModel.getUserVipData() != null && awardModel.getUserVipData().getLevel() != null) {
            if (!"0".equals(awardModel.getUserVipData().getLevel(), ignoreCase = true)) {
                binding.ivVipLevel.setImageResource(ImageRes.getVipLevel(awardModel.getUserVipData().getLevel()))
                binding.ivVipLevel.visibility = VISIBLE
            } else {
                binding.ivVipLevel.visibility = GONE
            }
        } else {
            binding.ivVipLevel.visibility = GONE
        }
        val start = 0
        // The message is nickname, fixed text, gift name, fixed text, coin amount and coin label.
        // getNewLineText also sets spaceIndex, which the span offsets below depend on.
        val text = getNewLineText(
            awardModel.getUserNickname() + context.getString(R.string.send2) + awardModel.getGiftName() + context.getString(
                R.string.chat_entity_get2
            ) + OtherUtil.format3Num(awardModel.getWinCoin()) + context.getString(R.string.coin)
        )
        val spannableString = SpannableString(text)
        // Offsets are counted on the text before the newline. Once an offset reaches spaceIndex,
        // it moves up by one for the newline, and isLeft becomes false so later offsets are not
        // shifted again. Example: a 6-character nickname with spaceIndex 4 gives nickEd 7.
        var nickEd = start + awardModel.getUserNickname().length
        var isLeft = true
        if (nickEd >= spaceIndex) {
            nickEd += 1
            isLeft = false
        }
        spannableString.setSpan(
            ForegroundColorSpan(ResourcesCompat.getColor(context.resources, R.color.white, null)),
            start,
            nickEd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        var giftNameStart = nickEd + context.getString(R.string.send2).length
        if (isLeft && giftNameStart >= spaceIndex) {
            giftNameStart += 1
            isLeft = false
        }
        var giftNameEd = giftNameStart + awardModel.getGiftName().length
        if (isLeft && giftNameEd >= spaceIndex) {
            giftNameEd += 1
            isLeft = false
        }
        spannableString.setSpan(
            ForegroundColorSpan(ResourcesCompat.getColor(context.resources, R.color.white, null)),
            giftNameStart,
            giftNameEd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Skips the fixed text after the gift name, counted as two characters plus the length of
        // chat_entity_get1, to reach the coin amount.
        var awardStart = giftNameEd + 2 + context.getString(R.string.chat_entity_get1).length
        if (isLeft && awardStart >= spaceIndex) {
            awardStart += 1
            isLeft = false
        }
        var coinNumEd = awardStart + OtherUtil.format3Num(awardModel.getWinCoin()).length
        if (isLeft && coinNumEd >= spaceIndex) {
            coinNumEd += 1
        }
        spannableString.setSpan(
            ForegroundColorSpan(ResourcesCompat.getColor(context.resources, R.color.room_msg_gift, null)),
            awardStart,
            coinNumEd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvAwardInfo.text = spannableString
        // Posted so the TextView has been measured. If the two lines plus 5dp exceed 30dp, the
        // avatar and container become an h-by-h square and the text moves right by h.
        binding.tvAwardInfo.post {
            val h: Int = (binding.tvAwardInfo.measuredHeight + ScreenUtil.dp2px(5))
            if (h > ScreenUtil.dp2px(30)) {
                binding.rlAvatar.layoutParams.height = h
                binding.rlAvatar.layoutParams.width = h
                binding.imgCreatorIcon.layoutParams.height = h
                binding.imgCreatorIcon.layoutParams.width = h
                binding.giftInfoContainer.layoutParams.height = h
                (binding.tvAwardInfo.layoutParams as LayoutParams).leftMargin = h
                requestLayout()
            }
            // Posted again so show() runs after the requested relayout.
            binding.tvAwardInfo.post {
                show()
            }
        }
    }

    /**
     * A single instance, so removeCallbacks can match the one posted by postHide.
     */
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            hide()
        }
    }

    /**
     * Index in the unsplit text where the newline goes. It is written by getNewLineText and read
     * by the span math in showAwardInfo.
     */
    private var spaceIndex = 0
    private fun getNewLineText(text: String): String {
        // 根据单字节字符数量计算换行位置
        val charArray: CharArray = text.toCharArray()
        var fullByte = 0
        // 全部文字中的单字节字符数量
        for (c in charArray) {
            // A binary string of at most 8 digits means the code is below 256, so the character
            // counts as single-byte.
            if (Integer.toBinaryString(c.code).length <= 8) {
                fullByte++
            }
        }
        var nameByte = 0
        // 前半段文字中的单字节字符数量
        for (i in 0 until (charArray.size/2) step 1) {
            if (Integer.toBinaryString(charArray[i].code).length <= 8) {
                nameByte++
            }
        }
        // Adds the first half's single-byte count and subtracts the second half's. Example: 10
        // ASCII characters give fullByte 10 and nameByte 5, so (10 - 5 + 5) / 2 + 1 = 6, splitting
        // the text into 6 and 4 characters.
        spaceIndex = (text.length - (fullByte - nameByte) + nameByte) / 2 + 1
        val firstLineText = text.substring(0, spaceIndex)
        val secondLineText = text.substring(spaceIndex)
        // trimIndent drops the blank first and last lines and the shared indent, leaving
        // firstLineText, a newline and secondLineText.
        return """
              $firstLineText
              $secondLineText
              """.trimIndent()
    }

    fun show() {
        visibility = VISIBLE
        val mAnim = AnimationUtils.loadAnimation(context, R.anim.anim_common_award_show)
        // fillAfter keeps the end state of the show animation, and the 200ms offset delays its
        // start.
        mAnim.fillAfter = true
        mAnim.startOffset = 200
        startAnimation(mAnim)
        mAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(paramAnonymousAnimation: Animation) {}
            override fun onAnimationEnd(paramAnonymousAnimation: Animation) {
                // Schedules the hide only after the show animation ends, so the banner stays fully
                // visible for the delay.
                postHide()
            }

            override fun onAnimationRepeat(paramAnonymousAnimation: Animation) {}
        })
        startAnimation(mAnim)
    }

    private fun postHide() {
        // The hide runs 3000ms after the show animation ends, unless showAwardInfo cancels it
        // first.
        awardHandler.postDelayed(runnable, 3000)
    }

    private fun hide() {
        val hideAnimationSet = AnimationSet(true)
        // Slides the view left by its own width while fading from opaque to transparent, both over
        // 300ms.
        val translateAnimation = TranslateAnimation(0f, -width.toFloat(), 0f, 0f)
        hideAnimationSet.addAnimation(translateAnimation)
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        hideAnimationSet.addAnimation(alphaAnimation)
        hideAnimationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Visibility goes to GONE only after the slide-out ends, so the view stays visible
                // while it animates.
                reset()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        hideAnimationSet.duration = 300
        startAnimation(hideAnimationSet)
    }

    fun reset() {
        visibility = GONE
    }
}
