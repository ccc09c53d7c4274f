/*
 * Takes one 1:1 call through the private Stage values: RINGING or ANSWERING, then CONNECTING,
 * CHATTING and ENDED. Server answers, media callbacks and pushed messages check the stage before
 * acting, so late or repeated events do nothing. onCreate reads the invite from the intent and
 * reports the call to AVChatManager. It then rings (caller, with a CALL_TIMEOUT_MS timer) or
 * answers at once (callee). enterRoom, onEnteredRoom and startChatting carry the call into the
 * media room and onto the timer. hangUp, callEnded and endScreen take it down again; inRoom makes
 * sure the room is left only once, and AVChatManager is reset to idle.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Requester
import com.peldanex.roomlibrary.RoomApiManager
import com.peldanex.roomlibrary.TRTCListener
import com.peldanex.roomlibrary.trtc.MyTRTCCloudDef
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.databinding.LayoutAvchatCallingBinding
import com.pelvonor.chat.refactor.databinding.LayoutAvchatChattingBinding
import com.pelvonor.chat.refactor.databinding.LayoutAvchatNoCoinBinding
import com.pelvonor.chat.refactor.databinding.LayoutAvchatWidgetChatInfoBinding
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.module.avchat.widget.AVChatBottomBar
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.net.msgservice.MsgService
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.ToastUtils
import org.json.JSONObject
import java.util.ArrayList

/**
 * The call screen. Opened by the caller once the invite is sent (ACTION_CALL, with coin/chat-to's
 * answer as data) or by the callee who answers an invite (ACTION_INCOMING, with the chat_to message
 * as data). The call connects in the call's media room: the callee answers (coin/chat-in) and enters
 * it; the caller enters it when the answer arrives (chat_in) and starts the paid minutes
 * (coin/chat-start). Hanging up cancels an unanswered call (coin/chat-cancel) or ends a connected one
 * (coin/chat-end), after which the caller grades the call.
 */
class AVChatNewActivity : AppCompatActivity(), BaseDialogFragment.IDialogCancelable {

