package com.pelvonor.chat.refactor.module.avchat

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.databinding.PopupAvChatToBinding
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.model.MqttChatToModel
import com.pelvonor.chat.refactor.model.PopVideoChat
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.CrashReportHelper
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.refactor.util.resToString
import org.json.JSONObject

class AvChatToPopupWindow {

    private var mqttChatTo: MqttChatToModel? = null
    private var popData: PopVideoChat? = null
    private var isRemoteRefuse = false

    private val dots = arrayOf(".", "..", "...", "....", ".....", "......")
    private lateinit var binding: PopupAvChatToBinding
    private var index = 0
    var isShowing = false

    fun show(mqttChatTo: MqttChatToModel) {
        ActivityList.topActivity ?: return
        this.popData = null
        this.mqttChatTo = mqttChatTo
        isRemoteRefuse = false
        initView(ActivityList.topActivity!!)
    }

    fun showAsSystem(popChat: PopVideoChat) {
        ActivityList.topActivity ?: return
        this.mqttChatTo = null
        this.popData = popChat
        isRemoteRefuse = false
        popChat.userData?.id?.let {
            MsgCenter.registerMsgReceiver(msgReceiver, "end_dating")
            initView(ActivityList.topActivity!!)
        }

    }

    private val msgReceiver = { _: String, _: String, _: JSONObject ->
        handle.removeMessages(FINISH_CHAT_POP)
        handle.sendEmptyMessage(FINISH_CHAT_POP)
        true
    }

    fun dismiss() {
        PageMappingManager.setPopKey("")
        isShowing = false
        MsgCenter.unRegisterMsgReceiver(this.msgReceiver)
        ActivityList.unRegisterAppBackgroundStatusChangedCallback(appChangeListener)
        AVChatSoundPlayer.instance()
            .stop()
        if (this::popupWindow.isInitialized) {
            popupWindow.dismiss()
        }
        onBackCallback.remove()
    }

    private val handle = Handler(Looper.getMainLooper()) {
        when (it.what) {
            FINISH_CHAT_POP -> {
                isRemoteRefuse = true
                popCancel("1")
                ToastUtils.showToast(R.string.chat_remote_is_cancel)
                dismiss()
                onRefuseListener?.invoke(true)
            }
        }
        true
    }

    private val appChangeListener: (Boolean) -> Unit = {
        if (!it) {
            handle.postDelayed({
                if (ActivityList.appIsBackground()) {
                    AVChatSoundPlayer.instance()
                        .play(AVChatSoundPlayer.RingerTypeEnum.RING)
                }
            }, 400)
        }
    }

