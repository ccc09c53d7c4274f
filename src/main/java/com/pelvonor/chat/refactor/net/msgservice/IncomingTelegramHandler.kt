/*
 * Turns incoming call invites and cancellations, passed in as a type and a JSON string, into a
 * popup, a foreground notification or a direct start of AVChatNewActivity, and tracks one call at
 * a time. Three ids hold the shared state: callerId for the pending caller, chattingId for the
 * answered one and rejectId for a caller briefly blocked after a decline or timeout, each using 0
 * for none. A main-looper Handler runs the delayed steps: the ring timeout, the end of the reject
 * window and the background notification. init must run first, since every later path uses the
 * service and system managers it stores. After that, answer, notAnswer, onHangUp and
 * answerCallFailed move the ids between states.
 */
package com.pelvonor.chat.refactor.net.msgservice

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.os.Vibrator

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.model.MqttChatToModel
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity
import com.pelvonor.chat.refactor.module.avchat.AvChatToPopupWindow
import com.pelvonor.chat.refactor.module.avchat.AvChatToPopupWindowSY
import com.pelvonor.chat.refactor.module.avchat.MaleAvChatDemandPopupWindow
import com.pelvonor.chat.refactor.util.ImageLoader
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.refactor.util.UploadActionUtils

import org.json.JSONObject

/**
 * The object holds the MsgService given to init for as long as the process lives; that service
 * supplies strings and also hosts the foreground notification.
 */
@SuppressLint("StaticFieldLeak")
object IncomingTelegramHandler {

    /**
     * Uid of the caller whose invite is pending or answered, 0 when idle; while it is set, invites
     * from any other uid are dropped.
     */
    private var callerId = 0

    private const val MSG_WHAT_RESET_REJECT_ID = 200
    private const val MSG_WHAT_INCOMING_TIMEOUT = 201
    private const val MSG_WHAT_NOTIFY = 203
    /**
     * Runs on the main looper, so the timeout and notification steps reach the popups on the UI
     * thread. MSG_WHAT_RESET_REJECT_ID ends the reject window, MSG_WHAT_INCOMING_TIMEOUT treats
     * the call as unanswered, and MSG_WHAT_NOTIFY posts the notification for the invite carried in
     * msg.obj.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            MSG_WHAT_RESET_REJECT_ID -> rejectId = 0
            // mtime ran out with no answer: close whichever popup is up and run the same cleanup
            // as a decline, which also starts the reject window.
            MSG_WHAT_INCOMING_TIMEOUT -> {
                avChatToPopupWindow?.dismiss()
                avChatToPopupWindowSY?.dismiss()
                notAnswer(callerId)
            }
            MSG_WHAT_NOTIFY -> notify(msg.obj as MqttChatToModel)
        }
        true
    }
    private var rejectId = 0 // for resisted again incoming telegram on short period
    /**
     * Uid of an answered call; while it is above 0, every chat_to invite is ignored.
     */
    private var chattingId = 0

    /**
     * Last invite that passed the filter in handleIncomingTelegram. Nothing here clears it, so
     * setAppBackgroundStatus relies on the popup checks to tell whether it is still current.
     */
    private var chatToData: MqttChatToModel? = null

    /**
     * Only one instance of each popup kind is kept; a new invite dismisses the old instance before
     * replacing it.
     */
    private var avChatToPopupWindow: AvChatToPopupWindow? = null
    private var avChatToPopupWindowSY: AvChatToPopupWindowSY? = null

