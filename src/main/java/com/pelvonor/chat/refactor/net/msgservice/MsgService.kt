/*
 * Keeps an MQTTMsgProvider connection alive as a sticky, optionally foreground service and fans
 * its events out. Each incoming message first goes through handleMsg, which posts call and popup
 * types to IncomingTelegramHandler and MqttPopHandler on the main looper. The message is then
 * passed to every registered IMsgServiceMsgReceiver. Clients bind to get a MsgServiceBinder,
 * through which they subscribe topics, register receivers, forward action intents and tune the
 * provider's heartbeat. While a dating room is active, the service runs its own heartbeat in place
 * of the library's.
 */
package com.pelvonor.chat.refactor.net.msgservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import androidx.annotation.RequiresApi
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.net.HeartBeat
import org.json.JSONObject

class MsgService : Service() {

    companion object {
        /**
         * Intent extra naming a receiver by its toString() value; onUnbind removes every receiver
         * whose toString() matches it.
         */
        const val RECEIVER_REFERENCE = "receiverReference"
        const val IS_FOREGROUND = "is_foreground"
        const val CHANNEL_ID_STRING = "service_msg"

        const val ACTION_CHAT_HANG_UP = "chatHangUp"
        const val ACTION_APP_BACKGROUND_STATUS_CHANGED = "appBackgroundStatusChanged"
        const val ACTION_REJECT_INCOMING_TELEGRAM = "rejectIncomingTelegram"
        const val ACTION_ANSWER_INCOMING_TELEGRAM = "answerIncomingTelegram"
        const val ACTION_ANSWER_CALL_FAILED = "answerCallFailed"
        const val ACTION_SPEED_DATING_CHANGED = "speedDatingChanged"
    }

    /**
     * Receivers are notified in registration order; the list allows duplicates, so a receiver
     * added twice is notified twice.
     */
    private val receivers = mutableListOf<IMsgServiceMsgReceiver>()

    private lateinit var msgProvider: IMsgProvider

    private lateinit var mainLooperHandler: Handler

    var msgProviderConnected = false
    /**
     * Last value from ACTION_SPEED_DATING_CHANGED; above 0 means this service's heartbeat runs
     * instead of the library's.
     */
    var datingRoomId = 0

