/*
 * Shows a full-screen call invite over the top activity. It is fed either by an MQTT invite (show)
 * or by a call the server offers (showAsSystem), and only the source used last is kept in
 * mqttChatTo or popData. showView builds the view, sets the pop key, and rings when the app is in
 * the background. Accepting, refusing and the server offer's timeout all go through dismiss before
 * the listeners run.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.model.MqttChatToModel
import com.pelvonor.chat.refactor.model.PopVideoChat
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.ToastUtils

/**
 * The invite to a call over the whole screen (pop style full_screen_style), the twin of
 * AvChatToPopupWindow: for a video call the user picks whether the camera is on, and accepting
 * hands that to the accept listener.
 */
class AvChatToPopupWindowSY {

    private var popupWindow: PopupWindow? = null
    private var mqttChatTo: MqttChatToModel? = null
    private var popData: PopVideoChat? = null
    private var onAcceptListener: ((Boolean) -> Unit)? = null
    private var onRefuseListener: ((Boolean) -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * This runs only for a server offer with a positive display time. It reports cancel type "1",
     * tells the user the caller cancelled, and hands true to the refuse listener, where a user
     * refusal hands false.
     */
    private val timeout = Runnable {
        popCancel("1")
        ToastUtils.showToast(R.string.chat_remote_is_cancel)
        dismiss()
        onRefuseListener?.invoke(true)
    }

    /**
     * This is set only after showView has built the pop, so dismiss clears the pop key only when a
     * pop was put up.
     */
    var isShowing = false
        private set

    fun setOnAcceptListener(listener: (Boolean) -> Unit) {
        onAcceptListener = listener
    }

    fun setOnRefuseListener(listener: (Boolean) -> Unit) {
        onRefuseListener = listener
    }

    /** An invite that came over MQTT. */
    fun show(mqttChatTo: MqttChatToModel) {
        this.mqttChatTo = mqttChatTo
        this.popData = null
        val data = mqttChatTo.data
        showView(mqttChatTo.nickname, mqttChatTo.avatar, data.roomCover, data.type,
            data.videoChatJiaText, data.videoChatJiText, data.videoChatJiJiaText)
    }

    /** A call the server offers this user (room/pop-video-chat). */
    fun showAsSystem(popChat: PopVideoChat) {
        // A missing user or id drops the offer without showing anything or changing the stored
        // state.
        val user = popChat.userData ?: return
        val id = user.id ?: return
        this.mqttChatTo = null
        this.popData = popChat
        // popCancel later reads this id and resets it.
        AVChatManager.beCalledId = id.toInt()
        showView(user.nickname, user.avatar, user.datingCover.ifEmpty { user.roomCover }, "video",
            user.videoChatJiaText, user.videoChatJiText, user.videoChatJiJiaText)
        // displayTime is turned to text and parsed, so a missing or non-integer value gives 0 and
        // no timeout. For example, 15 posts the timeout 15000 ms later.
        val seconds = popChat.popParam?.displayTime?.toString()?.toIntOrNull() ?: 0
        if (seconds > 0) handler.postDelayed(timeout, seconds * 1000L)
    }

    fun dismiss() {
        // Removing the timeout first keeps a late timer from cancelling an invite that was already
        // accepted or refused.
        handler.removeCallbacks(timeout)
        if (isShowing) PageMappingManager.setPopKey("")
        isShowing = false
        AVChatSoundPlayer.instance().stop()
        popupWindow?.dismiss()
        popupWindow = null
    }

    private fun showView(
        nickname: String, avatar: String, cover: String, type: String,
        jiaText: String, jiText: String, jiJiaText: String
    ) {
        val activity = ActivityList.topActivity ?: return
        val root = LayoutInflater.from(activity).inflate(R.layout.popup_av_chat_to_sy, null)
        root.findViewById<TextView>(R.id.tvName).text = nickname
        root.findViewById<TextView>(R.id.tvContent).setText(
            if (type == "video") R.string.chat_to_video_chat else R.string.chat_to_audio_chat
        )
        val price = root.findViewById<TextView>(R.id.tvVideoChatPrice)
        // HTML text wins when present. Otherwise a user whose gender is 2 sees the earn label plus
        // jiText in brackets, and everyone else sees jiaText in brackets.
        price.text = when {
            jiJiaText.isNotEmpty() -> Html.fromHtml(jiJiaText)
            PreferenceManager.getInstance().getUserGender() == 2 -> "(" + activity.getString(R.string.text_earn) + jiText + ")"
            else -> "($jiaText)"
        }
        ImageLoader.displayImage(activity, avatar, root.findViewById<SimpleDraweeView>(R.id.sdvAvatar), 288, 288)
        ImageLoader.displayImage(activity, cover.ifEmpty { avatar }, root.findViewById<SimpleDraweeView>(R.id.sdvBg), 0, 0)
        val camera = root.findViewById<CheckBox>(R.id.cbCamera)
        camera.visibility = if (type == "video") View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.btnAccept).onClick {
            dismiss()
            // The camera choice counts only for video, so an audio call always hands false.
            onAcceptListener?.invoke(type == "video" && camera.isChecked)
        }
        root.findViewById<View>(R.id.btnRefuse).onClick { refuse() }

        PageMappingManager.setPopKey("chat_pop")
        popupWindow = PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            isOutsideTouchable = false
            if (!activity.isFinishing) showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
        }
        // The ring plays only while the app is in the background. In the foreground the pop stays
        // silent.
        if (ActivityList.appIsBackground()) AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING)
        isShowing = true
    }

    private fun refuse() {
        // Only an MQTT invite sends chat-refuse. A server offer instead sends pop-chat-cancel with
        // type "2".
        mqttChatTo?.let {
            Requester.post("coin/chat-refuse", "chat-refuse")
                .addParam("type", it.data.type)
                .addParam("to_uid", it.uid)
                .addParam("coin_chat_id", AVChatManager.coinChatId)
                .addParam("action", "default")
                .start()
        }
        if (popData != null) popCancel("2")
        ToastUtils.showToast(R.string.you_refuse_tips)
        dismiss()
        onRefuseListener?.invoke(false)
    }

    private fun popCancel(type: String) {
        // The id is read and then reset to 0 before the request goes out, so the request still
        // carries the caller while the shared value is already cleared.
        val beCalledId = AVChatManager.beCalledId
        AVChatManager.beCalledId = 0
        Requester.post("coin/pop-chat-cancel", "pop_cancel")
            .addParam("type", type).addParam("to_uid", beCalledId)
            .start()
    }
}
