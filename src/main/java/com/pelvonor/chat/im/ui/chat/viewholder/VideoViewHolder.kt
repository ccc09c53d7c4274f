/*
 * Shows a video chat message as a thumbnail with a duration label, in the right panel when the
 * logged-in user sent it and in the left panel otherwise, and opens VideoPlayerActivity when it is
 * tapped. onBind calls setLeft or setRight, and both call setView. setView inflates the video
 * layout into the message container and keeps the thumbnail view in a field that the click and
 * image-loading code reuse later. On Wi-Fi a tap goes straight to click; on other networks it
 * waits for a confirm dialog first. click collects the file, cover and size from the message data,
 * and playVideo starts the player with a shared-element transition from the thumbnail.
 */
package com.pelvonor.chat.im.ui.chat.viewholder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat

import com.pelvonor.chat.R
import com.pelvonor.chat.common.emoji.BitmapDecoder
import com.pelvonor.chat.common.imageView.MsgThumbImageView
import com.pelvonor.chat.common.util.ImageUtil
import com.pelvonor.chat.databinding.MessageItemBinding
import com.pelvonor.chat.im.Login
import com.pelvonor.chat.im.ui.chat.ChatActivity
import com.pelvonor.chat.im.ui.chat.ModelNetTipDialog
import com.pelvonor.chat.model.Video
import com.pelvonor.chat.modules.me.VideoPlayerActivity
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.refactor.util.NetTypeUtil
import com.pelvonor.chat.utils.OtherUtils

import java.io.File
import java.io.Serializable

/*
* 会话窗口中视频消息ViewHolder
 */