    override fun onCreate() {
        super.onCreate()
        // On Android O and later the callback's boolean drives the foreground state: false drops
        // the foreground notification, true shows it again through showNotify.
        ActivityList.registerAppBackgroundStatusChangedCallback {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!it) stopForeground(true) else showNotify()
            }
        }
        // Both handlers get this service before the provider is created, so it is already set when
        // messages are posted to them.
        IncomingTelegramHandler.init(this)
        MqttPopHandler.init(this)
        mainLooperHandler = Handler(Looper.getMainLooper())
        msgProvider = MQTTMsgProvider(this)
        msgProvider.setListener(object : IMsgProvider.Listener {

            override fun onConnected() {
                msgProviderConnected = true
                distributeMsgProviderConnected()
            }

            // A plain disconnect only clears the flag; receivers hear about a lost connection only
            // through onError.
            override fun onDisconnected() {
                msgProviderConnected = false
            }

            override fun onError(tr: Throwable?) {
                msgProviderConnected = false
                distributeMsgProviderDisconnected()
            }

            override fun onMsgAvailable(topic: String, msg: String) {
                distributeMsg(topic, msg)
            }
        })
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY
    }

    private fun bindForegroundNotify(intent: Intent?) {
        val isForeground = intent?.getBooleanExtra(IS_FOREGROUND, false)
        // Only a bind intent with IS_FOREGROUND set to true makes the service foreground; a
        // missing intent or extra counts as false.
        if (isForeground != null && isForeground == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                showNotify()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun showNotify() {

        val appname = getString(R.string.app_name)
        val notificationManager =
            RefactorLibrary.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // On Android O and later a notification must name an existing channel, so the channel is
        // created before the notification is built; low importance means no sound.
        val notificationChannel = NotificationChannel(
            CHANNEL_ID_STRING,
            appname,
            NotificationManager.IMPORTANCE_LOW
        )
        notificationManager.createNotificationChannel(notificationChannel)
        val builder =
            Notification.Builder(applicationContext, CHANNEL_ID_STRING).setSmallIcon(R.mipmap.ic_launcher)
        val notication: Notification = builder.build()
        // The same notification id is used on every call, so repeated calls update one foreground
        // notification.
        startForeground(1, notication)

    }

    override fun onBind(intent: Intent?): IBinder? {
        bindForegroundNotify(intent)
        return MsgServiceBinder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        synchronized(this) {
            val receiverReference = intent?.getStringExtra(RECEIVER_REFERENCE)
            // Receivers are matched by their text rather than by identity, so the client must put
            // its receiver's toString() into the unbind intent.
            receivers.removeAll { it.toString() == receiverReference }
            return super.onUnbind(intent)
        }
    }

    private fun handleIntent(intent: Intent) {
        // Each action is handled later on the main thread; integer extras that are missing default
        // to 0.
        mainLooperHandler.post {
            when (intent.action) {
                // 挂断聊天通话事件
                ACTION_CHAT_HANG_UP -> {
                    val uid = intent.getIntExtra("uid", 0)
                    IncomingTelegramHandler.onHangUp(uid)
                }

                // 应用前后台状态变化事件
                ACTION_APP_BACKGROUND_STATUS_CHANGED -> {
                    val isBackground = intent.getBooleanExtra("background", false)
                    //通知消息提供者应用在在前台还是后台
                    msgProvider.onAppBackgroundStatusChanged(isBackground)
                    //通知模块应用在在前台还是后台
                    IncomingTelegramHandler.setAppBackgroundStatus(isBackground)
                    MqttPopHandler.setAppBackgroundStatus(isBackground)
                }

                ACTION_REJECT_INCOMING_TELEGRAM -> {
                    val uid = intent.getIntExtra("uid", 0)
                    IncomingTelegramHandler.notAnswer(uid)
                }

                ACTION_ANSWER_INCOMING_TELEGRAM -> {
                    val uid = intent.getIntExtra("uid", 0)
                    IncomingTelegramHandler.answer(uid)
                }

                ACTION_SPEED_DATING_CHANGED -> {
                    datingRoomId = intent.getIntExtra("datingRoomId", 0)
                    // For example, datingRoomId 12 stops the library heartbeat and starts this
                    // one, while 0 or a missing extra does the reverse.
                    if (datingRoomId > 0) {
                        RefactorLibrary.handleOriginalHeartBeat?.removeHeartBeat()
                        startHeartBeat()
                    } else {
                        removeHeartBeat()
                        RefactorLibrary.handleOriginalHeartBeat?.startHeartBeat()
                    }
                }

                ACTION_ANSWER_CALL_FAILED -> {
                    val uid = intent.getIntExtra("uid", 0)
                    IncomingTelegramHandler.answerCallFailed(uid)
                }
            }
        }
    }

    private fun distributeMsg(topic: String, msg: String) {
        // handleMsg returns false in every branch, so the types it posts to the handlers also
        // reach the receivers.
        if (handleMsg(msg, topic)) return
        receivers.forEach { it.onReceived(topic, msg) }
    }

    private fun distributeMsgProviderConnected() {
        receivers.forEach { it.onMsgProviderConnected() }
    }

    private fun distributeMsgProviderDisconnected() {
        receivers.forEach { it.onMsgProviderDisconnected() }
    }

    private fun handleMsg(msg: String, topic: String = ""): Boolean {
        // A msg that is not a JSON object throws JSONException here, before any receiver is
        // called.
        val json = JSONObject(msg)
        when (val type = json.optString("type", "")) {
            // 用户主动发起聊天或者取消
            "chat_to", "chat_cancel" -> {
                mainLooperHandler.post { IncomingTelegramHandler.handleIncomingTelegram(type, msg) }
            }

            "coin_chat_rush",
            "chat_accost_pop" -> {
                mainLooperHandler.post { MqttPopHandler.handleIncomingTelegram(type, msg) }
            }

            else -> return false
        }
        return false
    }

    private val heartBeatHandler = Handler(Looper.getMainLooper(), HeartBeatCallback(this))

    // 2001: 心跳消息
    private fun startHeartBeat() {
        // Clearing pending messages first keeps at most one heartbeat message queued; it fires
        // after 32 ms and HeartBeatCallback handles it.
        heartBeatHandler.removeMessages(HeartBeat.MSG_HEART_BEAT)
        heartBeatHandler.sendEmptyMessageDelayed(
            HeartBeat.MSG_HEART_BEAT,
            32L
        )
    }

    private fun removeHeartBeat() {
        heartBeatHandler.removeMessages(HeartBeat.MSG_HEART_BEAT)
    }

    inner class MsgServiceBinder : Binder() {
        fun getService(): MsgService = this@MsgService

        fun subscribe(topics: Array<String>) {
            msgProvider.subscribe(*topics)
        }

        fun unSubscribe(topics: Array<String>) {
            msgProvider.unSubscribe(*topics)
        }

        fun registerMsgReceiver(receiver: IMsgServiceMsgReceiver) {
            receivers.add(receiver)
        }

        fun unregisterMsgReceiver(receiver: IMsgServiceMsgReceiver) {
            receivers.remove(receiver)
        }

        fun sendIntent(intent: Intent) {
            handleIntent(intent)
        }

        fun heartBeat(): Long {
            // Returns the uptime clock, which counts deep sleep and never goes back, so clients
            // can measure the time between calls.
            return SystemClock.elapsedRealtime()
        }

        fun isMsgProviderConnected(): Boolean {
            return msgProviderConnected
        }

        fun onUserLoginStatusChanged(isLoggedIn: Boolean) {
            msgProvider.onUserLoginStatusChanged(isLoggedIn)
        }

        fun updateHeartBeatInfo(heartBeatMillis: Long, timeoutMillis: Long) {
            msgProvider.updateHeartBeatMillis(heartBeatMillis, timeoutMillis)
        }
    }
}
