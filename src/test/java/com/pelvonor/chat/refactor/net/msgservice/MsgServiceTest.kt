package com.pelvonor.chat.refactor.net.msgservice

import android.app.Activity
import android.widget.TextView
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.net.StubSession
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MsgServiceTest {

    @Test
    fun aMessageTheServerPublishesReachesTheRegisteredReceivers() {
        val me = StubSession.signIn("13800000007")
        val sender = StubSession.login("13800000008")
        StubSession.bindMsgService()

        var received: JSONObject? = null
        val receiver = { _: String, _: String, msg: JSONObject -> received = msg; true }
        MsgCenter.registerMsgReceiver(receiver, "chat_text")
        Requester.post("coin/text", "send").addHeader("token", sender.getString("token"))
            .addParam("to_uid", me).addParam("content", "你好").addParam("from", "chat").start()
        StubSession.awaitMain { received != null }
        MsgCenter.unRegisterMsgReceiver(receiver)

        assertEquals("你好", received!!.getString("content"))
        assertEquals(sender.getInt("uid"), received!!.getInt("uid"))
    }

    /** A call invite pops up with the caller's name, and goes away when the caller cancels. */
    @Test
    fun aCallInviteShowsAndTheCallersCancelClosesIt() {
        val me = StubSession.signIn("13800000005")
        val caller = StubSession.login("13800000008")
        Robolectric.buildActivity(Activity::class.java).setup()
        StubSession.bindMsgService()

        Requester.post("coin/chat-to", "call").addHeader("token", caller.getString("token"))
            .addParam("to_uid", me).addParam("type", "video").start()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        StubSession.awaitMain { app.latestPopupWindow?.isShowing == true }
        val invite = app.latestPopupWindow
        assertEquals(caller.getString("nickname"), invite.contentView.findViewById<TextView>(R.id.tvName).text.toString())

        var cancelled = false
        Requester.post("coin/chat-cancel", "cancel").addHeader("token", caller.getString("token"))
            .addParam("to_uid", me).start { cancelled = true }
        StubSession.awaitMain { cancelled && !invite.isShowing }
        assertFalse(invite.isShowing)
    }

    /** A man's accost to a woman offers her the chat at once (MqttPopHandler's pop for gender 2). */
    @Test
    fun anAccostPopsUpForTheWoman() {
        val me = StubSession.signIn("13800000001")
        val man = StubSession.login("13800000008")
        Robolectric.buildActivity(Activity::class.java).setup()
        StubSession.bindMsgService()

        Requester.post("coin/text", "accost").addHeader("token", man.getString("token"))
            .addParam("to_uid", me).addParam("content", "在吗").addParam("from", "chat_accost").start()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        StubSession.awaitMain { app.latestPopupWindow?.isShowing == true }
        val pop = app.latestPopupWindow
        pop.contentView.findViewById<TextView>(R.id.tvBtnCall).performClick()
        StubSession.awaitMain { !pop.isShowing }
    }
}
