package com.pelvonor.chat.im.ui.group

import android.content.Intent
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.im.db.AppDBHelper
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class GroupChatActivityTest {

    private var opened: ActivityController<GroupChatActivity>? = null

    @After
    fun close() {
        opened?.pause()?.stop()?.destroy()
    }

    /** The group's name shows; a text sent there is the server's message, and a member's message arrives over MQTT. */
    @Test
    fun aGroupShowsItsNameAndCarriesTextsBothWays() {
        StubSession.signIn("13800000001")
        AppDBHelper.init(null)
        val member = StubSession.login("13800000007")
        StubSession.bindMsgService()
        val app = RuntimeEnvironment.getApplication()
        GroupChatActivity.toGroupChat(app, "1")
        val chat = Robolectric.buildActivity(GroupChatActivity::class.java, org.robolectric.Shadows.shadowOf(app).nextStartedActivity)
            .setup().also { opened = it }.get()
        StubSession.awaitMain { chat.binding.tvTitle.text.startsWith("同城交友群") }

        chat.binding.chatInput.text = "大家好"
        chat.binding.chatInput.binding.btnSend.performClick()
        Requester.post("group-chat/text", "send").addHeader("token", member.getString("token"))
            .addParam("group_id", "1").addParam("content", "欢迎欢迎").start()
        StubSession.awaitMain {
            val shown = (0 until chat.binding.recyclerView.adapter!!.itemCount)
            val messages = (chat.binding.recyclerView.adapter as com.pelvonor.chat.im.ui.chat.MessageAdapter).messages
            shown.count() == 2 && messages.all { it.state == MessageState.NORMAL && !it.chat_text_id.startsWith("local_") }
        }
        val messages = (chat.binding.recyclerView.adapter as com.pelvonor.chat.im.ui.chat.MessageAdapter).messages
        assertEquals(setOf("大家好", "欢迎欢迎"), messages.map { it.data?.content }.toSet())
        assertEquals(member.getString("nickname"), messages.single { it.data?.content == "欢迎欢迎" }.nickname)
    }
}