class VideoViewHolder(
    parent: ViewGroup,
    messageLongClickCallBack: (View?, Message, Int) -> Unit,
) : BaseMessageViewHolder<MessageItemBinding>(
    parent,
    MessageItemBinding.inflate(LayoutInflater.from(parent.context) ,parent , false),
    messageLongClickCallBack,
) {

    /**
     * setView sets this on each bind. Until then it is null, so click and the image loaders skip
     * their work through safe calls.
     */
    private var thumbnail: MsgThumbImageView? = null

    /**
     * After the base bind, the message uid is compared with Login.uid: the user's own messages get
     * the right-hand layout and all others get the left.
     */
    override fun onBind(
        messageList: List<Message>,
        message: Message,
        position: Int,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBind(messageList, message, position, avatar, leftVipLevel, rightVipLevel)
        if (message.uid == Login.uid) {
            setRight();
        } else {
            setLeft();
        }
    }

    /**
     * Uses the same sender test as onBind but calls the payload variants, for partial updates.
     */
    override fun onBindPayloads(
        message: Message,
        avatar: String,
        leftVipLevel: String,
        rightVipLevel: String
    ) {
        super.onBindPayloads(message, avatar, leftVipLevel, rightVipLevel)

        if (message.uid == Login.uid) {
            setRightPayloads()
        } else {
            setLeftPayloads()
        }
    }

    /**
     * Shows only the left panel and clears the bubble background and padding so the thumbnail
     * fills the message area. The pay icon and pay status stay hidden for video.
     */
    override fun setLeft() {
        super.setLeft()
        binding.rightPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.VISIBLE
        binding.leftMessage.setBackgroundResource(0)
        binding.leftMessage.setPadding(0, 0, 0, 0)
        setView(binding.leftMessage)
        binding.leftPayIcon.visibility = View.GONE
        binding.leftPayStatus.visibility = View.GONE
    }

    /**
     * Mirrors setLeft for the user's own messages. It also loads the user's avatar and updates the
     * send-error marker through refreshStatus.
     */
    override fun setRight() {
        super.setRight()
        binding.leftPanel.visibility = View.GONE
        binding.rightPanel.visibility = View.VISIBLE
        binding.rightAvatar.setImageURI(OtherUtils.getFileUrl(Login.avatar))
        binding.rightMessage.setBackgroundResource(0)
        binding.rightMessage.setPadding(0, 0, 0, 0)
        setView(binding.rightMessage)
        binding.rightPayStatus.visibility = View.GONE
        refreshStatus()
    }

    private fun setView(root: ViewGroup) {
        // Because root is passed as the parent, the inflated layout is attached to it and view is
        // root itself, so the lookups search the whole container.
        val view = View.inflate(root.context, R.layout.nim_message_item_remote_video, root)
        thumbnail = view.findViewById<MsgThumbImageView>(R.id.message_item_thumb_thumbnail)
        val durationLabel = view.findViewById<TextView>(R.id.duration)
        // length is in milliseconds: 65000 becomes 65 seconds before formatting. Zero or a
        // negative value shows 00:00, and a null length leaves the label unchanged.
        if (message.data?.length != null) {
            val duration = message.data?.length!!.toLong()
            durationLabel.text = if (duration > 0) OtherUtils.getTimeStr2((duration / 1000).toInt()) else "00:00"
        }

        message.data?.let {
            // Picks the thumbnail source in this order: a local path whose file exists, then a
            // non-empty cover, then cover_filename, which may itself be null or empty.
            var thumbPath: String? = null
            if (it.path != null && it.path!!.isNotEmpty() && File(it.path!!).exists()) {
                thumbPath = it.path
            } else if (it.cover != null && it.cover!!.isNotEmpty()) {
                thumbPath = it.cover
            }else {
                thumbPath = it.cover_filename
            }

            val fullImageParams: ViewGroup.LayoutParams = thumbnail!!.layoutParams
            setImageViewSize(it, fullImageParams as FrameLayout.LayoutParams)

            // Only a usable thumbnail source makes the message tappable. Otherwise the default
            // image is shown and this bind sets no click listener.
            if (!TextUtils.isEmpty(thumbPath)) {
                loadThumbnailImage(thumbPath)
                root.setOnClickListener {
                    // Only a network state of "wifi" plays the video at once. On any other state
                    // the video plays after the dialog's confirm callback, and only if the context
                    // is a ChatActivity; otherwise the tap is ignored.
                    if (NetTypeUtil.getNetworkState() == "wifi") {
                        click(parent.context)
                    }else{
                        // 非WiFi网络下先弹出流量提示，确认后再播放
                        if ((parent.context is ChatActivity)) {
                            ModelNetTipDialog.show((parent.context as ChatActivity).supportFragmentManager) {
                                click(parent.context)
                            }
                        }
                    }
                }
            } else {
                loadThumbnailImage(null)
            }
        } ?: run {
            loadThumbnailImage(null)
        }

    }

    /**
     * 刷新状态
     */
    private fun refreshStatus() {
        // Acts only when the message has data but an empty filename. In that case the error marker
        // is visible exactly when the state is FAILURE. If filename is set or data is null,
        // sendError keeps its previous visibility.
        message.data?.let {
            if (TextUtils.isEmpty(message.data?.filename)) {
                if (message.state === MessageState.FAILURE) {
                    binding.sendError.visibility = View.VISIBLE
                } else {
                    binding.sendError.visibility = View.GONE
                }
                return
            }
        }
    }

    /**
     * Needs a filename. Without one, or before setView has set the thumbnail, a tap does nothing.
     * The context must be an Activity, because it is cast to one for the transition.
     */
    internal fun click(context: Context) {
        var filePath = message.data?.filename
        var coverPath: String? = null
        var width: Int? = null
        var height: Int? = null
        message.data?.apply {
            // Uses the same cover preference as the thumbnail but without the local path: a
            // non-empty cover, else cover_filename.
            coverPath = if (cover != null && cover!!.isNotEmpty()) {
                cover
            } else {
                cover_filename
            }
            width = this.width
            height = this.height

        }

        if (filePath == null) {
            return
        }
        thumbnail?.let {
            playVideo(context as Activity, it, coverPath, filePath, width, height)
        }
    }


    /**
     * 播放视频
     */
    private fun playVideo(activity: Activity, coverView: ImageView, cover_filename: String?, filename: String?, width: Int?, height: Int?) {
        // setTransitionName is available from API 21. The name must match the "cover" passed to
        // makeSceneTransitionAnimation so the thumbnail animates into the player.
        if (Build.VERSION.SDK_INT >= 21) {
            coverView.setTransitionName("cover")
        }
        val video = Video()
        video.cover_filename = cover_filename
        video.filename = filename
        val options: Bundle? = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, coverView, "cover").toBundle()
        // width and height may be null and are sent as nullable Serializable extras, with
        // showLikeLayout set to false.
        activity.startActivity(Intent(activity, VideoPlayerActivity::class.java).putExtra("video", video as Serializable).putExtra("width", width  as Serializable?).putExtra("height", height as Serializable?).putExtra("showLikeLayout", false) , options)
    }

    /**
     * A null path shows the default drawable. Otherwise the path is turned into a file URL; if
     * that names an existing file, its bounds are decoded first. The image is then loaded with
     * message.chat_text_id and the max edge for both dimensions.
     */
    private fun loadThumbnailImage(path: String?) {
        val imgPath: String?
        if (path == null) {
            thumbnail?.loadAsResource(R.drawable.nim_image_default,R.drawable.nim_message_item_round4_bg)
            return
        }else{
            imgPath = OtherUtils.getFileUrl(path)
            if (File(imgPath!!).exists()) {
                setImageSize(imgPath)
            }
        }
        imgPath?.let {
            thumbnail?.loadAsPath(it, message.chat_text_id, getImageMaxEdge(), getImageMaxEdge(), R.drawable.nim_message_item_round4_bg, null)
        } ?: run {
            thumbnail?.loadAsResource(R.drawable.nim_image_default,R.drawable.nim_message_item_round4_bg)
        }
    }

    /**
     * A null path passes null bounds on, which setSizeWithBounds ignores.
     */
    private fun setImageSize(thumbPath: String?) {
        var bounds: IntArray? = null
        if (thumbPath != null) {
            // 从文件中解码区域大小
            bounds = BitmapDecoder.decodeBound(File(thumbPath))
        }
        setSizeWithBounds(bounds)
    }

    /**
     * Passes the first two decoded bound values, with the max and min edge limits, to
     * ImageUtil.getThumbnailDisplaySize. Null bounds skip the call.
     */
    private fun setSizeWithBounds(bounds: IntArray?) {
        if (bounds != null) {
            // set by bounds.
            val bound = bounds
            ImageUtil.getThumbnailDisplaySize(bound[0], bound[1], getImageMaxEdge(), getImageMinEdge())
        }
    }
}
