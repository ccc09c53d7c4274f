/*
 * Lets the user record a voice clip, play it back, re-record it and upload it. The control button
 * drives a small state machine: control() picks the next state from curState, and setState() runs
 * that state's recorder, player, animator and view changes before storing it and picking the
 * button icon. The chronometer's tick listener counts seconds in timeCount. During recording it
 * forces STOP at 30 ticks. During playback it drives the progress animation and forces PAUSE once
 * the clip length is reached. The curState, timeCount, isCompletion and animator fields are shared
 * by all of these paths. publish() first uploads the recorded file and then posts the returned
 * path and the duration.
 */
package com.pelvonor.chat.modules.homepage

import android.animation.ValueAnimator
import android.app.Activity
import android.os.SystemClock
import android.view.View
import android.view.animation.LinearInterpolator
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.FragmentVoiceSignBinding
import com.pelvonor.chat.refactor.base.BaseBindingFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.ActivityPermissionRequest
import com.pelvonor.chat.refactor.pub.PopLoading
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.PermissionUtil
import com.pelvonor.chat.refactor.util.UploadFileUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils
import com.tencent.qcloud.timchat.utils.FileUtil
import com.tencent.qcloud.timchat.utils.MediaUtil
import com.tencent.qcloud.timchat.utils.RecorderUtil

class VoiceSignFragment : BaseBindingFragment<FragmentVoiceSignBinding>() {
    companion object {
        const val START = 1  // 开始录音
        const val RECORDING = 2// 正在录音中
        const val STOP = 3// 已经录音完成
        const val PAUSE = 4// 暂停播放
        const val PLAYING = 5// 正在播放
    }

    /**
     * Holds one of the companion constants and is changed only at the end of setState().
     */
    private var curState = START
    /**
     * Counts chronometer ticks for the current recording or playback, and is reset to 0 whenever a
     * new recording or a fresh playback starts and in again().
     */
    private var timeCount = 0
    private val recorderUtil = RecorderUtil()   //录音
    /**
     * Is false from the start of a fresh playback until the tick count reaches the clip length. It
     * decides whether PLAYING restarts the clip or resumes it, and whether PAUSE stops the player
     * or only pauses it.
     */
    private var isCompletion = true //是否播放完毕
    /**
     * Runs from 0 to 100 so its value can be written straight to the progress bar; its duration is
     * set to the clip length in showProgressAnim().
     */
    private val animator = ValueAnimator.ofFloat(0f, 100f)


    override fun initView() {
        binding?.ivControl?.onClick {
            // control() runs only when the audio permission is granted.
            PermissionUtil.requestPermissions(
                R.string.permission_audio,
                ActivityPermissionRequest.SEND_VOICE
            ) {
                if (it)
                    control()
            }
        }
        binding?.ivAgain?.onClick { again() }
        binding?.ivConfirm?.onClick { publish(recorderUtil.getFilePath()) }

        binding?.tvRefresh?.onClick { refreshText() }
        refreshText()
        recorderUtil.setAAC(false)
        binding?.tvTime?.base = SystemClock.elapsedRealtime()
        context?.let { ctx ->
            binding?.ivAnim?.let { animView ->
                ImageLoader.displayAnimatedWebp(
                    ctx,
                    R.drawable.webp_voice_sign,
                    animView
                )
            }
        }

        // For example, with a 12-second clip the 12th playback tick gives timeCount = 12 >= 12.
        // The bar is then forced to 100 and the state becomes PAUSE with isCompletion true, so the
        // player is stopped and the next press replays from the start.
        binding?.tvTime?.setOnChronometerTickListener {
            //正在播放时更新播放进度
            if (curState == PLAYING) {
                timeCount += 1

                showProgressAnim()

                //已经播放到录音时长
                if (timeCount >= recorderUtil.getTimeInterval().toInt()) {
                    isCompletion = true
                    binding?.progress?.progress = 100f
                    animator.cancel()
                    setState(PAUSE)
                }
            //获取正在录音时长
            } else if (curState == RECORDING) {
                timeCount += 1

                //已经到达录音时长上限
                if (timeCount >= 30) {
                    setState(STOP)
                }
            }
            // This overwrites the chronometer's own text with the tick count, so the shown time
            // follows timeCount rather than the chronometer base.
            val timeStr = if (timeCount > 0) OtherUtils.getTimeStr2(timeCount) else "00:00"
            binding?.tvTime?.text = timeStr
        }


    }

    //播放时长动画
    private fun showProgressAnim() {
        // A paused animator still counts as started, so resuming keeps the same run instead of
        // restarting it on every tick. cancel() in the completion, again() and destroy paths
        // clears this, so the next playback starts a new run.
        if (animator.isStarted) return
        animator.cancel()
        animator.duration = (recorderUtil.getTimeInterval() * 1000).toLong()
        animator.interpolator = LinearInterpolator()
        // Without this removal, listeners would pile up across runs.
        animator.removeAllUpdateListeners()
        animator.addUpdateListener {
            binding?.progress?.progress = it.animatedValue as Float
        }
        animator.start()

    }

    //控制按钮点击逻辑
    fun control() {
        // The cycle is START → RECORDING → STOP → PLAYING ⇄ PAUSE. Going back to START happens
        // only through again().
        when (curState) {
            START -> {  //开始录音
                setState(RECORDING)
            }
            RECORDING -> {//录音中->停止录音
                setState(STOP)
            }
            STOP -> {   //停止->播放录音
                setState(PLAYING)
            }
            PAUSE -> {  //暂停->播放录音
                setState(PLAYING)
            }
            PLAYING -> {    //播放中->停止
                setState(PAUSE)
            }
        }
    }

