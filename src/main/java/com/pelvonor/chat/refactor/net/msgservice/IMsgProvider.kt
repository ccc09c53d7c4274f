package com.pelvonor.chat.refactor.net.msgservice

/**
 * Where MsgService's messages come from: a connection that subscribes to topics and hands on
 * what is published to them.
 */
interface IMsgProvider {

    interface Listener {
        fun onConnected()
        fun onDisconnected()
        fun onError(tr: Throwable?)
        fun onMsgAvailable(topic: String, msg: String)
    }

    fun setListener(listener: Listener)

    fun onAppBackgroundStatusChanged(isBackground: Boolean)

    /** Topics asked for while not connected are subscribed once the connection is made. */
    fun subscribe(vararg topics: String)

    fun unSubscribe(vararg topics: String)

    /** Connects as the signed-in user when true; drops the connection when false. */
    fun onUserLoginStatusChanged(isLoggedIn: Boolean)

    /** How often the connection is checked and how long a check may take, for the next connection. */
    fun updateHeartBeatMillis(heartBeatMillis: Long, timeoutMillis: Long)
}
