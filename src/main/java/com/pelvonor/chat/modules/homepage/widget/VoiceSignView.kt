/*
 * Shows a profile voice signature as a tappable row that either opens the recording screen or
 * plays the clip. The toggle button's checked flag holds the playback state. Checking it starts
 * audio through MusicManager and schedules an uncheck after the clip's duration; unchecking stops
 * audio and cancels that schedule. Until setVoiceData is called, clicks open the recorder and
 * toggle does nothing.
 */
package com.pelvonor.chat.modules.homepage.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.pelvonor.chat.R
import com.pelvonor.chat.common.util.TimeUtil
import com.pelvonor.chat.databinding.LayoutHomepageAudioPlayBinding
import com.pelvonor.chat.model.VoiceSign
import com.pelvonor.chat.modules.chatroom.helper.giftEffect.MusicManager
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.homepage.VoiceSignActivity
import com.pelvonor.chat.modules.me.editprofile.EditProfileActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.utils.ApiUtils

class VoiceSignView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
):LinearLayout(context, attrs, defStyleAttr){
    private val binding = LayoutHomepageAudioPlayBinding.inflate(LayoutInflater.from(context),this,true)

    /**
     * Main-looper handler used only for the delayed auto-uncheck when a clip finishes.
     */
    private var playHandler = Handler(Looper.getMainLooper())
    private var mVoiceData: VoiceSign? = null

    init {
        binding.run {
            // Every play and stop runs through this listener, so toggle, stopPlay and the timer
            // only flip isChecked.
            playToggleButton.setOnCheckedChangeListener { _, isChecked->
                if (isChecked) {
                    ImageLoader.displayAnimatedWebp(context,R.drawable.audio_animated,ivWaveView)
                    mVoiceData?.let {
                        MusicManager.getInstance().StartMusic(ApiUtils.getAssetHost() + it.path, 0)
                        // duration is in milliseconds, so a 15000 clip unchecks the button, and so
                        // stops audio, 15 seconds later.
                        playHandler.postDelayed({
                            playToggleButton.isChecked = false
                        }, it.duration)
                    }
                } else {
                    ImageLoader.displayImage(context,R.drawable.audio_animated_frame,ivWaveView)
                    // Runnables posted with postDelayed carry what 0, so this drops the pending
                    // auto-uncheck when playback is stopped early.
                    playHandler.removeMessages(0)
                    mVoiceData?.let {
                        MusicManager.getInstance().StopMusic(ApiUtils.getAssetHost() + it.path)
                    }
                }
            }
        }
        onClick {
            // Statuses other than null, 0, -1, 1 and 2 ignore the click.
            when (mVoiceData?.status) {
                null, 0, -1->{
                    // 跳转到录制页面
                    if (context is Activity){
                        (context as Activity).startActivityForResult(Intent(context, VoiceSignActivity::class.java),
                            if (context is HomepageActivity)20 else 116
                        )
                    }
                }
                1, 2->{
                    toggle()
                }
            }
        }
    }


    /**
     * Flips playback only once voice data has been set.
     */
    fun toggle(){
        mVoiceData?.let {
            binding.run {
                playToggleButton.isChecked = !binding.playToggleButton.isChecked
            }
        }
    }

    fun setHintText(text:String){
        binding.run {
            // GONE here overrides the INVISIBLE set in setVoiceData, so the hint takes the wave
            // icon's space.
            ivWaveView.visibility = GONE
            audioTime.text = text
        }
    }

    fun setVoiceData(voiceData: VoiceSign){
        mVoiceData = voiceData
        when (voiceData.status) {
            0, -1->{
                binding.run {
                    ivWaveView.visibility = INVISIBLE
                    val hintText = if(context is EditProfileActivity) context.getString(R.string.record_audio_intro)
                    else context.getString(R.string.go_to_voice_record)
                    setHintText(hintText)
                }
            }
            1,2->{
                binding.run {
                    ivWaveView.visibility = VISIBLE
                    // Converts milliseconds to whole seconds before formatting, e.g. 65400 becomes
                    // 65; any other status leaves the views as they were.
                    audioTime.text = TimeUtil.secToTime(voiceData.duration / 1000)
                }
            }
        }
    }

    fun stopPlay(){
        binding.run {
            playToggleButton.isChecked = false
        }
    }


    /**
     * Unchecking on detach runs the stop branch, so the audio and the pending timer do not outlive
     * the view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopPlay()
    }
}
