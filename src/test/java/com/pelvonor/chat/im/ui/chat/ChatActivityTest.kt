package com.pelvonor.chat.im.ui.chat

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.R
import com.pelvonor.chat.im.db.AppDBHelper
import com.pelvonor.chat.im.db.entity.ChatEntity
import com.pelvonor.chat.im.repository.ChatListRepository
import com.pelvonor.chat.modules.main.AccostGiftDialog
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    private val opened = ArrayList<ActivityController<ChatActivity>>()

    /** The app's activity list outlives a test; the chats opened here leave it. */
    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
    }

    private fun open(uid: String, extras: (Intent) -> Intent = { it }): ChatActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = extras(Intent(app, ChatActivity::class.java).putExtra(ChatActivity.EXTRA_UID, uid))
        return Robolectric.buildActivity(ChatActivity::class.java, intent).setup().also { opened.add(it) }.get()
    }

    private fun shownTexts(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.im_message_text)?.text?.toString() }
    }

    /** Types the text and sends it; waits until the chat holds the server's message. */
    private fun send(chat: ChatActivity, text: String) {
        chat.binding.chatInput.text = text
        chat.binding.chatInput.binding.btnSend.performClick()
        StubSession.awaitMain {
            chat.viewModel.messageList.value.orEmpty().any { it.data?.content == text && !it.chat_text_id.startsWith("local_") }
        }
    }

    /** A text typed and sent goes through coin/text and shows in the chat as the server's message. */
    @Test
    fun aSentTextIsStoredAsTheServersMessageAndShown() {
        StubSession.signIn("13800000005")
        AppDBHelper.init(null)
        val chat = open("10002")

        send(chat, "晚上好")

        val sent = chat.viewModel.messageList.value!!.single { it.data?.content == "晚上好" }
        assertEquals(MessageState.NORMAL, sent.state)
        assertEquals("10002", sent.to_uid)
        assertEquals(listOf("晚上好"), shownTexts(chat.binding.recyclerView))
        assertEquals("", chat.binding.chatInput.text)
    }

    /** Chatting a user up with no greeting given sends the app's greeting and answers RESULT_OK. */
    @Test
    fun chattingUpWithoutAGreetingSendsTheAppsGreeting() {
        StubSession.signIn("13800000008")
        AppDBHelper.init(null)
        val greeting = StubSession.post("user/info", "infos" to "chat_accost_pop_info").getJSONObject("chat_accost_pop_info").getString("content")
        val chat = open("10003") { it.putExtra(ChatActivity.EXTRA_IS_HIT_ON, true).putExtra(ChatActivity.EXTRA_POSITION, 2) }

        StubSession.awaitMain { shadowOf(chat).resultCode == Activity.RESULT_OK }
        assertEquals(2, shadowOf(chat).resultIntent.getIntExtra("accostPosition", -1))
        StubSession.awaitMain { shownTexts(chat.binding.recyclerView) == listOf(greeting) }
    }

    /** Text typed and left unsent is kept as the chat's draft and put back when the chat opens again. */
    @Test
    fun aDraftIsPutBackWhenTheChatOpensAgain() {
        StubSession.signIn("13800000007")
        AppDBHelper.init(null)
        val first = open("10001")
        send(first, "在吗")
        first.binding.chatInput.text = "明天有空吗"
        opened.removeAt(0).pause().stop().destroy()
        val listed = ChatListRepository.getInstance().loadChat("10001")
        val observer = Observer<ChatEntity?> {}
        listed.observeForever(observer)
        StubSession.awaitMain { listed.value?.draft == "明天有空吗" }
        listed.removeObserver(observer)

        val again = open("10001")
        StubSession.awaitMain { again.binding.chatInput.text == "明天有空吗" }
    }

    /** A tap on a gift sent in the chat opens the gift's details (AccostGiftDialog). */
    @Test
    fun aTapOnAGiftMessageShowsTheGift() {
        StubSession.signIn("13800000005")
        AppDBHelper.init(null)
        val chat = open("10004")
        chat.binding.chatInput.binding.btnGift.performClick()
        val gifts = { chat.chatGiftDialogFragment?.dialog?.window?.decorView?.let { findList(it) } }
        StubSession.awaitMain { gifts()?.adapter?.itemCount ?: 0 > 0 }
        gifts()!!.apply { measure(0, 0); layout(0, 0, 1080, 600) }.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        StubSession.awaitMain { shownTexts(chat.binding.recyclerView).any { it.endsWith("玫瑰 x1") } }

        val list = chat.binding.recyclerView
        val text = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.im_message_text) }.single { it.text.endsWith("玫瑰 x1") }
        (text.parent as View).performClick()
        StubSession.awaitMain { chat.supportFragmentManager.findFragmentByTag("AccostGiftDialog") != null }
        val details = (chat.supportFragmentManager.findFragmentByTag("AccostGiftDialog") as AccostGiftDialog).requireView()
        assertEquals("玫瑰", details.findViewById<TextView>(R.id.gift_name).text.toString())
    }

    private fun findList(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findList(group.getChildAt(it)) } }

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
