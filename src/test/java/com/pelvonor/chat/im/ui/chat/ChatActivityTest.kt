package com.pelvonor.chat.im.ui.chat

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.R
import com.pelvonor.chat.im.db.AppDBHelper
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    private val opened = ArrayList<ActivityController<ChatActivity>>()

    /** The app's activity list outlives a test; the chats opened here leave it. */
    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
    }

    private fun open(uid: String): ChatActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = android.content.Intent(app, ChatActivity::class.java).putExtra(ChatActivity.EXTRA_UID, uid)
        return Robolectric.buildActivity(ChatActivity::class.java, intent).setup().also { opened.add(it) }.get()
    }

    private fun shownTexts(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.im_message_text)?.text?.toString() }
    }

    /** A text typed and sent goes through coin/text and shows in the chat as the server's message. */
    @Test
    fun aSentTextIsStoredAsTheServersMessageAndShown() {
        StubSession.signIn("13800000005")
        AppDBHelper.init(null)
        val chat = open("10002")

        chat.binding.chatInput.text = "晚上好"
        chat.binding.chatInput.binding.btnSend.performClick()
        StubSession.awaitMain {
            chat.viewModel.messageList.value.orEmpty().any { it.data?.content == "晚上好" && !it.chat_text_id.startsWith("local_") }
        }

        val sent = chat.viewModel.messageList.value!!.single { it.data?.content == "晚上好" }
        assertEquals(MessageState.NORMAL, sent.state)
        assertEquals("10002", sent.to_uid)
        assertEquals(listOf("晚上好"), shownTexts(chat.binding.recyclerView))
        assertEquals("", chat.binding.chatInput.text)
    }

    /** A chat_text the server publishes over MQTT is stored and shows in the open chat with its sender. */
    @Test
    fun aMessageArrivingOverMqttShowsInTheOpenChat() {
        StubSession.signIn("13800000003")
        AppDBHelper.init(null)
        val sender = StubSession.login("13800000008")
        StubSession.bindMsgService()
        val chat = open(sender.getInt("uid").toString())

        Requester.post("coin/text", "send").addHeader("token", sender.getString("token"))
            .addParam("to_uid", 10003).addParam("content", "在吗").start()
        StubSession.awaitMain { chat.viewModel.messageList.value.orEmpty().any { it.data?.content == "在吗" } }

        assertEquals(listOf("在吗"), shownTexts(chat.binding.recyclerView))
        assertFalse(chat.viewModel.tipSource.value!!)
    }
}
