package com.pelvonor.chat.refactor.net.msgservice

import android.os.Handler
import android.os.Message
import com.pelvonor.chat.refactor.net.HeartBeat

/**
 * The faster heartbeat of a speed-dating call (message 2001 of MsgService's heart-beat handler):
 * tells the server the user is still in the dating room, and beats again after
 * [HeartBeat.DATING_INTERVAL_MILLIS] until the service removes the message.
 */
class HeartBeatCallback(private val service: MsgService) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != HeartBeat.MSG_HEART_BEAT) return false
        HeartBeat.beat(service.datingRoomId)
        msg.target.sendEmptyMessageDelayed(HeartBeat.MSG_HEART_BEAT, HeartBeat.DATING_INTERVAL_MILLIS)
        return true
    }
}
