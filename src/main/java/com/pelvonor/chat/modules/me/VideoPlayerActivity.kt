/*
 * onCreate builds the view and one ExoPlayer for the file's address. onPause and onResume only
 * switch playWhenReady, so playback keeps its position across a pause, and onDestroy releases the
 * player. player stays null when the screen closes early because the video is missing, and the ?.
 * calls in the later callbacks allow for that.
 */
package com.pelvonor.chat.modules.me

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.pelvonor.chat.base.BaseActivity
import com.pelvonor.chat.model.Video
import com.pelvonor.chat.utils.OtherUtils

/**
 * Plays a video full screen (extra "video": its file and cover on the file host; "width" and
 * "height" when known), looping until the user leaves. "showLikeLayout" asks for the like
 * button of a moment's video; a chat's video has none.
 */
class VideoPlayerActivity : BaseActivity() {

    private var player: SimpleExoPlayer? = null
    private lateinit var playerView: PlayerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val video = intent.getSerializableExtra("video") as? Video
        val filename = video?.filename
        // A missing extra, an extra of the wrong type, or a video with no filename closes the
        // screen before any view or player exists.
        if (filename.isNullOrEmpty()) {
            finish()
            return
        }
        playerView = PlayerView(this).apply {
            setBackgroundColor(Color.BLACK)
            // The name matches a shared element called cover, and the tap closes the screen
            // through finishAfterTransition so the transition plays back.
            transitionName = "cover"
            setOnClickListener { finishAfterTransition() }
        }
        setContentView(FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
            addView(playerView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        })
        val player = SimpleExoPlayer.Builder(this).build()
        // REPEAT_MODE_ONE restarts the same item at its end, so playback loops until the screen is
        // left.
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.setMediaItem(MediaItem.fromUri(OtherUtils.getFileUrl(filename)))
        player.prepare()
        player.playWhenReady = true
        playerView.player = player
        this.player = player
    }

    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        player?.playWhenReady = true
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }
}