    //重录
    private fun again() {
        // A playback that is running or paused midway is stopped first, so the player and animator
        // do not outlive the reset.
        if (!isCompletion) {
            MediaUtil.getInstance().stop()
            animator.cancel()
            isCompletion = true
        }
        timeCount = 0
        binding?.progress?.progress = 0f
        binding?.tvTime?.base = SystemClock.elapsedRealtime()
        // setState() has no START branch, so this only hides the end buttons and shows the start
        // icon.
        setState(START)
    }

    private fun setState(state: Int) {
        // The end buttons are hidden by default and shown again only by a long enough STOP or by
        // PAUSE.
        binding?.groupEnd?.visibility = View.GONE
        when (state) {
            RECORDING -> {  //开始录制
                binding?.ivAnim?.visibility = View.VISIBLE
                recorderUtil.startRecording()
                timeCount = 0
                binding?.tvTime?.base = SystemClock.elapsedRealtime()
                binding?.tvTime?.start()
            }
            //录制完成
            STOP -> {
                recorderUtil.stopRecording()
                binding?.tvTime?.stop()
                binding?.ivAnim?.visibility = View.INVISIBLE
                // A clip shorter than 5 is deleted, and again() resets the screen. The early
                // return keeps the START that again() stored instead of overwriting it with STOP.
                if (recorderUtil.getTimeInterval() < 5) {
                    ToastUtils.getInstance().showToast(resources.getString(R.string.voice_sign_too_short))

                    FileUtil.deleteCacheFile(recorderUtil.getFilePath())
                    again()
                    return
                }
                binding?.groupEnd?.visibility = View.VISIBLE
            }
            PAUSE -> {  //暂停播放
                binding?.tvTime?.stop()
                binding?.ivAnim?.visibility = View.INVISIBLE
                binding?.groupEnd?.visibility = View.VISIBLE

                // isCompletion is true here only when the tick listener reached the clip end, so
                // the player is fully stopped. A pause by the user keeps the position so PLAYING
                // can resume it.
                if (isCompletion) {
                    MediaUtil.getInstance().stop()
                } else {
                    animator.pause()
                    MediaUtil.getInstance().player.pause()
                }
            }
            PLAYING -> {    //开始播放
                // A fresh playback resets the bar and counter. A resume keeps timeCount, so the
                // end check still fires at the clip length.
                if (isCompletion) {
                    isCompletion = false
                    binding?.progress?.progress = 0f
                    timeCount = 0
                    binding?.tvTime?.base = SystemClock.elapsedRealtime()
                    play()
                } else {
                    animator.resume()
                    MediaUtil.getInstance().player.start()
                }
                binding?.ivAnim?.visibility = View.VISIBLE
                binding?.tvTime?.start()
            }
        }
        curState = state
        val id = when (curState) {
            START -> R.drawable.icon_voice_sign_start
            RECORDING -> R.drawable.icon_voice_sign_stop
            PAUSE, STOP -> R.drawable.icon_voice_sign_play
            PLAYING -> R.drawable.icon_voice_sign_pause
            else -> R.drawable.icon_voice_sign_start
        }
        binding?.ivControl?.setImageResource(id)
    }

    /**
     * A failure here is only printed, and the state still becomes PLAYING.
     */
    private fun play() {
        try {
            MediaUtil.getInstance().play(recorderUtil.getFilePath())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Whichever of the recorder or the unfinished playback is active is stopped so it does not
        // keep running after the fragment is gone.
        if (curState == RECORDING) {
            recorderUtil.stopRecording()
        } else if (!isCompletion) {
            MediaUtil.getInstance().stop()
        }
        animator.cancel()
    }

    //随机文本
    private fun refreshText() {
        // Loads a sample text to read aloud. On any error the shown text stays unchanged.
        post("user/voice-text")
            .start(VoiceTextData::class.java) {
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    binding?.tvExample?.text = it.parsedData.data.text
                }
            }
    }

    /**
     * On upload failure (a null result) the loading popup is hidden and a toast is shown. On
     * success the first returned path is posted with the duration in milliseconds, and a saved
     * result closes the screen with RESULT_OK.
     */
    private fun publish(path: String) {
        PopLoading
            .setText(getString(R.string.is_saving))
            .isColours(false).show(activity)
        UploadFileUtil.newUploadTask()
            .addFile(path)
            .start { uploadTaskResult ->
                if (uploadTaskResult == null) {
                    PopLoading.hide()
                    ToastUtils.getInstance().showToast(
                        getString(R.string.upload_file_failure)
                    )
                }
                uploadTaskResult?.let { result ->
                    post("user/edit-voice-sign")
                        .addParam("path", result.data[0])
                        .addParam("duration", recorderUtil.getTimeInterval() * 1000)
                        .start {
                            PopLoading.hide()
                            if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                                ToastUtils.getInstance().showToast(
                                    getString(R.string.upload_success)
                                )
                                activity?.setResult(Activity.RESULT_OK)
                                activity?.onBackPressed()
                            } else {
                                ToastUtils.getInstance().showToast(
                                    getString(R.string.upload_file_failure)
                                )
                            }
                        }
                }
            }
    }
}
