package com.pelvonor.chat.refactor.net.msgservice

import android.content.ComponentName
import android.content.Intent
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.refactor.net.StubSession
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MsgServiceTest {

    /** What the system does for the bindService of MsgCenter.init: creates the service and connects its binder. */
    private fun bindMsgService(): MsgService.MsgServiceBinder {
        val app = RuntimeEnvironment.getApplication()
        val connection = shadowOf(app).boundServiceConnections.single()
        val intent = Intent(app, MsgService::class.java)
        val binder = Robolectric.buildService(MsgService::class.java, intent).create().get().onBind(intent)
        connection.onServiceConnected(ComponentName(app, MsgService::class.java), binder)
        return binder as MsgService.MsgServiceBinder
    }

    @Test
    fun aMessageTheServerPublishesReachesTheRegisteredReceivers() {
        val me = StubSession.signIn("13800000007")
        val sender = StubSession.login("13800000008")
        val binder = bindMsgService()
        StubSession.awaitMain { binder.isMsgProviderConnected() }

        var received: JSONObject? = null
        MsgCenter.registerMsgReceiver({ _, _, msg -> received = msg; true }, "chat_text")
        Requester.post("coin/text", "send").addHeader("token", sender.getString("token"))
            .addParam("to_uid", me).addParam("content", "你好").addParam("from", "chat").start()
        StubSession.awaitMain { received != null }

        assertEquals("你好", received!!.getString("content"))
        assertEquals(sender.getInt("uid"), received!!.getInt("uid"))
    }
}
