/*
 * Binds one moment into a list row. setData stores the Dynamic and its position and fills the
 * author, text, photos, video cover, likes and comments. The click listeners set in init read the
 * current dynamic field, so they follow every rebind. Each holder owns a DynamicVideoPlayer that
 * is played by tapping the cover and stopped on every rebind. updateLikeCount runs on every bind
 * as well as after like changes, so stateChangeCallBack hears the position in both cases.
 */
package com.pelvonor.chat.modules.dynamic.adapter

import android.content.Intent
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.common.util.TimeUtil
import com.pelvonor.chat.customview.PopMenuView
import com.pelvonor.chat.databinding.ItemDynamicBinding
import com.pelvonor.chat.model.Dynamic
import com.pelvonor.chat.modules.dynamic.DynamicDetailActivity
import com.pelvonor.chat.modules.dynamic.ImageViewPool
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.resToString
import androidx.constraintlayout.utils.widget.ImageFilterView

/**
 * A moment in a list: its author (avatar when isShowAvatar), text, photos or video, likes and the
 * latest comments. stateChangeCallBack hears the row's position when its likes change.
 */
class DynamicViewHolder @JvmOverloads constructor(
    var activity: FragmentActivity?,
    val parent: RecyclerView,
    val binding: ItemDynamicBinding,
    private val stateChangeCallBack: ((Int) -> Unit)? = null,
    private val isShowAvatar: Boolean = true
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The adapter position passed to setData, reported through stateChangeCallBack.
     */
    var pos = 0
    /**
     * Set by setData; the click listeners read it, so setData must run before any click.
     */
    lateinit var dynamic: Dynamic
    /**
     * One player per row; it creates its underlying player only when a video first plays.
     */
    val exoPlayer = DynamicVideoPlayer(binding.root.context)

    init {
        binding.likeButton.setOnClickListener(DynamicViewHolderLike(this))
        // Opens the moment's page by its id.
        binding.commentButton.setOnClickListener { DynamicDetailActivity.open(it.context, dynamic.id) }
        binding.avatar.setOnClickListener {
            activity?.startActivity(Intent(activity, HomepageActivity::class.java).putExtra("uid", dynamic.created_by_user.uid))
        }
        binding.moreButton.setOnClickListener {
            val menu = PopMenuView.getInstance()
            // The menu offers only delete, and moreButton is visible only on the user's own
            // moments.
            menu.addMenu(R.string.delete.resToString(), DeleteDynamicClickListener(this, menu)).show(activity)
        }
        // Toggles sound; the row starts muted because DynamicVideoPlayer starts muted.
        binding.muteButton.setOnClickListener { mute(!exoPlayer.isMuted()) }
        binding.videoCover.setOnClickListener { startPlayVideo() }
    }

    fun setData(dynamic: Dynamic, pos: Int) {
        this.dynamic = dynamic
        this.pos = pos
        val author = dynamic.created_by_user
        binding.avatar.visibility = if (isShowAvatar) View.VISIBLE else View.GONE
        // The avatar image is loaded only when it is shown.
        if (isShowAvatar) ImageLoader.displayImage(activity, author.avatar, binding.avatar)
        binding.nickname.text = author.nickname
        binding.genderAgeView.setGenderAge(author.gender.toString(), author.age.toString())
        // created_at is in seconds and is scaled to milliseconds; a missing or non-numeric value
        // becomes 0.
        binding.time.text = TimeUtil.getTimeStrMill((dynamic.created_at?.toLongOrNull() ?: 0) * 1000)
        // The more menu, and with it delete, appears only when the author is the signed-in user.
        binding.moreButton.visibility = if (author.uid == PreferenceManager.getInstance().userId) View.VISIBLE else View.GONE
        binding.content.text = dynamic.content
        binding.content.visibility = if (dynamic.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        setPhotos()
        // Stopping first keeps a recycled row from playing the previous moment's video; the cover
        // shows again.
        stopPlayVideo()
        binding.videoLayout.visibility = if (hasVideo()) View.VISIBLE else View.GONE
        if (hasVideo()) ImageLoader.displayImage(activity, dynamic.video_cover, binding.videoCover)
        setLikesComments()
    }

    /** One photo at its own proportions (when known), more in a grid of thirds. */
    private fun setPhotos() {
        val grid = binding.photoLayout
        // The old image views go back to ImageViewPool before the grid is cleared, and new ones
        // are taken from it below.
        for (i in 0 until grid.childCount) (grid.getChildAt(i) as? ImageFilterView)?.let { ImageViewPool.releaseView(it) }
        grid.removeAllViews()
        val photos = dynamic.dynamic_photo_list ?: emptyList()
        grid.visibility = if (photos.isEmpty()) View.GONE else View.VISIBLE
        // A grid cell is a third of the screen width minus 48dp. On a 1080px, 3x screen that is
        // (1080 - 144) / 3 = 312px.
        val cell = (ScreenUtil.getScreenWidth() - OtherUtils.dpToPx(48)) / 3
        photos.forEach { path ->
            val image = ImageViewPool.getImageView(binding.root.context)
            // Only a lone photo with a known size gets its own proportions; otherwise every photo
            // is a square cell.
            val single = photos.size == 1 && dynamic.width > 0 && dynamic.height > 0
            val width = if (single) cell * 2 else cell
            // The height keeps the photo's aspect ratio. For example, an 800x600 photo with 312px
            // cells becomes 624px wide and 624 * 600 / 800 = 468px high.
            val height = if (single) width * dynamic.height / dynamic.width else cell
            grid.addView(image, GridLayout.LayoutParams().apply {
                this.width = width
                this.height = height
                setMargins(0, 0, OtherUtils.dpToPx(4), OtherUtils.dpToPx(4))
            })
            ImageLoader.displayImage(activity, path, image)
        }
    }

    fun setShowLine(show: Boolean) {
        binding.line.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** On the moment's own page the comments are rows of their own. */
    fun hideCommentLayout() {
        binding.commentLayout.visibility = View.GONE
    }

    /** The like and comment counts, the likers and the latest comments (a long press deletes one). */
    fun setLikesComments() {
        updateLikeCount()
        // The comment button shows comment_count, which may be larger than the number of comments
        // listed.
        binding.commentButton.text = binding.root.context.getString(R.string.im_dynamic_comments, dynamic.comment_count)
        val layout = binding.commentLayout
        layout.removeAllViews()
        val comments = dynamic.comment_list ?: arrayListOf()
        // At most the first 3 comments of comment_list appear in the row.
        comments.take(3).forEach { comment ->
            val line = TextView(layout.context)
            val name = comment.created_by_user?.nickname ?: ""
            line.text = comment.to_user?.let {
                layout.context.getString(R.string.im_dynamic_reply, name, it.nickname, comment.content)
            } ?: "$name：${comment.content}"
            line.setOnLongClickListener(CommentLongClickListener(this, comment))
            layout.addView(line)
        }
        // With no comments, a hidden layout stays hidden. Otherwise the layout shows exactly when
        // there are comments, so comments make it visible again even after hideCommentLayout.
        if (layout.visibility != View.GONE || comments.isNotEmpty()) {
            layout.visibility = if (comments.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /** The like button (liked or not, with the count) and the likers' avatars. */
    fun updateLikeCount() {
        // The moment counts as liked by the user whenever like_at is non-empty.
        val liked = !dynamic.like_at.isNullOrEmpty()
        binding.likeButton.isSelected = liked
        binding.likeButton.text = binding.root.context.getString(
            if (liked) R.string.im_dynamic_liked else R.string.im_dynamic_like, dynamic.like_count
        )
        binding.likesLayout.removeAllViews()
        // The likers' avatars are rebuilt from likes on every call, one DynamicViewHolderLikesItem
        // each.
        dynamic.likes?.forEach { binding.likesLayout.addView(DynamicViewHolderLikesItem(this, it).view) }
        binding.likesLayout.visibility = if (dynamic.likes.isNullOrEmpty()) View.GONE else View.VISIBLE
        // This runs on every bind too, because setData reaches it through setLikesComments.
        stateChangeCallBack?.invoke(pos)
    }

    fun hasVideo() = !dynamic.video.isNullOrEmpty()

    fun startPlayVideo() {
        if (!hasVideo()) return
        binding.videoCover.visibility = View.GONE
        // OtherUtils.getFileUrl turns the stored video value into the URL the player loads.
        exoPlayer.play(binding.playerView, OtherUtils.getFileUrl(dynamic.video))
    }

    fun stopPlayVideo() {
        // stop(false) keeps the media item loaded; only playback stops.
        exoPlayer.stop(false)
        binding.videoCover.visibility = View.VISIBLE
    }

    fun mute(mute: Boolean) {
        exoPlayer.mute(mute)
        binding.muteButton.isSelected = mute
    }
}
