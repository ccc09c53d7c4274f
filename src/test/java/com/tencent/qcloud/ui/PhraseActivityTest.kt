/*
 * Runs the phrase flow end to end through ChatActivity and PhraseActivity against the stub server.
 * The test adds a phrase from the chat's panel and then taps it to send it. It then edits the
 * phrase from the manager screen and checks that the manager lists only the new text when it
 * returns to the top. Screens that the app starts are only recorded as intents, so start builds
 * each one from the last recorded intent and keeps its controller.
 */
package com.tencent.qcloud.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.im.db.AppDBHelper
import com.pelvonor.chat.im.ui.chat.ChatActivity
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhraseActivityTest {

    /**
     * Keeps every controller that start builds, so close can pause, stop and destroy each one
     * after the test.
     */
    private val opened = ArrayList<ActivityController<out Activity>>()

    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
    }

    private fun <T : Activity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()

    /** Waits like StubSession.awaitMain, letting the main looper's clock run (the screens close after a delay). */
    private fun await(done: () -> Boolean) = StubSession.awaitMain {
        // Moves the looper's clock on by 20 ms per poll, so delayed tasks such as a screen's
        // closing can run. Plain awaitMain only runs tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        done()
    }

    private fun texts(list: RecyclerView, id: Int): List<String> {
        // Nothing lays the list out in the test, so it is measured and laid out on a 1080x1920
        // area here. Without this, rows bound since the last layout would not yet be children.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // mapNotNull drops rows without that TextView, such as the manager's header row.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    /** The row showing the text (in the manager's list, the row after the header row). */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvText)?.text?.toString() == text }

    /**
     * The chat's phrase panel: a phrase added there is saved on the server, listed in the panel and
     * sent with a tap; the manager edits it and, back on top, lists the saved text.
     */
    @Test
    fun aPhraseAddedFromTheChatIsListedSentAndEdited() {
        StubSession.signIn("13800000002")
        AppDBHelper.init(null)
        val chat = start(ChatActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
            .putExtra(ChatActivity.EXTRA_UID, "10007"))
        chat.binding.chatInput.binding.icon3.performClick()
        val panel = chat.findViewById<View>(R.id.flPhrase)
        panel.findViewById<View>(R.id.tvAdd).performClick()

        // The chat only recorded the intent, so the editor screen is built from it here.
        val add = start(PhraseActivity::class.java, shadowOf(chat).nextStartedActivity)
        add.findViewById<TextView>(R.id.editor).text = "今天下班一起吃饭吗"
        add.findViewById<TextView>(R.id.tvFinish).performClick()
        await { add.isFinishing }

        val phrases = panel.findViewById<RecyclerView>(R.id.rcPhrase)
        chat.binding.chatInput.updateView(ChatInput.InputMode.NONE)
        StubSession.awaitMain { texts(phrases, R.id.tvText).contains("今天下班一起吃饭吗") }
        row(phrases, "今天下班一起吃饭吗").performClick()
        // Only a message with the phrase whose chat_text_id does not start with local_ ends the
        // wait, so an entry with a local_ id is not enough.
        StubSession.awaitMain {
            chat.viewModel.messageList.value.orEmpty().any { it.data?.content == "今天下班一起吃饭吗" && !it.chat_text_id.startsWith("local_") }
        }

        panel.findViewById<View>(R.id.tvManager).performClick()
        val manager = start(PhraseActivity::class.java, shadowOf(chat).nextStartedActivity)
        // opened.last() is the manager's controller, kept so the test can drive its lifecycle.
        val managerScreen = opened.last()
        val rows = manager.findViewById<RecyclerView>(R.id.fragmentRecyclerView)
        StubSession.awaitMain { texts(rows, R.id.tvText).contains("今天下班一起吃饭吗") }
        row(rows, "今天下班一起吃饭吗").findViewById<View>(R.id.tvEdit).performClick()
        // The manager is paused and stopped as if the edit screen covered it, and later restarted
        // and resumed. The new text is expected to appear on that return to the top.
        managerScreen.pause().stop()
        val edit = start(PhraseActivity::class.java, shadowOf(manager).nextStartedActivity)
        // The edit screen must open already filled with the chosen phrase.
        assertEquals("今天下班一起吃饭吗", edit.findViewById<TextView>(R.id.editor).text.toString())
        edit.findViewById<TextView>(R.id.editor).text = "改天吧"
        edit.findViewById<TextView>(R.id.tvFinish).performClick()
        await { edit.isFinishing }

        managerScreen.restart().resume()
        StubSession.awaitMain { texts(rows, R.id.tvText).contains("改天吧") }
        // The old text must be gone, so the edit is expected to replace the phrase rather than add
        // a second one.
        assertFalse(texts(rows, R.id.tvText).contains("今天下班一起吃饭吗"))
    }
}
