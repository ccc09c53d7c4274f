package com.pelvonor.chat.refactor.net.msgservice

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.manager.PreferenceManager
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's side of MsgService: starts and binds it at application start, tells it who is signed
 * in and whether the app is in the background, and hands each message to the receivers registered
 * for its type, on the main thread.
 *
 * A receiver gets (type, msg_id, message) and returns true when it has consumed the message, which
 * then goes to no later receiver.
 */
object MsgCenter {

    private class Registration(val receiver: (String, String, JSONObject) -> Boolean, val types: Set<String>)

    private val registrations = CopyOnWriteArrayList<Registration>()
    private val topics = LinkedHashSet<String>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var binder: MsgService.MsgServiceBinder? = null

    private val serviceReceiver = object : IMsgServiceMsgReceiver {
        override fun onReceived(topic: String, msg: String) {
            val json = try {
                JSONObject(msg)
            } catch (e: Exception) {
                return
            }
            mainHandler.post { dispatch(json) }
        }

        override fun onMsgProviderConnected() {
        }

        override fun onMsgProviderDisconnected() {
        }
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val msgBinder = service as? MsgService.MsgServiceBinder ?: return
            binder = msgBinder
            msgBinder.registerMsgReceiver(serviceReceiver)
            synchronized(topics) { if (topics.isNotEmpty()) msgBinder.subscribe(topics.toTypedArray()) }
            msgBinder.onUserLoginStatusChanged(isLoggedIn())
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            binder = null
        }
    }

    /** Starts MsgService, which keeps running, and binds to it. */
    fun init(context: Context) {
        binder = null
        val intent = Intent(context, MsgService::class.java)
        context.startService(intent)
        context.bindService(
            Intent(intent).putExtra(MsgService.RECEIVER_REFERENCE, serviceReceiver.toString())
                .putExtra(MsgService.IS_FOREGROUND, ActivityList.appIsBackground()),
            connection, Context.BIND_AUTO_CREATE
        )
        RefactorLibrary.addUserInfoListener { binder?.onUserLoginStatusChanged(isLoggedIn()) }
        ActivityList.registerAppBackgroundStatusChangedCallback { background ->
            binder?.sendIntent(
                Intent(MsgService.ACTION_APP_BACKGROUND_STATUS_CHANGED).putExtra("background", background)
            )
        }
    }

    fun registerMsgReceiver(receiver: (String, String, JSONObject) -> Boolean, vararg types: String) {
        registrations.add(Registration(receiver, types.toSet()))
    }

    fun unRegisterMsgReceiver(receiver: (String, String, JSONObject) -> Boolean) {
        registrations.removeAll { it.receiver == receiver }
    }

    fun subscribe(vararg topics: String) {
        synchronized(this.topics) { this.topics.addAll(topics) }
        binder?.subscribe(arrayOf(*topics))
    }

    fun unSubscribe(vararg topics: String) {
        synchronized(this.topics) { this.topics.removeAll(topics.toSet()) }
        binder?.unSubscribe(arrayOf(*topics))
    }

    /** Hands one of MsgService's actions (ACTION_CHAT_HANG_UP …) to the service. */
    fun sendIntent(intent: Intent) {
        binder?.sendIntent(intent)
    }

    private fun isLoggedIn(): Boolean {
        val preferences = PreferenceManager.getInstance()
        return preferences.userId != 0 && preferences.userToken.isNotEmpty()
    }

    private fun dispatch(json: JSONObject) {
        val type = json.optString("type")
        val msgId = json.optString("msg_id")
        for (registration in registrations) {
            if (type in registration.types && registration.receiver(type, msgId, json)) return
        }
    }
}
