package com.pelvonor.chat.modules.speeddating.Helper

import android.content.Context
import android.view.View
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Plays silent previews of live streams inside list rows: one player per row view, looping and
 * muted. Previews pause and resume with the list (scrolling, leaving the page) and are all
 * released by stopAll.
 */
class SpeedDatingPullHelper {

    private class Preview(val uid: String, val url: String, val player: SimpleExoPlayer)

    private val previews = HashMap<View, Preview>()
    private var paused = false

    /**
     * Shows the stream of uid at url in view (a PlayerView). A view already playing that stream
     * keeps playing; a view playing another stream switches to this one.
     */
    fun startPlay(context: Context?, view: View, uid: String, url: String?) {
        if (context == null || url.isNullOrEmpty() || view !is PlayerView) return
        val current = previews[view]
        if (current != null && current.uid == uid && current.url == url) return
        current?.let { release(view, it) }
        val player = SimpleExoPlayer.Builder(context.applicationContext).build()
        player.volume = 0f
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.playWhenReady = !paused
        view.useController = false
        view.player = player
        previews[view] = Preview(uid, url, player)
    }

    fun onPause() {
        paused = true
        previews.values.forEach { it.player.playWhenReady = false }
    }

    fun onResume() {
        paused = false
        previews.values.forEach { it.player.playWhenReady = true }
    }

    fun stopAll() {
        previews.entries.toList().forEach { release(it.key, it.value) }
    }

    private fun release(view: View, preview: Preview) {
        previews.remove(view)
        if (view is PlayerView && view.player === preview.player) view.player = null
        preview.player.release()
    }
}
