/*
 * Checks the receiving side of a call against the stub server. The callee is signed in and saved
 * as the app's user, while the caller only logs in to get a token that makes the later requests
 * act as him. Once MsgService is bound and its broker connection is up, the caller's chat-to must
 * raise a popup with his nickname, and his chat-cancel must close that same popup.
 */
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
        // The cancel's answer alone does not prove the popup closed, so the loop keeps idling the
        // main looper until both hold.
        StubSession.awaitMain { cancelled && !invite.isShowing }
        assertFalse(invite.isShowing)
    }
}
