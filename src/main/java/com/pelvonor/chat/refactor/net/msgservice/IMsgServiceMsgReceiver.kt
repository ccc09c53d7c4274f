package com.pelvonor.chat.refactor.net.msgservice

/**
 * What a client bound to MsgService registers to get its messages and connection changes.
 */
interface IMsgServiceMsgReceiver {
    fun onReceived(topic: String, msg: String)
    fun onMsgProviderConnected()
    fun onMsgProviderDisconnected()
}
