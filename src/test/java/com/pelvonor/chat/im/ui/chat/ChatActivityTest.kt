package com.pelvonor.chat.im.ui.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.RequestQueue
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.R
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.im.db.AppDBHelper
import com.pelvonor.chat.im.db.entity.ChatEntity
import com.pelvonor.chat.im.repository.ChatListRepository
import com.pelvonor.chat.modules.main.AccostGiftDialog
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.refactor.net.StubSession
import com.tencent.qcloud.timchat.utils.MediaUtil
import java.io.File
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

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

    /**
     * A chat opened to greet a user and then recreated from its saved state (a rotation) keeps the
     * one greeting: the new activity sends nothing, so the server charges once and the chat shows it once.
     */
    @Test
    fun aRecreatedGreetingChatDoesNotSendTheGreetingAgain() {
        StubSession.signIn("13800000008")
        AppDBHelper.init(null)
        val app = RuntimeEnvironment.getApplication()
        ChatActivity.toChat(app, "10003", isHitOn = true, msgContent = "周末一起去爬山吗")
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { opened.add(it) }
        StubSession.awaitMain { shownTexts(chat.get().binding.recyclerView) == listOf("周末一起去爬山吗") }
        val coins = StubSession.post("user/info", "infos" to "coins").getInt("coins")

        // The app's sends go through its Volley queue: wait until whatever the recreated chat sent is answered.
        val pending = ConcurrentHashMap.newKeySet<Any>()
        val listener = RequestQueue.RequestEventListener { request, event ->
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.add(request)
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.remove(request)
        }
        MySingleton.getInstance().requestQueue.addRequestEventListener(listener)
        try {
            chat.recreate()
            StubSession.awaitMain { pending.isEmpty() }
        } finally {
            MySingleton.getInstance().requestQueue.removeRequestEventListener(listener)
        }

        assertEquals(coins, StubSession.post("user/info", "infos" to "coins").getInt("coins"))
        assertEquals(listOf("周末一起去爬山吗"), shownTexts(chat.get().binding.recyclerView))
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

    /** 13800000003's chat with 13800000008, who writes from the server over MQTT: that user's sign-in and the chat. */
    private fun openChatWithWriter(): Pair<org.json.JSONObject, ChatActivity> {
        StubSession.signIn("13800000003")
        AppDBHelper.init(null)
        val sender = StubSession.login("13800000008")
        StubSession.bindMsgService()
        return sender to open(sender.getInt("uid").toString())
    }

    /** A chat_text the server publishes over MQTT is stored and shows in the open chat with its sender. */
    @Test
    fun aMessageArrivingOverMqttShowsInTheOpenChat() {
        val (sender, chat) = openChatWithWriter()

        Requester.post("coin/text", "send").addHeader("token", sender.getString("token"))
            .addParam("to_uid", 10003).addParam("content", "在吗").start()
        StubSession.awaitMain { chat.viewModel.messageList.value.orEmpty().any { it.data?.content == "在吗" } }

        assertEquals(listOf("在吗"), shownTexts(chat.binding.recyclerView))
        assertFalse(chat.viewModel.tipSource.value!!)
    }

    private fun touch(view: android.view.View, action: Int) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0))
    }

    /**
     * Holding the voice panel records; a take under 5 s is refused with the app's toast, a longer
     * one is uploaded and goes out through coin/text as a voice message of its length.
     */
    @Test
    fun aHeldVoiceTakeIsUploadedAndSent() {
        StubSession.signIn("13800000005")
        AppDBHelper.init(null)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val chat = open("10002")
        chat.binding.chatInput.binding.btnVoiceRl.performClick()
        val panel = chat.binding.chatInput.binding.voicePanel

        touch(panel, MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        touch(panel, MotionEvent.ACTION_UP)
        assertEquals(app.getString(R.string.voice_sign_too_short), ShadowToast.getTextOfLatestToast())

        touch(panel, MotionEvent.ACTION_DOWN)
        // What the microphone recorded (the recorder here writes no sound of its own).
        val recorder = com.tencent.qcloud.ui.VoiceSendingView::class.java.getDeclaredField("recorder").apply { isAccessible = true }
            .get(chat.binding.voiceSendingView) as com.tencent.qcloud.timchat.utils.RecorderUtil
        File(recorder.filePath).writeBytes(ByteArray(64) { 1 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        touch(panel, MotionEvent.ACTION_UP)
        StubSession.awaitMain {
            chat.viewModel.messageList.value.orEmpty().any { it.data?.type == "voice" && it.state == MessageState.NORMAL && !it.chat_text_id.startsWith("local_") }
        }
        val sent = chat.viewModel.messageList.value!!.single { it.data?.type == "voice" }.data!!
        assertEquals("6000", sent.length)
        assertTrue(sent.filename!!.isNotEmpty())
    }

    /** The writer sends this content over MQTT; waits until the open chat shows a view of that id. */
    private fun receiveFromWriter(content: String, shownId: Int): Pair<RecyclerView, ChatActivity> {
        val (sender, chat) = openChatWithWriter()
        StubSession.post("coin/text", "to_uid" to 10003, "content" to content, token = sender.getString("token"))
        val list = chat.binding.recyclerView
        StubSession.awaitMain {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            list.findViewById<View>(shownId) != null
        }
        return list to chat
    }

    /** A voice message from the other user arrives over MQTT and plays from the asset host on a tap. */
    @Test
    fun aReceivedVoiceMessagePlaysOnTap() {
        val (_, chat) = receiveFromWriter("{\"type\":\"voice\",\"filename\":\"voice/1.aac\",\"length\":\"3000\"}", R.id.im_message_voice)
        val voice = chat.binding.recyclerView.findViewById<TextView>(R.id.im_message_voice)
        assertEquals("3\"", voice.text.toString())
        val url = com.pelvonor.chat.utils.OtherUtils.getFileUrl("voice/1.aac")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3000, 0))
        voice.performClick()
        assertEquals(DataSource.toDataSource(url), shadowOf(MediaUtil.getInstance().player).dataSource)
        assertTrue(MediaUtil.getInstance().player.isPlaying)
    }

    /** A received video tapped off Wi-Fi asks about data use; the question survives a rotation of the chat. */
    @Test
    fun theDataUseQuestionOverAVideoSurvivesTheChatBeingRecreated() {
        val (list, chat) = receiveFromWriter("{\"type\":\"video\",\"filename\":\"video/1.mp4\",\"cover\":\"video/1.jpg\",\"length\":\"5000\"}",
            R.id.message_item_thumb_thumbnail)
        list.findViewById<View>(R.id.leftMessage).performClick()
        StubSession.awaitMain { chat.supportFragmentManager.findFragmentByTag("ModelNetTipDialog") != null }

        val recreated = opened.last().recreate().get()
        assertTrue(recreated.supportFragmentManager.findFragmentByTag("ModelNetTipDialog") is ModelNetTipDialog)
    }

    /**
     * The emoji panel's second tab holds the server's sticker pack: a long press opens the enlarged
     * preview above the sticker (closed when the finger lifts), a tap sends the sticker.
     */
    @Test
    fun aStickerFromTheServersPackPreviewsAndSends() {
        StubSession.signIn("13800000005")
        AppDBHelper.init(null)
        val chat = open("10002")
        val input = chat.binding.chatInput.binding
        input.btnEmoticon.performClick()
        StubSession.awaitMain { input.emotionTab.adapter!!.itemCount == 2 }
        input.root.measure(0, 0)
        input.root.layout(0, 0, 1080, 1920)
        input.emotionTab.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        input.listViewGifface.measure(0, 0)
        input.listViewGifface.layout(0, 0, 1080, 600)
        val sticker = input.listViewGifface.findViewHolderForAdapterPosition(0)!!.itemView as android.widget.ImageView
        assertEquals("开心", sticker.contentDescription)

        sticker.performLongClick()
        val preview = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as com.tencent.qcloud.ui.EmotionPreviewPopupWindow
        assertTrue(preview.isShowing)
        touch(sticker, MotionEvent.ACTION_UP)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertFalse(preview.isShowing)

        sticker.performClick()
        StubSession.awaitMain {
            chat.viewModel.messageList.value.orEmpty().any { it.data?.type == "emotion" && !it.chat_text_id.startsWith("local_") }
        }
        assertEquals("assets/emotion/1/101.webp", chat.viewModel.messageList.value!!.single { it.data?.type == "emotion" }.data!!.filename)
    }
}