    private lateinit var keyguardManager: KeyguardManager
    private lateinit var powerManager: PowerManager
    private lateinit var vibrator: Vibrator
    private lateinit var audioManager: AudioManager
    private lateinit var context: MsgService
    private var maleAvChatDemandPopupWindow: MaleAvChatDemandPopupWindow? = null
    /**
     * Must run before any other method, because every path reads the lateinit managers and
     * context. The high-importance "incomingTelegram" channel, created on Android O and later, is
     * the one showIncomingTelegramNotification posts to.
     */
    fun init(context: MsgService) {
        this.context = context
        keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat.from(context).run {
                createNotificationChannel(NotificationChannel(
                        "incomingTelegram",
                        context.getString(R.string.notification_channel_name_incoming_call),
                        NotificationManager.IMPORTANCE_HIGH
                ))
            }
        }
    }

    /**
     * When the app moves to the background while an invite popup is visible, the foreground
     * notification is queued 200 ms later. Any notify already queued is removed first, so only one
     * is posted. A return to the foreground does nothing here.
     */
    fun setAppBackgroundStatus(background: Boolean) {
        if (background && chatToData != null) {
            if (avChatToPopupWindow?.isShowing == true || avChatToPopupWindowSY?.isShowing == true) {
                handler.apply {
                    removeMessages(MSG_WHAT_NOTIFY)
                    sendMessageDelayed(obtainMessage(MSG_WHAT_NOTIFY, chatToData), 200)
                }
            }
        }
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    fun handleIncomingTelegram(type: String, msg: String) {
        when (type) {
            "chat_to" -> {
                if (chattingId > 0) return

                // A message that JSONUtil cannot parse yields null and is dropped with no state
                // change.
                val chatToData = JSONUtil.fromJSON(msg, MqttChatToModel::class.java) ?: return

                // An invite is accepted only if no caller is set or it comes from the same caller,
                // it is outside the reject window unless data.new is non-zero, and its ring time
                // is positive. Example: after notAnswer(7), rejectId is 7. An invite from uid 7
                // with new 0 is then dropped for 6000 ms, while one with new 1 passes and clears
                // rejectId.
                if ((callerId == 0 || chatToData.uid == callerId) &&
                        (chatToData.uid != rejectId || chatToData.data.new != 0) &&
                        chatToData.data.mtime > 0
                ) {
                    // A passing invite ends any reject window and drops a notification queued for
                    // an earlier invite, so the new one governs both.
                    handler.removeMessages(MSG_WHAT_RESET_REJECT_ID)
                    handler.removeMessages(MSG_WHAT_NOTIFY)
                    rejectId = 0
                    // Stored only for invites that pass the filter, so setAppBackgroundStatus sees
                    // the pending caller's invite.
                    this.chatToData = chatToData

                    if (chatToData.data.coinChatId.isNotEmpty()) {
                        AVChatManager.setCoinChatId(chatToData.data.coinChatId)
                    }

                    // Only the first invite of a call claims callerId and wakes the screen; repeat
                    // invites from the same caller skip this.
                    if (callerId == 0) {
                        callerId = chatToData.uid
                        if (keyguardManager.isKeyguardLocked) {
                            // wake the screen briefly when the device is locked
                            @Suppress("DEPRECATION")
                            (powerManager.newWakeLock(
                                    PowerManager.SCREEN_DIM_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
                                    this.javaClass.simpleName
                            )).apply {
                                // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is
                                // acquired, so the lock is released as soon as it is taken.
                                acquire(10000)
                                release()
                            }
                        }
                    }

                    AVChatManager.setRemoteCover(chatToData.data.roomBackground)
                    // && binds tighter than ||, so a popup is used when the app is in the
                    // background, or when it is in front, not speed dating and autoChatStart is
                    // not "1". Example: with the app in front during speed dating, control goes to
                    // the else branch and connects at once, whatever autoChatStart holds.
                    if (ActivityList.appIsBackground() || !AVChatManager.isSpeedDating() && chatToData.data.autoChatStart != "1") {
                        // A visible default popup or an INCOMING status means this caller is
                        // already being shown, so a repeat invite only restarts the timeout below.
                        if (avChatToPopupWindow?.isShowing != true) {
                            if (AVChatManager.avChatStatusLiveData.value != AVChatManager.Status.INCOMING) {
                                // Every style except full screen first gets the default
                                // AvChatToPopupWindow here, before the style switch below. For
                                // "small_window_style_top", showPopTop then returns at once if
                                // this window reports isShowing.
                                if (chatToData.data.popStyle != "full_screen_style") {
                                avChatToPopupWindow?.dismiss()
                                avChatToPopupWindow = AvChatToPopupWindow()
                                avChatToPopupWindow?.let {
                                        // Accepting hands the raw message to AVChatNewActivity and
                                        // then marks the call answered. That cancels the timeout
                                        // and notification, and chattingId then blocks further
                                        // invites.
                                        it.setOnAcceptListener {
                                                UploadActionUtils.addAction(
                                                "home:full_voice_invite_in#${chatToData.uid}",
                                                        "首页-语音邀请-弹出-接通",
                                                "click" )

                                            AVChatNewActivity.connect(
                                                    context,
                                                    3,
                                                    chatToData.uid,
                                                    msg,
                                                    true,
                                                    chatToData.data.type
                                            )
                                            answer(chatToData.uid)
                                        }
                                        // The analytics action is sent only when the listener's
                                        // flag is false; the call is declined either way.
                                        it.setOnRefuseListener {
                                            if (!it) {
                                                if(chatToData.data.type=="video") {
                                                    UploadActionUtils.addAction(
                                                        "home:pick_pick_invite_close#${chatToData.uid}",
                                                            "首页-视频邀请-弹出-挂断",
                                                            "click"
                                                        )
                                                } else {
                                                    UploadActionUtils.addAction(
                                                        "home:full_voice_invite_off#${chatToData.uid}",
                                                        "首页-语音邀请-弹出-拒绝",
                                                        "click"
                                                    )
                                                }
                                            }

                                            // Passes callerId rather than chatToData.uid; the
                                            // filter above keeps other callers out while one is
                                            // set, so here they match.
                                            notAnswer(callerId)
                                        }
                                        it.show(chatToData)
                                    }
                                    // In the background the popup may go unseen, so the foreground
                                    // notification follows 200 ms later through the handler.
                                    if (ActivityList.appIsBackground()) {
                                        handler.apply {
                                            sendMessageDelayed(obtainMessage(MSG_WHAT_NOTIFY, chatToData), 200)
                                        }
                                    }
                                    if(chatToData.data.type=="video") {
                                        UploadActionUtils.addAction(
                                            "home:pick_pick_invite_browse#${chatToData.uid}",
                                                "首页-视频邀请-弹出",
                                                "browse"
                                            )
                                    } else {
                                        UploadActionUtils.addAction(
                                            "home:full_voice_invite_browse#${chatToData.uid}",
                                            "首页-语音邀请-弹出",
                                            "browse"
                                        )
                                    }
                                }

                                    // "small_window_style_centered" leads to showPopCenter, which
                                    // does nothing. An unknown style adds nothing beyond the
                                    // default popup built above.
                                    when (chatToData.data.popStyle) {
                                        "small_window_style_centered" -> showPopCenter()
                                        "full_screen_style" -> showPopFull(msg, chatToData)
                                        "small_window_style_top" -> showPopTop(msg, chatToData)
                                    }

                            }
                        }
                        // Each accepted invite restarts the ring timer with its own mtime in
                        // milliseconds, so repeat invites from the same caller extend it.
                        handler.apply {
                            removeMessages(MSG_WHAT_INCOMING_TIMEOUT)
                            sendEmptyMessageDelayed(MSG_WHAT_INCOMING_TIMEOUT, chatToData.data.mtime)
                        }
                    } else {
                        // No popup on this path: the activity starts directly with the raw
                        // message, callerId stays set and no timeout is scheduled.
                        AVChatNewActivity.connect(
                                context,
                                3,
                                chatToData.uid,
                                msg,
                                true,
                                chatToData.data.type
                        )
                    }
                }
            }
            "chat_cancel" -> JSONObject(msg).optInt("uid").apply {
                // optInt gives 0 for a missing uid. When callerId is also 0 the check passes, and
                // notAnswer(0) only cancels the notification and resets the ids.
                if (this == callerId) {
                    avChatToPopupWindow?.dismiss()
                    avChatToPopupWindowSY?.dismiss()
                    notAnswer(this)
                }
            }
        }
    }

    /**
     * Ends a pending call as declined or unanswered; a call with any other uid is ignored.
     * rejectId keeps the uid until the handler resets it 6000 ms later, so quick repeat invites
     * from that caller are dropped unless marked new.
     */
    fun notAnswer(uid: Int) {
        if (uid == callerId ) {
            cancelNotify()
            rejectId = uid
            callerId = 0
            chattingId = 0
            handler.apply {
                removeMessages(MSG_WHAT_INCOMING_TIMEOUT)
                removeMessages(MSG_WHAT_RESET_REJECT_ID)
                sendEmptyMessageDelayed(MSG_WHAT_RESET_REJECT_ID, 6000)
            }
        }
    }

    /**
     * Ends a call without a reject window: the ids return to 0 at once, so the same caller can
     * invite again immediately. The notification is not cancelled here.
     */
    fun onHangUp(uid: Int) {
        if (uid == callerId) {
            handler.removeMessages(MSG_WHAT_INCOMING_TIMEOUT)
            handler.removeMessages(MSG_WHAT_RESET_REJECT_ID)
            chattingId = 0
            callerId = 0
            rejectId = 0
        }
    }

    /**
     * Stops the timeout and notification and records the caller as in conversation. callerId stays
     * set, and a chattingId above 0 makes handleIncomingTelegram drop every new invite until
     * onHangUp, notAnswer or answerCallFailed clears it.
     */
    fun answer(uid: Int) {
        if (uid == callerId) {
            handler.removeMessages(MSG_WHAT_INCOMING_TIMEOUT)
            handler.removeMessages(MSG_WHAT_RESET_REJECT_ID)
            cancelNotify()
            chattingId = uid
        }
    }

    /**
     * Like onHangUp, but it also removes the notification and leaves rejectId unchanged.
     */
    fun answerCallFailed(uid: Int) {
        if (uid == callerId) {
            handler.removeMessages(MSG_WHAT_INCOMING_TIMEOUT)
            handler.removeMessages(MSG_WHAT_RESET_REJECT_ID)
            chattingId = 0
            callerId = 0
            cancelNotify()
        }
    }
    /**
     * Only closes the popups. callerId, the timers and the notification are untouched, so a
     * scheduled timeout still fires and runs notAnswer.
     */
    fun cancelAvChatToPopupWindow(){
        avChatToPopupWindow?.dismiss()
        avChatToPopupWindowSY?.dismiss()
    }
    /**
     * Posts only while a call is pending. With callerId 42 and chattingId 0 it shows; after
     * answer(42) both are 42 and nothing is shown. When idle both are 0, so a late message is
     * skipped as well.
     */
    private fun notify(mqttChatTo: MqttChatToModel) {
        if (chattingId != callerId) {
            showIncomingTelegramNotification(mqttChatTo)
        }
    }

    /**
     * Removing the queued notify message first keeps a notification from appearing after the
     * cancel.
     */
    private fun cancelNotify() {
        handler.removeMessages(MSG_WHAT_NOTIFY)
        cancelIncomingTelegramNotification()

    }

    /**
     * Replaces any current notification. The avatar loads asynchronously, so the callback checks
     * the state again in case the call was answered or ended in the meantime.
     */
    private fun showIncomingTelegramNotification(mqttChatTo: MqttChatToModel) {
        cancelIncomingTelegramNotification()
        val content = context.getString(
                if (mqttChatTo.data.type == "video") {
                    R.string._incoming_call_notification_content
                } else {
                    R.string._incoming_audio_call_notification_content
                }, mqttChatTo.nickname
        )
        ImageLoader.loadImage(context, mqttChatTo.avatar) {
            if (chattingId != callerId) {
                val intent = Intent(context, AVChatNewActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("action", AVChatNewActivity.ACTION_INCOMING)
                        .putExtra("data", JSONUtil.toJSON(mqttChatTo))
                        .putExtra("callModel", mqttChatTo.data.type)
                        .putExtra("time", SystemClock.elapsedRealtime())

                // The fixed request code 1001 with FLAG_UPDATE_CURRENT makes each new invite
                // replace the extras of the same PendingIntent instead of adding another.
                val contentIntent = PendingIntent.getActivity(context, 1001, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                NotificationCompat.Builder(context, "incomingTelegram")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(contentIntent)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(content).apply {
                            // Inside apply, it still refers to the loader's result, so the large
                            // icon is set only when a bitmap was delivered.
                            if (it != null) setLargeIcon(it)
                        }.build().run {
                            // FLAG_ONGOING_EVENT keeps the notification from being swiped away
                            // while the call rings.
                            flags = flags or Notification.FLAG_ONGOING_EVENT

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // The notification is posted through startForeground with id 4982,
                                // which puts the service in the foreground. From Android Q on, the
                                // phone-call foreground type is passed as well.
                                context.startForeground(
                                        4982,
                                        this,
                                        ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL
                                )
                            } else {
                                context.startForeground(4982, this)
                            }
                        }
            }
        }
    }

    private fun cancelIncomingTelegramNotification() {
        context.run {
            // stopForeground(true) leaves the foreground state and removes the notification in one
            // step; every cancel path clears the notification this way.
            stopForeground(true)
        }
    }
    /**
     * Builds the full-screen popup in its own field. It returns if that popup is already visible
     * and does nothing while the call status is INCOMING.
     */
    private fun showPopFull(msg: String, chatToData: MqttChatToModel){
        if (avChatToPopupWindowSY?.isShowing==true){return}
        if (AVChatManager.avChatStatusLiveData.value != AVChatManager.Status.INCOMING) {
            avChatToPopupWindowSY?.dismiss()
            avChatToPopupWindowSY= AvChatToPopupWindowSY()
            avChatToPopupWindowSY?.let {
                // For video, the camera choice picks answer mode 3 when the camera is on or 4 when
                // it is off, before the activity starts; voice calls set no mode.
                it.setOnAcceptListener { isCameraOn->
                    if(chatToData.data.type=="video"){
                        if (isCameraOn){
                            AVChatManager.setAnswerMode(3)
                            UploadActionUtils.addAction(
                                "home:pick_pick_invite_open_camera_in#${chatToData.uid}",
                                "首页-全屏视频邀请-弹出-开启摄像头接通",
                                "click"
                            )

                        }else{
                            AVChatManager.setAnswerMode(4)
                            UploadActionUtils.addAction(
                                "home:pick_pick_invite_close_camera_in#${chatToData.uid}",
                                "首页-全屏视频邀请-弹出-关闭摄像头接通",
                                "click"
                            )
                        }
                    } else{
                        UploadActionUtils.addAction(
                        "home:full_voice_invite_in#${chatToData.uid}",
                        "首页-全屏语音邀请-弹出-接通",
                        "click"
                    )}
                    AVChatNewActivity.connect(
                            context,
                            3,
                            chatToData.uid,
                            msg,
                            true,
                            chatToData.data.type
                    )
                    answer(chatToData.uid)
                }
                // Same decline path as the default popup: analytics only when the flag is false,
                // then notAnswer.
                it.setOnRefuseListener {
                    if (!it) {
                        if(chatToData.data.type=="video") {
                            UploadActionUtils.addAction(
                                "home:pick_pick_invite_close#${chatToData.uid}",
                                "首页-全屏视频邀请-弹出-挂断",
                                "click"
                            )
                        } else {
                            UploadActionUtils.addAction(
                                "home:full_voice_invite_off#${chatToData.uid}",
                                "首页-全屏语音邀请-弹出-拒绝",
                                "click"
                            )
                        }
                    }
                    notAnswer(callerId)
                }
                it.show(chatToData)
                if (ActivityList.appIsBackground()) {
                    handler.apply {
                        sendMessageDelayed(obtainMessage(MSG_WHAT_NOTIFY, chatToData), 200)
                    }
                }
                if(chatToData.data.type=="video") {
                    UploadActionUtils.addAction(
                        "home:pick_pick_invite_browse#${chatToData.uid}",
                        "首页-全屏视频邀请-弹出",
                        "browse"
                    )
                } else {
                    UploadActionUtils.addAction(
                        "home:full_voice_invite_browse#${chatToData.uid}",
                        "首页-全屏语音邀请-弹出",
                        "browse"
                    )
                }
            }
        }
    }
    /**
     * Top-style card: same flow as showPopFull, but it uses the default window field, other
     * analytics keys and sets no answer mode.
     */
    private fun showPopTop(msg: String, chatToData: MqttChatToModel){
        if (avChatToPopupWindow?.isShowing==true){return}
        if (AVChatManager.avChatStatusLiveData.value != AVChatManager.Status.INCOMING) {
            avChatToPopupWindow?.dismiss()
            avChatToPopupWindow = AvChatToPopupWindow()
            avChatToPopupWindow?.let {
                it.setOnAcceptListener {
                    Log.d("AAAA", "点击接通")
                    if(chatToData.data.type=="video"){
                    UploadActionUtils.addAction(
                        "dating:pop_card_agree#${chatToData.uid}",
                        "速配-弹出邀请小卡片-接受",
                        "click"
                    )}else{
                    UploadActionUtils.addAction(
                        "home:voice_invite_in#${chatToData.uid}",
                        "语音呼叫小卡片-接通",
                        "click"
                    )}
                    AVChatNewActivity.connect(
                            context,
                            3,
                            chatToData.uid,
                            msg,
                            true,
                            chatToData.data.type
                    )
                    answer(chatToData.uid)
                }
                it.setOnRefuseListener {
                    if (!it) {
                        if(chatToData.data.type=="video") {
                            UploadActionUtils.addAction(
                                "dating:pop_card_reject#${chatToData.uid}",
                                "速配-弹出邀请小卡片-拒绝",
                                "click"
                            )
                        } else {
                            UploadActionUtils.addAction(
                                "home:voice_invite_off#${chatToData.uid}",
                                "语音呼叫小卡片-挂断",
                                "click"
                            )
                        }
                    }
                    notAnswer(callerId)
                }
                it.show(chatToData)
                if (ActivityList.appIsBackground()) {
                    handler.apply {
                        sendMessageDelayed(obtainMessage(MSG_WHAT_NOTIFY, chatToData), 200)
                    }
                }
                if(chatToData.data.type=="video") {
                    UploadActionUtils.addAction(
                        "dating:pop_card_show#${chatToData.uid}",
                        "速配-弹出邀请小卡片",
                        "browse"
                    )
                } else {
                    UploadActionUtils.addAction(
                        "home:voice_invite#${chatToData.uid}",
                        "语音呼叫小卡片-弹出",
                        "browse"
                    )
                }
            }
        }
    }
    /**
     * The centered style shows nothing; the invite still gets the ring timeout from
     * handleIncomingTelegram.
     */
    private fun showPopCenter(){ }
}
