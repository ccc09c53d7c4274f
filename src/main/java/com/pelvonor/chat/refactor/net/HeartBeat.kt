package com.pelvonor.chat.refactor.net

import android.os.Handler
import android.os.Looper
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.refactor.RefactorLibrary

/**
 * The app's heartbeat: while the user is signed in it tells the server every
 * [INTERVAL_MILLIS] that the user is online. A speed-dating call swaps it for MsgService's faster
 * one, which names the dating room.
 */
object HeartBeat : RefactorLibrary.IHeartBeat {

    const val MSG_HEART_BEAT = 2001
    const val INTERVAL_MILLIS = 10 * 1000L
    const val DATING_INTERVAL_MILLIS = 3000L
    const val PATH = "user/heart-beat"

    private val handler = Handler(Looper.getMainLooper())
    private val beat = object : Runnable {
        override fun run() {
            beat(0)
            handler.postDelayed(this, INTERVAL_MILLIS)
        }
    }

    /** One beat; datingRoomId names the dating room the user is in, 0 for none. */
    fun beat(datingRoomId: Int) {
        Requester.post(PATH, this).apply { if (datingRoomId > 0) addParam("dating_room_id", datingRoomId) }.start()
    }

    override fun startHeartBeat() {
        handler.removeCallbacks(beat)
        handler.post(beat)
    }

    override fun removeHeartBeat() {
        handler.removeCallbacks(beat)
    }
}
