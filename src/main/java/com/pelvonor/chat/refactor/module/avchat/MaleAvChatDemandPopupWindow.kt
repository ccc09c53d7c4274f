/*
 * Shows a top-anchored popup for an offer carried in an MQTT payload, with a call button, a close
 * button and an optional countdown. show stores the payload and builds the view on the top
 * activity. initView parses the data, fills the layout, subscribes to the user's room topics and
 * listens for "end_dating". dismiss reverses that setup: it stops the timer, closes the window,
 * drops the back callback, unsubscribes and unregisters. popCancel posts a cancel request, and
 * chatUp posts a text and inserts the returned message through the bridge listener.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.content.Context
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.PopupWindow

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.base.launchWithMainDispatcher
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.databinding.PopupMaleAvChatDemandBinding
import com.pelvonor.chat.refactor.im.MessageCompat
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.refactor.model.MqttCommonModel
import com.pelvonor.chat.refactor.model.PopListData2
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chatlibrary.model.ImageRes
import com.pelvonor.chat.refactor.RefactorLibrary

import org.json.JSONObject

class MaleAvChatDemandPopupWindow {
    private lateinit var popupWindow: PopupWindow
    private lateinit var binding: PopupMaleAvChatDemandBinding
    /**
     * Set true only at the end of initView and false only in dismiss, so it can read true even
     * when the window was not shown because the activity was finishing.
     */
    var isShowing = false
    private var timer: CountDownTimer? = null
    private var userInfo: MqttCommonModel.MqttUserInfo? = null
    private var mqttData: MqttCommonModel? = null
    private var popData: PopListData2.Data? = null

    // Registered for "end_dating": cancels and closes the popup on the main thread
    private val msgReceiver: (String, String, JSONObject) -> Boolean = { _, _, msg ->
        ActivityList.topActivity?.launchWithMainDispatcher {
            popCancel()
            msg.optJSONObject("data")?.optString("msg")?.let { ToastUtils.showToast(it) }
            dismiss()
        }
        true
    }

    /**
     * While registered, back presses close the popup and report a cancel instead of reaching the
     * activity.
     */
    private val onBackCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dismiss()
            popCancel()
            remove()
        }
    }
    fun show(mqttData: MqttCommonModel) {
        // Without a top activity nothing is stored or shown.
        if (ActivityList.topActivity == null) return
        this.mqttData = mqttData
        initView(ActivityList.topActivity!!)
    }

    fun dismiss() {
        isShowing = false
        timer?.cancel()
        if (::popupWindow.isInitialized) {
            popupWindow.dismiss()
        }
        // Removing the callback returns later back presses to the activity.
        onBackCallback.remove()
        // Same condition as the subscribe in initView, so topics are unsubscribed only when they
        // were subscribed.
        if (userInfo?.roomTopic?.isNotEmpty() == true) MsgCenter.unSubscribe(*userInfo?.roomTopic!!.toTypedArray())
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
    }

    private fun initView(context: Context) {
        if (context is AppCompatActivity) context.onBackPressedDispatcher.addCallback(
            onBackCallback
        )
        binding =
            PopupMaleAvChatDemandBinding.inflate(LayoutInflater.from(context))

        // The payload's data field is a JSON string; its list field is itself JSON holding the
        // user, so userInfo is null when either parse yields nothing, and then no content, topics
        // or timer are set up.
        mqttData?.let { popData = JSONUtil.fromJSON(it.data, PopListData2.Data::class.java) }
        popData?.let {
            userInfo = JSONUtil.fromJSON(it.list, MqttCommonModel.MqttUserInfo::class.java)
            userInfo?.let { user ->
                UploadActionUtils.addAction("pop:rush_browse#" + it.action.to_uid, "抢单弹窗-展示", "browse")
                binding.tvContent.text = it.text
                binding.tvName.text = "${user.nickname} · ${user.city}"
                binding.userLabel.visibility = if (user.isFresh == "1") View.VISIBLE else View.GONE
                // wealthLevel is a string that must parse to an index within imageWealthRes.
                binding.userLevel.setImageResource(ImageRes.imageWealthRes[user.wealthLevel.toInt()])
                ImageLoader.displayImage(
                    context,
                    user.avatar,
                    binding.sdvAvatar,
                    168,
                    168
                )
                if (!TextUtils.isEmpty(it.title)) {
                    binding.tvVideoChatPrice.text = Html.fromHtml(it.title)
                }

                if (!user.roomTopic.isNullOrEmpty()) {
                    MsgCenter.subscribe(* user.roomTopic.toTypedArray())
                    MsgCenter.registerMsgReceiver(msgReceiver, "end_dating")
                }

                // autoHidden is in seconds; 10 gives a 10000 ms timer ticking each second, and
                // 9500 ms remaining shows "button(9s)" by integer division. On finish it only
                // dismisses, so no cancel request is sent.
                if (it.autoHidden > 0) {
                    timer = object : CountDownTimer(it.autoHidden * 1000L, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            binding.tvBtnCall.text = "${it.button}(${millisUntilFinished / 1000}s)"
                        }

                        override fun onFinish() {
                            dismiss()
                        }
                    }
                    timer!!.start()
                } else {
                    // Without a countdown the popup stays until a button, back press or
                    // "end_dating" closes it.
                    binding.tvBtnCall.text = it.button
                }
            }
        }


        binding.tvBtnCall.onClick {
            // A missing target uid falls back to 0, which skips the chat or call.
            val uid = popData?.action?.to_uid ?: 0
            // Other payload types leave the popup open when the button is tapped.
            when (mqttData?.type) {
                "chat_accost_pop" -> {
                    // The text arrives through the listener's callback, so chatUp may run after
                    // the popup is already gone, because dismiss runs right away.
                    if (uid > 0) RefactorLibrary.iBridgeListener?.getHitOnText(context) {
                        chatUp(uid, it)
                    }
                    dismiss()
                }
                "coin_chat_rush" -> {
                    if (uid > 0) {
                        // The call type defaults to "video", and the popup closes only when the
                        // call's callback fires.
                        AVChatManager.call(context, uid, popData?.action?.type ?: "video", CreateInType.STAR_STAR_RUSH.value) { _, _, _ ->
                            dismiss()
                        }
                        UploadActionUtils.addAction("pop:rush_click#" + uid, "抢单弹窗-立即抢聊", "click")
                    } else {
                        dismiss()
                    }
                }
            }
        }

        // Closing by hand reports the cancel before tearing down.
        binding.ivCancel.onClick {
            popCancel()
            dismiss()
        }

        AnimationUtils.loadAnimation(context, R.anim.anim_dialog_av_chat_to_avatar_bg).apply {
            binding.ivAvatarBg.startAnimation(this)
        }
        // Full width, content height, pinned to the top of the top activity's decor view; outside
        // touches do not dismiss it.
        popupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            animationStyle = R.style.TopInAnim
            isOutsideTouchable = false
            ActivityList.topActivity?.let { activity ->
                if (!activity.isFinishing) {
                    showAtLocation(activity.window.decorView, android.view.Gravity.TOP, 0, 0)
                }
            }
        }
        isShowing = true
    }

    private fun popCancel() {
        // The id is read and cleared first, so one pending call is reported cancelled only once;
        // the decline names the popup's user.
        val beCalledId = AVChatManager.beCalledId
        AVChatManager.beCalledId = 0
        // to_uid falls back to beCalledId only when the popup data has no action.
        Requester.post("coin/pop-chat-cancel", "pop_cancel")
            .addParam("type", "1")
            .addParam("coin_chat_type", popData?.action?.type ?: "video")
            .addParam("to_uid", popData?.action?.to_uid ?: beCalledId)
            .start()
    }

    private fun chatUp(toUid: Int, content: String) {
        Requester.post("coin/text", "coin/text")
            .addParam("from", "chat_accost_pop")
            .addParam("to_uid", toUid)
            .addParam("content", content)
            .start {
                // Only a successful request shows the toast; the response is JSON whose "msg"
                // field holds the sent message as a JSON string.
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    ToastUtils.showToast(com.pelvonor.chat.refactor.R.string.msg_send_success)
                    val jsonObject = JSONObject(it.responseData)
                    if (jsonObject.has("msg")) {
                        JSONUtil.fromJSON(
                            jsonObject.optString("msg"),
                            MessageCompat::class.java
                        )?.apply {
                            // getLong throws if "s_t_ms" is missing, so the message is then not
                            // inserted.
                            created_at_ms = jsonObject.getLong("s_t_ms")
                            state = MessageState.NORMAL
                            RefactorLibrary.iBridgeListener?.insertMessage(this)
                        }
                    }
                }
            }
    }
}
