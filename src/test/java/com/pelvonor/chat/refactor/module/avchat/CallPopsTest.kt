package com.pelvonor.chat.refactor.module.avchat

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Observer
import com.pelvonor.chat.im.db.AppDBHelper
import com.pelvonor.chat.im.repository.MessageRepository
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.refactor.R
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The pops that offer calls and chats: the timed invite, the dial-back pop of a push, a man's accost pop. */
@RunWith(RobolectricTestRunner::class)
class CallPopsTest {

    private var host: ActivityController<out Activity>? = null

    @After
    fun closeHost() {
        host?.pause()?.stop()?.destroy()
    }

    private fun openHost(): Activity = Robolectric.buildActivity(Activity::class.java).setup().also { host = it }.get()

    /** Waits for a popup (other than an earlier one) showing the view id and gives it. */
    private fun popupWith(id: Int, earlier: PopupWindow? = null): PopupWindow {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        StubSession.awaitMain {
            app.latestPopupWindow?.run { this !== earlier && isShowing && contentView.findViewById<View>(id) != null } == true
        }
        return app.latestPopupWindow
    }

    /** A man's accost (coin/text from chat_accost) pops up for the woman over MQTT. */
    private fun accostPop(woman: String, man: org.json.JSONObject): PopupWindow {
        val me = StubSession.signIn(woman)
        AppDBHelper.init(null)
        openHost()
        StubSession.bindMsgService()
        StubSession.post("coin/text", "to_uid" to me, "content" to "认识一下", "from" to "chat_accost", token = man.getString("token"))
        return popupWith(R.id.tvBtnCall)
    }

    /**
     * A man's ordinary start (the other pops seen on earlier ones): 10 s after the pop list, the
     * timed invite shows the woman the server offers; refusing closes it.
     */
    @Test
    fun theTimedInviteShowsTheOfferedWoman() {
        StubSession.signIn("13800000007")
        val pops = StubSession.post("pop/list", "position" to "index").getJSONArray("data")
        (0 until pops.length()).forEach { StubSession.post("pop/notify", "name" to pops.getJSONObject(it).getString("name")) }
        host = Robolectric.buildActivity(MainActivity::class.java).setup().visible()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        StubSession.awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            app.latestPopupWindow?.contentView?.findViewById<View>(R.id.btnRefuse) != null
        }
        val pop = popupWith(R.id.btnRefuse)
        val offered = StubSession.post("user/info", "uid" to AVChatManager.beCalledId, "infos" to "nickname").getString("nickname")
        assertEquals(offered, pop.contentView.findViewById<TextView>(R.id.tvName).text.toString())

        pop.contentView.findViewById<View>(R.id.btnRefuse).performClick()
        StubSession.awaitMain { !pop.isShowing }
        assertEquals(0, AVChatManager.beCalledId)
    }

    /** Two taps on call pushes: each dial-back pop shows the woman its own room/join-dating offered. */
    @Test
    fun eachDialBackPopShowsItsOwnOffer() {
        StubSession.signIn("13800000006")
        val activity = openHost()
        val titles = StubSession.post("room/dating-user-list").getJSONArray("list").let { list ->
            (0 until list.length()).map { activity.getString(R.string.avchat_push_pop_title, list.getJSONObject(it).getString("nickname")) }
        }

        PopChatHelper.checkPopChat(activity, true)
        val first = popupWith(R.id.pushIgnore)
        val firstTitle = first.contentView.findViewById<TextView>(R.id.pushTitle).text.toString()
        first.contentView.findViewById<View>(R.id.pushIgnore).performClick()
        PopChatHelper.checkPopChat(activity, true)
        val second = popupWith(R.id.pushIgnore, first)
        val secondTitle = second.contentView.findViewById<TextView>(R.id.pushTitle).text.toString()
        second.contentView.findViewById<View>(R.id.pushIgnore).performClick()

        assertTrue(titles.containsAll(listOf(firstTitle, secondTitle)))
        assertNotEquals(firstTitle, secondTitle)
    }

    /**
     * A man's accost pops up his name and city for the woman; its 立即聊 sends him the app's greeting,
     * and it is stored in her chat with him.
     */
    @Test
    fun theAccostPopsChatNowSendsTheGreeting() {
        val man = StubSession.login("13800000005")
        val city = StubSession.post("user/info", "infos" to "city", token = man.getString("token")).getString("city")
        val pop = accostPop("13800000002", man)
        assertEquals(man.getString("nickname") + " · " + city, pop.contentView.findViewById<TextView>(R.id.tvName).text.toString())
        val greeting = StubSession.post("user/info", "infos" to "chat_accost_pop_info").getJSONObject("chat_accost_pop_info").getString("content")
        pop.contentView.findViewById<View>(R.id.tvBtnCall).performClick()
        assertTrue(!pop.isShowing)

        val stored = MessageRepository.getInstance().loadMessages(man.getInt("uid").toString(), 1, 20)
        var messages: List<Message> = emptyList()
        val observer = Observer<List<Message>> { messages = it }
        stored.observeForever(observer)
        StubSession.awaitMain { messages.any { it.data?.content == greeting && it.uid != man.getInt("uid").toString() } }
        stored.removeObserver(observer)
    }

    /** Declining the accost pop tells the server whom it declined: both match histories note him. */
    @Test
    fun decliningTheAccostPopNamesItsUser() {
        val man = StubSession.login("13800000008")
        val pop = accostPop("13800000004", man)
        val myToken = StubSession.login("13800000004").getString("token")
        val logs = { StubSession.post("dating/chat-log", token = myToken).getJSONArray("data") }
        val before = logs().length()
        pop.contentView.findViewById<View>(R.id.ivCancel).performClick()

        StubSession.awaitMain { logs().length() > before }
        assertEquals(man.getInt("uid").toString(), logs().getJSONObject(0).getJSONObject("user").getString("id"))
    }
}
