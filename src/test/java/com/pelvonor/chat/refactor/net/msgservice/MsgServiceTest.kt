package com.pelvonor.chat.refactor.net.msgservice

import android.app.Activity
import android.widget.TextView
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.net.StubSession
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

    /** A man's accost to a woman pops up his name and city for her at once (MqttPopHandler's pop for gender 2). */
    @Test
    fun anAccostPopsUpForTheWoman() {
        val me = StubSession.signIn("13800000001")
        val man = StubSession.login("13800000008")
        val city = StubSession.post("user/info", "infos" to "city", token = man.getString("token")).getString("city")
        Robolectric.buildActivity(Activity::class.java).setup()
        StubSession.bindMsgService()

        Requester.post("coin/text", "accost").addHeader("token", man.getString("token"))
            .addParam("to_uid", me).addParam("content", "在吗").addParam("from", "chat_accost").start()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        StubSession.awaitMain { app.latestPopupWindow?.isShowing == true }
        val pop = app.latestPopupWindow
        assertEquals(man.getString("nickname") + " · " + city, pop.contentView.findViewById<TextView>(R.id.tvName).text.toString())
        pop.contentView.findViewById<TextView>(R.id.tvBtnCall).performClick()
        StubSession.awaitMain { !pop.isShowing }
    }
}
