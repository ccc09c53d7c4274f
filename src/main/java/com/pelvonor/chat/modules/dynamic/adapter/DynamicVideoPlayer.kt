package com.pelvonor.chat.modules.dynamic.adapter

import android.content.Context
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * The player of a moment's video: made when the video first plays (a list of moments makes
 * none until one plays) and made again after release, as the list releases it when a row leaves.
 */
class DynamicVideoPlayer(private val context: Context) {
    private var player: SimpleExoPlayer? = null
    private var muted = true

    val isPlaying: Boolean get() = player?.isPlaying == true

    /** Plays url (looping) in view. */
    fun play(view: PlayerView, url: String) {
        val player = player ?: SimpleExoPlayer.Builder(context).build().also { player = it }
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.volume = if (muted) 0f else 1f
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.playWhenReady = true
        view.player = player
    }

    fun mute(mute: Boolean) {
        muted = mute
        player?.volume = if (mute) 0f else 1f
    }

    fun isMuted(): Boolean = muted

    /** Stops playing; reset drops the video too. */
    fun stop(reset: Boolean) {
        player?.let {
            it.playWhenReady = false
            if (reset) it.clearMediaItems()
            it.stop()
        }
    }

    fun release() {
        player?.release()
        player = null
    }
}