    companion object {
        /** This user calls uid. */
        const val ACTION_CALL = 1

        /** This user answers uid's invite. */
        const val ACTION_INCOMING = 3

        /** How long a call rings before the caller gives up. */
        const val CALL_TIMEOUT_MS = 60_000L

        /** The caller is warned this many seconds before the coins run out. */
        const val NO_COIN_WARNING_S = 60L

        /**
         * Starts the screen from any context, hence NEW_TASK. action, uid, the invite JSON as
         * data, fromPush and the call type as callModel are what onCreate reads back.
         */
        fun connect(context: Context, action: Int, uid: Int, data: String, fromPush: Boolean, type: String) {
            context.startActivity(
                Intent(context, AVChatNewActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("action", action)
                    .putExtra("uid", uid)
                    .putExtra("data", data)
                    .putExtra("fromPush", fromPush)
                    .putExtra("callModel", type)
            )
        }

        /** Brings the call screen to the front. */
        fun start(context: Context) {
            // REORDER_TO_FRONT brings an existing call screen in the task forward instead of
            // stacking a second one.
            context.startActivity(
                Intent(context, AVChatNewActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            )
        }
    }

    /**
     * Stages only move forward: RINGING (caller waiting) or ANSWERING (callee's chat-in pending),
     * then CONNECTING, CHATTING and ENDED. handleMsg and hangUp branch on them, and ENDED makes
     * repeats do nothing.
     */
    private enum class Stage { RINGING, ANSWERING, CONNECTING, CHATTING, ENDED }

    private var uid = 0
    private var action = 0
    private var type = "video"
    private var coinChatId = ""
    /**
     * Coins per minute, taken from the invite and replaced by the answer of chat-in or chat-start;
     * 0 or below leaves the price texts empty.
     */
    private var price = 0

    /** Seconds of the call the caller can pay for, -1 for no limit. */
    private var surplusTime = -1L
    private var stage = Stage.RINGING
    /**
     * Set just before trtcEnterRoom and cleared by leaveRoom, so the room is exited once,
     * whichever of hangUp, callEnded and onDestroy runs first.
     */
    private var inRoom = false
    /**
     * true puts the other side in bigVideo and this user's preview in smallVideo; switchVideos
     * flips it.
     */
    private var bigIsRemote = true
    private var cameraOn = true

    private val isCaller get() = action == ACTION_CALL
    /**
     * Any type other than "voice" counts as video, matching AVChatManager's "video" or "voice"
     * values.
     */
    private val isVideo get() = type != "voice"

    private lateinit var callingBinding: LayoutAvchatCallingBinding
    private lateinit var chattingBinding: LayoutAvchatChattingBinding
    private lateinit var noCoinBinding: LayoutAvchatNoCoinBinding
    /**
     * Only the callee gets the earnings panel; for the caller this stays null, and the ?. calls
     * skip it.
     */
    private var chatInfoBinding: LayoutAvchatWidgetChatInfoBinding? = null
    private lateinit var bigVideo: FrameLayout
    private lateinit var smallVideo: FrameLayout

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted when the caller starts ringing and removed when chat_in arrives or the call is
     * cancelled or ended, so it only fires on a call nobody took.
     */
    private val callTimeout = Runnable {
        ToastUtils.showToast(R.string.avchat_remote_no_answer)
        hangUp()
    }
    private val msgReceiver: (String, String, JSONObject) -> Boolean = { msgType, _, msg ->
        handleMsg(msgType, msg)
        false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_avchat_new)
        action = intent.getIntExtra("action", 0)
        // Missing or malformed data gives an empty object, so every opt lookup below falls back to
        // its default.
        val data = try {
            JSONObject(intent.getStringExtra("data") ?: "")
        } catch (e: Exception) {
            JSONObject()
        }
        // The uid extra wins; the invite's own uid is used only when the intent has no uid extra.
        uid = intent.getIntExtra("uid", data.optInt("uid"))
        // A call screen opened with no call (an old notification, say) has nothing to show.
        if (action == 0 || uid <= 0) {
            finish()
            return
        }
        // Set before anything can end the screen, so endScreen and onDestroy recognise this screen
        // as the current call.
        AVChatManager.currentActivityInstance = this
        // The callModel extra comes first, then data.type from the invite, then "video"; an empty
        // string also becomes "video".
        type = intent.getStringExtra("callModel") ?: data.optJSONObject("data")?.optString("type") ?: "video"
        if (type.isEmpty()) type = "video"
        // The top level of the invite is checked first, then its data object, then the id
        // AVChatManager already holds, giving "" only when all three are empty.
        coinChatId = data.optString("coin_chat_id").ifEmpty { data.optJSONObject("data")?.optString("coin_chat_id") ?: "" }
            .ifEmpty { AVChatManager.coinChatId }
        price = data.optJSONObject("data")?.optInt("price") ?: 0

        bigVideo = findViewById(R.id.bigVideoLayout)
        smallVideo = findViewById(R.id.smallVideoLayout)
        val inflater = LayoutInflater.from(this)
        callingBinding = LayoutAvchatCallingBinding.inflate(inflater, findViewById(R.id.callingLayout))
        chattingBinding = LayoutAvchatChattingBinding.inflate(inflater, findViewById(R.id.chattingLayout))
        noCoinBinding = LayoutAvchatNoCoinBinding.inflate(inflater, findViewById(R.id.noCoinLayout))
        if (!isCaller) {
            chatInfoBinding = LayoutAvchatWidgetChatInfoBinding.inflate(inflater, findViewById(R.id.chatInfoLayout))
        }

        // AVChatManager learns the other side and switches to CALLING or INCOMING before the first
        // request goes out.
        AVChatManager.onCallScreen(action, uid, type)
        AVChatManager.setCoinChatId(coinChatId)
        showRemote(data.optString("nickname"), data.optString("avatar"))
        // When the invite carries no nickname, the profile is fetched and the user views are
        // filled a second time.
        if (data.optString("nickname").isEmpty()) loadRemote()

        initViews()
        initMedia()
        // Registered before ringing or answering, so an answer, refusal or cancel that comes
        // quickly is not missed.
        MsgCenter.registerMsgReceiver(msgReceiver, "chat_in", "chat_refuse", "chat_cancel", "chat_end")

        if (isCaller) {
            stage = Stage.RINGING
            callingBinding.avchatInvitedTv.setText(R.string.avchat_waiting_receive)
            handler.postDelayed(callTimeout, CALL_TIMEOUT_MS)
        } else {
            answer()
        }
    }

    private fun initViews() {
        // With price 30 this shows the per-minute price for 30; with 0 it shows nothing.
        callingBinding.avchatVideoCoinsPerMinute.text = if (price > 0) getString(R.string.avchat_price_per_minute, price) else ""
        callingBinding.hangUp.onClick { hangUp() }
        chattingBinding.closeTag.onClick { hangUp() }
        chattingBinding.statusView.layoutParams = chattingBinding.statusView.layoutParams.apply {
            height = com.pelvonor.chat.refactor.util.ScreenUtil.getStatusBarHeight()
        }
        chattingBinding.videoSwitch.visibility = if (isVideo) View.VISIBLE else View.GONE
        chattingBinding.videoSwitch.onClick { switchVideos() }
        noCoinBinding.rechargeButton.onClick { openRecharge() }
        val bar = chattingBinding.avChatBottomControlBar
        // this screen sends messages and turns the camera on and off; the rest of the bar belongs to the room screens
        listOf(bar.binding.privateMsgButton, bar.binding.giftButton, bar.binding.luckyGiftLayout,
            bar.binding.mallButton, bar.binding.moreButton).forEach { (it.parent as? FrameLayout ?: it).visibility = View.GONE }
        bar.binding.cameraOrKanTaLayout.visibility = if (isVideo) View.VISIBLE else View.GONE
        // The bar starts with the camera on; initMedia switches it off for a callee who answered
        // with mode 4.
        bar.setCameraOn(true)
        bar.listener = object : AVChatBottomBar.Listener {
            override fun onSendMessage() = askMessage()
            override fun onCamera() = toggleCamera()
        }
        if (isVideo) {
            findViewById<View>(R.id.voiceLayout).visibility = View.GONE
        } else {
            findViewById<View>(R.id.voiceLayout).visibility = View.VISIBLE
            callingBinding.avchatInvitedTv.visibility = View.GONE
            supportFragmentManager.beginTransaction().replace(R.id.voiceLayout, AVChatAudioActionFragment()).commitNow()
        }
        // The effects fragment gets the other side's uid.
        supportFragmentManager.beginTransaction().replace(R.id.effectsLayout, AVChatEffectsFragment.newInstance(uid)).commitNow()
    }

    /**
     * Fills both the ringing and the in-call user views, so switching layouts needs no refill. The
     * blurred cover prefers AVChatManager.remoteCover and falls back to the avatar.
     */
    private fun showRemote(nickname: String?, avatar: String?, info: String? = null) {
        callingBinding.avChatTopUserInfoViewNew.setUser(nickname, avatar, info)
        chattingBinding.avChatTopUserInfoViewNew.setUser(nickname, avatar, info)
        val cover = AVChatManager.remoteCover.ifEmpty { avatar ?: "" }
        ImageLoader.displayImage(this, cover, findViewById<SimpleDraweeView>(R.id.sdvCover), false, 0, 0, "blur,r_50,s_50")
    }

    private fun loadRemote() {
        Requester.post("user/info", "avchat-user").addParam("uid", uid)
            .addParam("infos", Apis.getApiUserInfo("nickname", "avatar", "age", "city"))
            .start {
                if (it.requestErrorCode != ErrorCode.NO_ERROR || isFinishing) return@start
                val user = JSONObject(it.responseData ?: "{}")
                // For age "24" and city "Lyon" the line is "24 · Lyon". An age of "0" or an empty
                // age or city is dropped, so an empty age gives just "Lyon".
                val info = listOf(user.optString("age").takeIf { a -> a.isNotEmpty() && a != "0" }, user.optString("city"))
                    .filter { s -> !s.isNullOrEmpty() }.joinToString(" · ")
                showRemote(user.optString("nickname"), user.optString("avatar"), info)
            }
    }

    /**
     * Sets up the media engine and its listener before any room is entered. The local preview
     * starts in bigVideo while ringing and moves to smallVideo in startChatting.
     */
    private fun initMedia() {
        RoomApiManager.initTCApiManager(this, false)
        RoomApiManager.trtcSetTRTCListener(object : TRTCListener() {
            override fun onEnterRoom(result: Long) {
                // A result above 0 is taken as entered. Anything else shows a toast and calls
                // hangUp, which in CONNECTING leaves the room and sends chat-end.
                if (result > 0) onEnteredRoom() else {
                    ToastUtils.showToast(R.string.avchat_net_down)
                    hangUp()
                }
            }

            override fun onUserVideoAvailable(userID: String, available: Boolean) {
                // Only the other side's video is drawn, into whichever frame bigIsRemote gives it
                // at that moment.
                if (userID == uid.toString() && available) {
                    RoomApiManager.trtcStartRemoteView(userID, if (bigIsRemote) bigVideo else smallVideo)
                }
            }

            override fun onUserExit(userID: String, reason: Int) {
                // the other side left the media room without ending the call (the app was closed, say)
                if (userID == uid.toString() && stage == Stage.CHATTING) {
                    ToastUtils.showToast(R.string.avchat_remote_hang_up)
                    hangUp()
                }
            }

            override fun onNetworkQuality(trtcQuality: MyTRTCCloudDef.TRTCQuality, arrayList: ArrayList<MyTRTCCloudDef.TRTCQuality>) {
                val remote = arrayList.firstOrNull { it.userId == uid.toString() }
                // Shows the larger quality value of this user and the other side; the true flag
                // marks it as the other side's.
                if (remote != null && remote.quality > trtcQuality.quality) {
                    chattingBinding.avChatNetStateView.setQuality(remote.quality, true)
                } else {
                    chattingBinding.avChatNetStateView.setQuality(trtcQuality.quality, false)
                }
            }
        })
        // an invite answered with the camera off (answer mode 4) starts without this user's video
        if (isVideo && !isCaller && AVChatManager.answerMode == 4) {
            cameraOn = false
            RoomApiManager.trtcMuteLocalVideo(true)
            chattingBinding.avChatBottomControlBar.setCameraOn(false)
        }
        // The caller, and a callee with the camera on, see themselves full screen while the call
        // connects.
        if (isVideo && cameraOn) RoomApiManager.trtcStartLocalPreview(true, bigVideo)
    }

    /** The callee takes the call: coin/chat-in answers the call's room, which this user enters. */
    private fun answer() {
        // While chat-in is pending, handleMsg's caller-only branches are skipped. hangUp just
        // closes the screen without a request.
        stage = Stage.ANSWERING
        callingBinding.avchatInvitedTv.setText(R.string.avchat_connecting)
        // Tells the message service that this user is answering uid's invite.
        MsgCenter.sendIntent(Intent(MsgService.ACTION_ANSWER_INCOMING_TELEGRAM).putExtra("uid", uid))
        Requester.post(Apis.COIN_CHAT_IN, "chat-in")
            .addParam("to_uid", uid)
            .addParam("coin_chat_id", coinChatId)
            .addParam("type", type)
            .addParam("answer_mode", AVChatManager.answerMode)
            .start {
                if (isFinishing) return@start
                val answer = JSONObject(it.responseData ?: "{}")
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    val room = answer.optJSONObject("data") ?: JSONObject()
                    price = room.optInt("price")
                    // The callee joins the room named in chat-in's answer, signed with its
                    // user_sig.
                    enterRoom(room.optString("room_id"), room.optString("user_sig"))
                } else {
                    answer.optString("err_msg").takeIf { msg -> msg.isNotEmpty() }?.let { msg -> ToastUtils.showToast(msg) }
                    // A failed answer is reported to the message service before the screen closes.
                    MsgCenter.sendIntent(Intent(MsgService.ACTION_ANSWER_CALL_FAILED).putExtra("uid", uid))
                    endScreen()
                }
            }
    }

