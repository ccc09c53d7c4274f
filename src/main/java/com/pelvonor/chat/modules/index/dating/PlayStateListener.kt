/*
 * Reacts to VideoEffectView play states for IndexMatchFragment. The first PLAYING state swaps the
 * tag cloud for the match ball with animations, schedules the fragment's STARTDATING and
 * GONECLOUDVIEW messages, and plays the effect audio through the fragment's MediaPlayer; later
 * PLAYING states are ignored. Either error state falls back through the fragment, choosing the
 * next step by the lowResolution flag the listener was built with.
 */
package com.pelvonor.chat.modules.index.dating

import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.pelvonor.chat.modules.widgets.VideoEffectView

/**
 * effectAudioPath must not be null when PLAYING arrives, or the `!!` below throws.
 */
class PlayStateListener(
    private val fragment: IndexMatchFragment,
    private val effectAudioPath: String?, private val lowResolution: Boolean
) : Function1<VideoEffectView.PlayState, Unit> {
    /**
     * Set on the first PLAYING state and never cleared, so the animations, messages and audio
     * start once per listener.
     */
    private var looping = false

    override fun invoke(playState: VideoEffectView.PlayState) {
        if (playState == VideoEffectView.PlayState.PLAYING) {
            if (!looping) {
                looping = true
                // Match ball fades in and scales to full size over 800 ms.
                fragment.binding.matchBallView.animate().also {
                    it.alpha(1f)
                    it.scaleX(1f)
                    it.scaleY(1f)
                    it.duration = 800
                    it.interpolator = DecelerateInterpolator()

                }.start()
                // Tag cloud fades out while growing to 2.4x, starting 200 ms in and ending at 600
                // ms.
                fragment.binding.tagCloudView.animate().also {
                    it.alpha(0f)
                    it.scaleX(2.4f)
                    it.startDelay = 200
                    it.scaleY(2.4f)
                    it.duration = 400
                    it.interpolator = AccelerateInterpolator()

                }.start()
                // Removing before sending leaves one pending STARTDATING and one pending
                // GONECLOUDVIEW message, each timed from this moment.
                fragment.handle.removeMessages(IndexMatchFragment.STARTDATING)
                fragment.handle.sendEmptyMessageDelayed(IndexMatchFragment.STARTDATING, 1500)
                fragment.handle.removeMessages(IndexMatchFragment.GONECLOUDVIEW)
                fragment.handle.sendEmptyMessageDelayed(IndexMatchFragment.GONECLOUDVIEW, 800)
                // Reset returns the player to idle so a new data source can be set; playback
                // begins in the prepared callback once asynchronous preparation finishes.
                fragment.mediaPlayer.reset()
                fragment.mediaPlayer.setDataSource(effectAudioPath!!)
                fragment.mediaPlayer.setOnPreparedListener {
                    fragment.mediaPlayer.start()
                }
                fragment.mediaPlayer.prepareAsync()
            }
        } else if (playState == VideoEffectView.PlayState.PLAY_ERROR_OVER_SIZED || playState == VideoEffectView.PlayState.PLAY_ERROR_UNKNOWN) {
            // Retry at low resolution first, then fall back to the local effect
            if (!lowResolution) {
                fragment.playMatchVideoEffect(true)
            } else {
                fragment.playMatchLocalEffect()
            }
        }

    }
}