    private val onBackCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            chatRefuse(false)
            remove()
        }
    }

    private fun initView(context: Context) {
        PageMappingManager.setPopKey("chat_pop")
        ActivityList.registerAppBackgroundStatusChangedCallback(appChangeListener)
        (context as? AppCompatActivity)?.let {
            it.onBackPressedDispatcher.addCallback(onBackCallback)
            it.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    (context as AppCompatActivity).lifecycle.removeObserver(this)
                    if (isShowing) {
                        handle.removeMessages(FINISH_CHAT_POP)
                        dismiss()
                    }
                }
            })
        }
        this.binding = PopupAvChatToBinding.inflate(LayoutInflater.from(context))
        binding.btnOk.onClick {
            dismiss()
            handle.removeMessages(FINISH_CHAT_POP)
            onAcceptListener?.invoke()
        }

        binding.tvBtnRefuse.onClick {
            chatRefuse(false)
        }
        binding.ivCancel.onClick {
            val uid = if (mqttChatTo != null) {
                mqttChatTo?.uid
            } else if (popData != null && popData!!.userData != null) {
                popData!!.userData?.id
            } else {
                null
            }
            val chatType = mqttChatTo?.data?.type
            if (chatType == "voice") {
                UploadActionUtils.addAction(
                    "home:voice_invite_close#$uid",
                    "语音呼叫小卡片-关闭",
                    "click"
                )
            } else {
                UploadActionUtils.addAction(
                    "dating:pop_card_close#$uid",
                    "速配-弹出邀请小卡片-关闭",
                    "click"
                )
            }
            chatRefuse(true)
        }

        // 小卡片
        popData?.let { videoChat ->
            videoChat.userData?.let { userData ->
                videoChat.userData!!.id?.let {
                    AVChatManager.beCalledId = it.toInt()
                    binding.tvName.text = userData.nickname
                    val smallAvatar = userData.avatar
                    ImageLoader.displayImage(
                        context,
                        smallAvatar,
                        binding.sdvAvatar,
                        168,
                        168
                    )
                    val cover = if (userData.datingCover.isNotEmpty()) {
                        userData.datingCover
                    } else {
                        userData.roomCover
                    }
                    if (cover.isNotEmpty()) {
                        ImageLoader.displayImage(
                            context, cover, binding.sdvBg, false, 0, 0, "sharpen,160/bright,16/contrast,16/blur,r_50,s_50"
                        )
                    } else {
                        ImageLoader.displayImage(
                            context, smallAvatar, binding.sdvBg, false, 0, 0, "sharpen,160/bright,16/contrast,16/blur,r_50,s_50"
                        )
                    }
                    val jiaText = userData.videoChatJiaText
                    val jiText = userData.videoChatJiText
                    if (PreferenceManager.getInstance().getUserGender() == 2) {
                        binding.tvVideoChatPrice.text = "(" + context.getString(R.string.text_earn) + jiText + ")"
                    } else {
                        binding.tvVideoChatPrice.text = "(" + jiaText + ")"
                    }

                    if (!TextUtils.isEmpty(userData.videoChatJiJiaText)) {
                        binding.tvVideoChatPrice.text = Html.fromHtml(userData.videoChatJiJiaText)
                    }
                }
            }
        }

        mqttChatTo?.let {
            binding.tvName.text = it.nickname
            val smallAvatar = it.avatar
            ImageLoader.displayImage(
                context,
                smallAvatar,
                binding.sdvAvatar,
                168,
                168
            )
            val videoChat = it.data
            videoChat.roomCover.takeIf { v -> v.isNotEmpty() }?.apply {
                ImageLoader.displayImage(
                    context, videoChat.roomCover, binding.sdvBg, false, 0, 0, "sharpen,160/bright,16/contrast,16/blur,r_50,s_50"
                )
            } ?: ImageLoader.displayImage(
                context, smallAvatar, binding.sdvBg, false, 0, 0, "sharpen,160/bright,16/contrast,16/blur,r_50,s_50"
            )

            val jiaText = videoChat.videoChatJiaText
            val jiText = videoChat.videoChatJiText
            if (PreferenceManager.getInstance().getUserGender() == 2) {
                binding.tvVideoChatPrice.text = "(" + context.getString(R.string.text_earn) + jiText + ")"
            } else {
                binding.tvVideoChatPrice.text = "(" + jiaText + ")"
            }

            if (!TextUtils.isEmpty(videoChat.videoChatJiJiaText)) {
                binding.tvVideoChatPrice.text = Html.fromHtml(videoChat.videoChatJiJiaText)
            }

            if (videoChat.type == "video") {
                binding.tvContent.text = resToString(R.string.chat_to_video_chat)
                binding.iconConnect.setImageResource(R.drawable.icon_jietong)
            } else {
                binding.tvContent.text = resToString(R.string.chat_to_audio_chat)
                binding.iconConnect.setImageResource(R.drawable.icon_jietong_yy)
            }
        }

        val animation =
            AnimationUtils.loadAnimation(context, R.anim.anim_dialog_av_chat_to_avatar_bg)
        binding.ivAvatarBg.startAnimation(animation)
        binding.tvDot.post(dotRun)
        popupWindow = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popupWindow.animationStyle = R.style.TopInAnim
        popupWindow.isOutsideTouchable = false
        val activity = ActivityList.currentShowingActivity
        if (activity?.isFinishing == false) {
            playRing()
            try {
                popupWindow.showAtLocation(activity.window.decorView, Gravity.TOP, 0, 0)
            } catch (e: Exception) {
                CrashReportHelper.report(e, CrashReportHelper.CrashLevel.ERROR)
            }
        }
        // 弹出超时
        if (popData != null && popData!!.popParam != null) {
            handle.removeMessages(FINISH_CHAT_POP)
            popData?.popParam?.displayTime?.toString()?.let {
                it.toInt().let { time ->
                    if (time > 0) {
                        handle.sendEmptyMessageDelayed(FINISH_CHAT_POP, time * 1000L)
                    }
                }
            }
        }

        isShowing = true
    }

    private fun playRing() {
        if (ActivityList.appIsBackground()) {
            AVChatSoundPlayer.instance()
                .play(AVChatSoundPlayer.RingerTypeEnum.RING)
        }
    }

    private val dotRun = object : Runnable {

        override fun run() {
            index = if (index >= dots.size) {
                0
            } else {
                index
            }
            binding.tvDot.text = dots[index]
            index++
            binding.tvDot.postDelayed(this, 200)
        }

    }

    private lateinit var popupWindow: PopupWindow
    private var onAcceptListener: (() -> Unit)? = null
    private var onRefuseListener: ((Boolean) -> Unit)? = null
    fun setOnAcceptListener(listener: () -> Unit) { onAcceptListener = listener }
    fun setOnRefuseListener(listener: (Boolean) -> Unit) { onRefuseListener = listener }

    private fun chatRefuse(isCancel: Boolean) {
        if (mqttChatTo != null) {
            Requester.post("coin/chat-refuse", "chat-refuse")
                .addParam("type", mqttChatTo!!.data.type)
                .addParam("to_uid", mqttChatTo?.uid)
                .addParam("coin_chat_id", AVChatManager.coinChatId)
                .addParam("action", "default")
                .start()
        }

        if (popData != null && popData!!.popParam != null) {
            handle.removeMessages(FINISH_CHAT_POP)
            popCancel("2")
        }

        if (!isRemoteRefuse) {
            ToastUtils.showToast(R.string.you_refuse_tips)
        }
        dismiss()
        onRefuseListener?.invoke(isCancel)
    }

    private fun popCancel(type: String) {
        val beCalledId = AVChatManager.beCalledId
        AVChatManager.beCalledId = 0
        Requester.post("coin/pop-chat-cancel", "pop_cancel")
            .addParam("type", type).addParam("to_uid", beCalledId)
            .start()

    }

    companion object {
        const val FINISH_CHAT_POP = 1101
    }
}