    private fun enterRoom(roomId: String, userSig: String) {
        stage = Stage.CONNECTING
        // A room id that isn't numeric is stored in AVChatManager as 0, but the string still names
        // the room entered here.
        AVChatManager.roomId = roomId.toIntOrNull() ?: 0
        val me = PreferenceManager.getInstance().userId.toString()
        // Set before entering, so a failed onEnterRoom still leads hangUp's leaveRoom to exit the
        // engine's room.
        inRoom = true
        // The stream id joins this user's id and the room, e.g. "1001_5678"; the last argument is
        // 0 for video calls and 2 for voice ones.
        RoomApiManager.trtcEnterRoom(roomId, me, userSig, MyTRTCCloudDef.TRTCRoleAnchor, me + "_" + roomId, if (isVideo) 0 else 2)
        RoomApiManager.trtcStartLocalAudio()
    }

    /** In the call's room: the caller starts the paid minutes, then both sides are in the call. */
    private fun onEnteredRoom() {
        // Only the first entry during CONNECTING counts; a repeated callback, or one after a
        // hang-up, is ignored.
        if (stage != Stage.CONNECTING) return
        // Only the caller pays, so the callee goes straight into the call.
        if (!isCaller) {
            startChatting()
            return
        }
        Requester.post(Apis.COIN_CHAT_START, "chat-start")
            .addParam("to_uid", uid)
            .addParam("coin_chat_id", coinChatId)
            .start {
                // The stage is checked again because the user may have hung up while chat-start
                // was pending.
                if (isFinishing || stage != Stage.CONNECTING) return@start
                val answer = JSONObject(it.responseData ?: "{}")
                if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                    val data = answer.optJSONObject("data") ?: JSONObject()
                    price = data.optInt("price", price)
                    // A missing surplus_time leaves -1, which onCallSecond treats as no limit.
                    surplusTime = data.optLong("surplus_time", -1)
                    startChatting()
                } else {
                    answer.optString("err_msg").takeIf { msg -> msg.isNotEmpty() }?.let { msg -> ToastUtils.showToast(msg) }
                    hangUp()
                }
            }
    }

    private fun startChatting() {
        stage = Stage.CHATTING
        AVChatManager.onCallConnected()
        findViewById<View>(R.id.callingLayout).visibility = View.GONE
        findViewById<View>(R.id.chattingLayout).visibility = View.VISIBLE
        if (isVideo) {
            smallVideo.visibility = View.VISIBLE
            // The local preview moves from bigVideo to the small frame once the other side's video
            // takes the big one.
            if (cameraOn) RoomApiManager.trtcStartLocalPreview(true, smallVideo)
        } else {
            // the voice page's "waiting" line belongs to the ringing call
            findViewById<View>(R.id.voiceLayout).findViewById<View>(R.id.avchatInvitedTv)?.visibility = View.GONE
        }
        val timer = chattingBinding.avChatTimeAndPriceView
        // The caller sees the price per minute and the callee the earnings per minute; both are
        // empty when price is 0 or below.
        timer.price = if (price <= 0) "" else if (isCaller) getString(R.string.avchat_price_per_minute, price)
        else getString(R.string.avchat_earn_per_minute, price)
        timer.onTick = { seconds -> onCallSecond(seconds) }
        timer.start()
        chatInfoBinding?.let {
            findViewById<View>(R.id.chatInfoLayout).visibility = View.VISIBLE
            it.tvTodayMoney.text = getString(R.string.avchat_today_money, 0)
            it.tvIntegralBalance.visibility = View.GONE
            it.tvWithdraw.visibility = View.GONE
        }
    }

    private fun onCallSecond(seconds: Long) {
        if (stage != Stage.CHATTING) return
        // the callee earns each minute once it is full
        chatInfoBinding?.tvTodayMoney?.text = getString(R.string.avchat_today_money, (seconds / 60 * price).toInt())
        if (!isCaller || surplusTime < 0) return
        // With surplusTime 300, second 250 leaves 50, which is within NO_COIN_WARNING_S. The
        // warning shows 50 s, with progress 50 × 100 / 60 ≈ 83.3. At second 300, left is 0 and the
        // call is hung up.
        val left = surplusTime - seconds
        if (left <= 0) {
            hangUp()
        } else if (left <= NO_COIN_WARNING_S) {
            findViewById<View>(R.id.noCoinLayout).visibility = View.VISIBLE
            noCoinBinding.noCoinSurplusTime.text = getString(R.string.avchat_no_coin_left, left.toInt())
            noCoinBinding.borderGradientView.progress = left * 100f / NO_COIN_WARNING_S
        }
    }

    private fun handleMsg(msgType: String, msg: JSONObject) {
        // Messages about any other user are dropped. Each branch also checks role and stage, so a
        // chat_in that arrives after connecting does nothing.
        if (msg.optInt("uid") != uid || isFinishing) return
        when (msgType) {
            "chat_in" -> if (isCaller && stage == Stage.RINGING) {
                handler.removeCallbacks(callTimeout)
                callingBinding.avchatInvitedTv.setText(R.string.avchat_connecting)
                // The caller joins the room named in the callee's chat_in message.
                enterRoom(msg.optString("room_id"), msg.optString("user_sig"))
            }
            "chat_refuse" -> if (isCaller && stage == Stage.RINGING) {
                ToastUtils.showToast(R.string.avchat_remote_refuse)
                endScreen()
            }
            "chat_cancel" -> if (!isCaller && stage != Stage.CHATTING && stage != Stage.ENDED) {
                ToastUtils.showToast(R.string.chat_remote_is_cancel)
                endScreen()
            }
            "chat_end" -> if (stage != Stage.ENDED) {
                ToastUtils.showToast(R.string.avchat_remote_hang_up)
                callEnded(msg.optString("length_text"), msg.optJSONObject("grade"))
            }
        }
    }

    /** Ends the call from this side: an unanswered call is cancelled, an answered one ended and paid. */
    fun hangUp() {
        when (stage) {
            Stage.ENDED -> endScreen()
            Stage.RINGING -> {
                // ENDED is set before the request, so a second hangUp while chat-cancel is pending
                // closes the screen at once instead of cancelling twice.
                stage = Stage.ENDED
                handler.removeCallbacks(callTimeout)
                Requester.post(Apis.COIN_CHAT_CANCEL, "chat-cancel")
                    .addParam("to_uid", uid)
                    .addParam("coin_chat_id", coinChatId)
                    .start { endScreen() }
            }
            // chat-in is still pending, so there is no room to leave; the screen just closes.
            Stage.ANSWERING -> endScreen()
            Stage.CONNECTING, Stage.CHATTING -> {
                // The timer stops and the room is left before chat-end is sent. If chat-end fails,
                // the screen still closes, only without the summary.
                stage = Stage.ENDED
                chattingBinding.avChatTimeAndPriceView.stop()
                leaveRoom()
                Requester.post(Apis.COIN_CHAT_END, "chat-end")
                    .addParam("to_uid", uid)
                    .addParam("coin_chat_id", coinChatId)
                    .start {
                        val answer = JSONObject(it.responseData ?: "{}")
                        if (it.requestErrorCode == ErrorCode.NO_ERROR) {
                            // length_text comes from the answer's data object, while grade is read
                            // from the top level of the answer.
                            callEnded(answer.optJSONObject("data")?.optString("length_text") ?: "", answer.optJSONObject("grade"))
                        } else {
                            endScreen()
                        }
                    }
            }
        }
    }

    /** The call is over: its length is shown, and the caller grades it when the server asks. */
    private fun callEnded(lengthText: String, grade: JSONObject?) {
        // Reached from a chat_end message or from chat-end's answer. leaveRoom does nothing the
        // second time, and AVChatManager is set idle here.
        stage = Stage.ENDED
        handler.removeCallbacks(callTimeout)
        leaveRoom()
        chattingBinding.avChatTimeAndPriceView.stop()
        AVChatManager.onCallEnded()
        findViewById<View>(R.id.chattingLayout).visibility = View.GONE
        findViewById<View>(R.id.noCoinLayout).visibility = View.GONE
        findViewById<View>(R.id.callingLayout).visibility = View.VISIBLE
        callingBinding.hangUp.visibility = View.GONE
        callingBinding.avchatVideoCoinsPerMinute.text = ""
        callingBinding.avchatInvitedTv.visibility = View.VISIBLE
        callingBinding.avchatInvitedTv.text = getString(R.string.avchat_call_ended, lengthText)
        val data = grade?.let { JSONUtil.fromJSON(it.toString(), AVEvaluationData::class.java) }
        // Showing a dialog after the state is saved would throw. In that case, or when there is no
        // grade, the summary stays up for 1.5 s and then the screen closes.
        if (data != null && !supportFragmentManager.isStateSaved) {
            AVEvaluationDialog.open(supportFragmentManager, data)
        } else {
            handler.postDelayed({ endScreen() }, 1500)
        }
    }

    /** The evaluation closed: the call screen goes with it. */
    override fun onDialogDismiss() {
        // Only once the call is over; a dialog dismissed earlier leaves the screen alone.
        if (stage == Stage.ENDED) endScreen()
    }

    override val isTouchCancelable: Boolean
        get() = false

    private fun switchVideos() {
        // There is no remote view to move before the room is entered.
        if (!inRoom) return
        bigIsRemote = !bigIsRemote
        if (cameraOn) RoomApiManager.trtcStartLocalPreview(true, if (bigIsRemote) smallVideo else bigVideo)
        RoomApiManager.trtcStartRemoteView(uid.toString(), if (bigIsRemote) bigVideo else smallVideo)
    }

    private fun toggleCamera() {
        cameraOn = !cameraOn
        // Muting stops sending this user's video to the other side, and the preview start or stop
        // changes only what this user sees.
        RoomApiManager.trtcMuteLocalVideo(!cameraOn)
        if (cameraOn) RoomApiManager.trtcStartLocalPreview(true, if (bigIsRemote) smallVideo else bigVideo)
        else RoomApiManager.trtcStopLocalPreview()
        chattingBinding.avChatBottomControlBar.setCameraOn(cameraOn)
    }

    /** A line to the other side (coin/text), shown in the call's message list once sent. */
    private fun askMessage() {
        val input = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_TEXT
            setHint(R.string.layouts_avchat_say_something)
            // A message is at most 50 characters, and blank input after trim sends nothing.
            filters = arrayOf(InputFilter.LengthFilter(50))
        }
        AlertDialog.Builder(this)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val text = input.text.toString().trim()
                if (text.isNotEmpty()) sendMessage(text)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun sendMessage(text: String) {
        Requester.post(Apis.COIN_TEXT, "coin/text")
            .addParam("to_uid", uid)
            .addParam("content", text)
            .addParam("from", "av_chat")
            .start {
                if (it.requestErrorCode == ErrorCode.NO_ERROR && !isFinishing) {
                    // The line is added to the list only after the server accepts it, under this
                    // user's own nickname.
                    chattingBinding.avChatMessageListView.addMessage(PreferenceManager.getInstance().userNickName, text)
                } else {
                    JSONObject(it.responseData ?: "{}").optString("err_msg").takeIf { msg -> msg.isNotEmpty() }
                        ?.let { msg -> ToastUtils.showToast(msg) }
                }
            }
    }

    /** The coin recharge screen of the "me" pages, opened over the call. */
    private fun openRecharge() {
        try {
            // The recharge activity is named by a string; if the app has no such activity, a toast
            // shows instead of crashing.
            startActivity(Intent().setClassName(this, "com.pelvonor.chat.modules.me.RechargeActivity")
                .putExtra("from", CreateInType.DATING.value))
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(R.string.avchat_recharge)
        }
    }

    private fun leaveRoom() {
        if (!inRoom) return
        inRoom = false
        RoomApiManager.trtcStopLocalPreview()
        RoomApiManager.trtcStopLocalAudio()
        RoomApiManager.trtcExitRoom()
    }

    private fun endScreen() {
        stage = Stage.ENDED
        // the call is over as soon as its screen goes, so a new call may start at once
        if (AVChatManager.currentActivityInstance === this) AVChatManager.onCallEnded()
        // finish() is not called again when the screen is already finishing.
        if (!isFinishing) finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        hangUp()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the pending timeout and the delayed close, so neither runs on a destroyed screen.
        handler.removeCallbacksAndMessages(null)
        MsgCenter.unRegisterMsgReceiver(msgReceiver)
        // A screen that onCreate closed at once never registered a call, so only the cleanup above
        // applies to it.
        if (uid <= 0 || action == 0) return
        // A preview started without a room (ringing or answering) is stopped here; leaveRoom stops
        // it once a room was entered.
        if (isVideo && !inRoom) RoomApiManager.trtcStopLocalPreview()
        leaveRoom()
        if (AVChatManager.currentActivityInstance === this) AVChatManager.currentActivityInstance = null
        // Only a screen that is finishing ends the call and tells the message service about the
        // hang-up. A screen destroyed for any other reason skips both steps.
        if (isFinishing) {
            AVChatManager.onCallEnded()
            MsgCenter.sendIntent(Intent(MsgService.ACTION_CHAT_HANG_UP).putExtra("uid", uid))
        }
    }
}
