package com.pelvonor.chat.refactor.net.msgservice

import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.thridparty.LMQ.MqttReceiver

/**
 * MsgService's messages over MQTT: while a user is signed in it keeps the user's connection to
 * the chat server, subscribed to the user's own topic user/<uid> and to the topics asked for.
 */
class MQTTMsgProvider(private val service: MsgService) : IMsgProvider {

    companion object {
        fun userTopic(uid: Int) = "user/$uid"
    }

    private var listener: IMsgProvider.Listener? = null
    private val topics = LinkedHashSet<String>()
    private var userTopic: String? = null
    private var keepAliveSeconds = 60
    private var timeoutSeconds = 30

    private val callback = object : MqttReceiver.Callback {
        /** Connected once the user's topics are subscribed, so nothing published to them is missed. */
        override fun onConnected() {
            MqttReceiver.getInstance().subscribe(topicArray()) { listener?.onConnected() }
        }

        override fun onConnectFailed(cause: Throwable?) {
            listener?.onError(cause)
        }

        override fun onConnectionLost(cause: Throwable?) {
            listener?.onError(cause)
        }

        override fun onMessage(topic: String, message: String) {
            listener?.onMsgAvailable(topic, message)
        }
    }

    override fun setListener(listener: IMsgProvider.Listener) {
        this.listener = listener
    }

    /** Back in the foreground, a connection that was lost for good is made again. */
    override fun onAppBackgroundStatusChanged(isBackground: Boolean) {
        if (!isBackground && userTopic != null && !MqttReceiver.getInstance().isOpen) connect()
    }

    override fun subscribe(vararg topics: String) {
        synchronized(this.topics) { this.topics.addAll(topics) }
        MqttReceiver.getInstance().subscribe(*topics)
    }

    override fun unSubscribe(vararg topics: String) {
        synchronized(this.topics) { this.topics.removeAll(topics.toSet()) }
        MqttReceiver.getInstance().unsubscribe(*topics)
    }

    override fun onUserLoginStatusChanged(isLoggedIn: Boolean) {
        val uid = PreferenceManager.getInstance().userId
        val topic = if (isLoggedIn && uid != 0) userTopic(uid) else null
        if (topic == userTopic && (topic == null || MqttReceiver.getInstance().isOpen)) return
        synchronized(topics) {
            userTopic?.let { topics.remove(it) }
            topic?.let { topics.add(it) }
        }
        userTopic = topic
        if (topic != null) {
            connect()
        } else {
            MqttReceiver.getInstance().close()
            listener?.onDisconnected()
        }
    }

    override fun updateHeartBeatMillis(heartBeatMillis: Long, timeoutMillis: Long) {
        keepAliveSeconds = (heartBeatMillis / 1000).toInt().coerceAtLeast(1)
        timeoutSeconds = (timeoutMillis / 1000).toInt().coerceAtLeast(1)
    }

    private fun topicArray(): Array<String> = synchronized(topics) { topics.toTypedArray() }

    private fun connect() {
        val preferences = PreferenceManager.getInstance()
        MqttReceiver.getInstance().connect(
            serverUri(), preferences.userId.toString(), preferences.userToken,
            keepAliveSeconds, timeoutSeconds, callback
        )
    }

    /** The chat server assigned at sign-in, else the broker of the setting. */
    private fun serverUri(): String {
        val assigned = PreferenceManager.getInstance().chatServer
        if (assigned.isNotEmpty()) return if (assigned.contains("://")) assigned else "tcp://$assigned"
        return "tcp://" + service.getString(R.string.mqtt_host) + ":" + service.resources.getInteger(R.integer.mqtt_port)
    }
}
