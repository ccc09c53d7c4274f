/*
 * Shows room runway entries one at a time and queues the rest. Each entry loads a preloaded asset,
 * unzips it into effectDir on an IO task and plays the video from there on the main thread. When
 * playback reports PLAYING, the entry's text slides in from the right and fades out after a fixed
 * delay. Completion, stop or an unknown error hides the view and pulls the next queued entry.
 * isShowing and roomRoadEntityList are the shared state, and destroy clears both and stops the
 * effect view.
 */
package com.pelvonor.chat.modules.chatroom.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import com.pelvonor.chat.R
import com.pelvonor.chat.common.util.string.StringUtil
import com.pelvonor.chat.customview.CenterImageSpan
import com.pelvonor.chat.databinding.RoomPaoDaoBinding
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomRoadEntity
import com.pelvonor.chat.refactor.base.withMainDispatcher
import com.pelvonor.chat.refactor.constants.FileDirs
import com.pelvonor.chat.refactor.util.AssetsPreLoader
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.refactor.widget.VideoEffectView
import com.pelvonor.chat.utils.OtherUtils

import java.io.File
import java.util.LinkedList

class RoomPaoDaoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Set by show and cleared only by playNext on an empty queue or by destroy; it decides both
     * queueing and whether doJump acts.
     */
    private var isShowing = false
    private var roomRoadEntity: RoomRoadEntity? = null
    internal val binding = RoomPaoDaoBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Entries that arrive while one is on screen wait here in arrival order; playNext takes them
     * from the head.
     */
    internal val roomRoadEntityList = LinkedList<RoomRoadEntity>()
    internal val effectDir = FileDirs.liveStreamerPath
    /**
     * Placeholder appended to the text so the gift image span can later replace exactly these
     * characters.
     */
    private val IMAGE_TAG = "#img#"
    /**
     * Used only to measure text and blank widths at 14dp when computing the padding in
     * initContent.
     */
    private val paint = Paint()
    private val screenWidth = ScreenUtil.screenWidth

    init {
        binding.effectView.updateLayoutParams {
            width = screenWidth
            // Keeps a 360:150 ratio to screen width; a 1080 px screen gives a height of 450 px.
            height = (screenWidth / 360f * 150f).toInt()
        }
        binding.content.updateLayoutParams<LayoutParams> {
            // The context must be an Activity because it is cast to one. The top margin also
            // scales with width: 73/360 on notched screens, 81/360 otherwise, so 219 or 243 px at
            // 1080 px.
            setMargins(ScreenUtil.dp2pxByScale(57f), (screenWidth / 360f * if (OtherUtils.hasNotchScreen(context as Activity)) 73f else 81f).toInt(), ScreenUtil.dp2pxByScale(57f), 0)
        }
        paint.textSize = ScreenUtil.dp2px(14f).toFloat()

    }

    /**
     * Public entry point: while an entry is playing the new one is queued as-is, duplicates
     * included; otherwise it plays at once.
     */
    fun setRoomRoadEntity(roomRoadEntity: RoomRoadEntity) {
        if (isShowing) {
            roomRoadEntityList.add(roomRoadEntity)
        } else {
            show(roomRoadEntity)
        }
    }

    internal fun show(roomRoadEntity: RoomRoadEntity) {
        isShowing = true
        this.roomRoadEntity = roomRoadEntity
        roomRoadEntity.getSpannableString(context, null)
        // show() only starts the asynchronous asset load, so initContent builds the text before
        // the effect can report PLAYING.
        show()
        initContent()
    }

    private fun show() {
        visibility = View.VISIBLE
        binding.content.visibility = View.GONE
        // fetch the effect asset, unzip it and play it on the main thread
        AssetsPreLoader.getAsset("live_streamer") {
            // A missing asset skips this entry's effect and moves straight to the next entry.
            if (it != null) {
                AsyncTaskUtil.executeIOIntensiveTask {
                    try {
                        OtherUtil.unzipFile(File(it.localPath), effectDir.absolutePath)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        // On an unzip failure the queue advances on the main thread, and the
                        // return keeps the effect from playing.
                        withMainDispatcher { playNext() }
                        return@executeIOIntensiveTask
                    }
                    withMainDispatcher {
                        if (binding.effectView != null) {
                            playEffect(binding.effectView)
                        }
                    }
                }
            } else {
                playNext()
            }
        }
    }

    /**
     * Hides the runway and plays the oldest queued entry; isShowing is cleared only once the queue
     * is empty, and the emptiness check keeps remove() from throwing.
     */
    private fun playNext() {
        visibility = View.GONE
        if (roomRoadEntityList.isEmpty()) {
            isShowing = false
        } else {
            show(roomRoadEntityList.remove())
        }
    }

    internal fun playEffect(playView: VideoEffectView) {
        // The video is expected at this name inside the unzipped archive.
        val path = File(effectDir, "live_streamer.mp4").absolutePath
        // Stays transparent until PLAYING so nothing shows before frames render.
        playView.alpha = 0f
        playView.visibility = View.VISIBLE
        playView.playVideoEffect(path, false) {
            when (it) {
                VideoEffectView.PlayState.PLAYING -> {
                    playView.alpha = 1f
                    binding.content.visibility = View.VISIBLE
                    showContent()
                    // About 9.5 s after playback starts the text fades out, then alpha is reset to
                    // 1 so the next entry starts opaque.
                    binding.content.postDelayed({
                        binding.content.animate().alpha(0f).withEndAction {
                            binding.content.alpha = 1f
                            binding.content.visibility = View.GONE
                        }.start()
                    }, 9500)
                }
                //                播放完之后设置visible为gone
                VideoEffectView.PlayState.PLAY_COMPLETION -> {
                    visibility = View.GONE
                    binding.content.visibility = View.GONE
                    playView.visibility = View.GONE

                    // Completion, stop and unknown error all advance the queue.
                    playNext()
                }
                //                异常处理
                VideoEffectView.PlayState.STOP_PLAY,
                VideoEffectView.PlayState.PLAY_ERROR_UNKNOWN,
                -> {
                    visibility = View.GONE
                    binding.content.visibility = View.GONE
                    playView.visibility = View.GONE

                    playNext()
                }
                // This branch only stops the player and does not call playNext itself.
                VideoEffectView.PlayState.PLAY_ERROR_OVER_SIZED -> {
                    playView.stop()
                }

                else -> {}
            }
        }
    }

    private fun initContent() {
        // Only "draw_log" entries skip the image placeholder; every other type, including an empty
        // one, gets it.
        val imgFlag = !StringUtil.isEmpty(roomRoadEntity!!.room_road_type) && roomRoadEntity!!.room_road_type == "draw_log"
        val builder = StringBuilder()
        builder.append(roomRoadEntity!!.paoDaoNickName)
        builder.append(" ").append(context.getString(R.string.text_send_to)).append(" ")
        builder.append(roomRoadEntity!!.paoDaoToNickName)
        builder.append(" ")
        builder.append(roomRoadEntity!!.paoDaoGiftName)

        if (!imgFlag) (builder.append(IMAGE_TAG))

        val textWidth: Float = paint.measureText(builder.toString())
        val blankWidth: Float = paint.measureText(" ")
        // The marquee target width is the screen minus 144dp of scaled margins, times 1.8.
        val maxWidth = (ScreenUtil.screenWidth - ScreenUtil.dp2pxByScale(144f)) * 1.8f

        // pad with blanks so the marquee text spans the available width
        if (maxWidth > textWidth) {
            // For example, with maxWidth 1166.4, textWidth 600 and blankWidth 10, (566.4 / 10 + 1)
            // truncates to 57, and 0..57 appends 58 blanks.
            for (i in 0..((maxWidth - textWidth) / blankWidth + 1).toInt()) {
                builder.append(" ")
            }
        }

        binding.tvContent.setText(builder, true)
        // Ellipsizing stays off during the slide-in; showContent turns on MARQUEE once the slide
        // ends.
        binding.tvContent.ellipsize = null

        if (!imgFlag) {
            try {
                // The callback reuses the padded builder, so indexOf finds the first tag at the
                // same offsets the text view already shows.
                ImageLoader.loadImage(context, roomRoadEntity!!.imgUrl) { resource: Bitmap? ->
                    if (null != resource) {
                        val spannableString = SpannableString(builder)
                        val imgStart = builder.indexOf(IMAGE_TAG)
                        val imgEnd = imgStart + IMAGE_TAG.length
                        val imageSpan = CenterImageSpan(context, OtherUtils.resizeBitmap(resource, OtherUtils.dpToPx(22), OtherUtils.dpToPx(22)), ImageSpan.ALIGN_BASELINE)
                        spannableString.setSpan(imageSpan, imgStart, imgEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        binding.tvContent.setText(spannableString, true)
                    } else {
                        // Without a bitmap the tag is removed so the raw placeholder is never
                        // displayed.
                        binding.tvContent.setText(builder.toString().replace(IMAGE_TAG, ""), true)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                binding.tvContent.setText(builder.toString().replace(IMAGE_TAG, ""), true)
            }
        }
    }

    internal fun showContent() {
        // Starts the text shifted right by the screen width minus the 57dp side margin, then
        // slides it to 0 over 5000 ms with deceleration.
        binding.tvContent.translationX = (ScreenUtil.screenWidth - ScreenUtil.dp2pxByScale(57f)).toFloat()
        binding.tvContent.animate().translationX(0f).setDuration(5000).setInterpolator(DecelerateInterpolator(1.2f)).withEndAction {
            binding.tvContent.ellipsize = TextUtils.TruncateAt.MARQUEE
        }.start()
    }

    fun doJump(activity: Activity) {
        // Jumps only while an entry is active; a stored entry alone is not enough once isShowing
        // is cleared.
        if (roomRoadEntity != null && isShowing) {
            roomRoadEntity?.doJump(activity)
        }
    }

    fun destroy() {
        // Clearing the queue drops every pending entry.
        isShowing = false
        roomRoadEntityList.clear()
        binding.effectView.stop()
    }
}
