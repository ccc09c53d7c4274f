/*
 * Exercises the search screen against the stub server. One test types a nickname, fires the
 * keyboard's search action, and checks the match row, the saved history, and that the row's accost
 * button opens a chat with uid 10004. After the chat screen reports success, its result is fed
 * back so the row's button switches to the chat label. The other test checks that the
 * visited-users list's first user row starts a chat carrying the greeting text and the hit-on
 * flag. Both tests skip row 0, which is a header row.
 */
package com.pelvonor.chat.modules.search

import android.app.Activity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.im.db.AppDBHelper
import com.pelvonor.chat.im.repository.SearchHistoryRepository
import com.pelvonor.chat.im.ui.chat.ChatActivity
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    /**
     * Holds the one search screen a test opens so close() can tear it down; it is null when a test
     * opened none.
     */
    private var opened: ActivityController<SearchActivity>? = null

    @After
    fun close() {
        opened?.pause()?.stop()?.destroy()
    }

    /**
     * A search by nickname lists the server's match and is remembered; the match's accost button
     * opens the chat with that very user (the row after the list's header row is the first user),
     * and once the greeting went out the row offers a chat instead.
     */
    @Test
    fun findsUsersByNicknameAndAccostsTheOneTapped() {
        StubSession.signIn("13800000008")
        // Set up before the screen opens; the search history asserted below is read back through
        // its repository.
        AppDBHelper.init(null)
        val screen = Robolectric.buildActivity(SearchActivity::class.java).setup().also { opened = it }.get()
        val box = screen.findViewById<EditText>(R.id.im_search_box)
        box.setText("晚晚")
        // Setting the text alone does not search; the editor action stands in for pressing the
        // keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Position 1 is the first user row, after the header at 0; its holder exists only once the
        // results are bound.
        StubSession.awaitMain { screen.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(1) != null }
        val row = screen.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("晚晚", row.findViewById<TextView>(R.id.nickname).text.toString())
        // The history entry carries the query text, which here is the same as the match's
        // nickname.
        assertTrue(SearchHistoryRepository.getInstance().loadAll().value!!.any { it.name == "晚晚" })

        val accost = row.findViewById<TextView>(R.id.im_search_accost)
        assertEquals(screen.getString(R.string.im_search_accost), accost.text.toString())
        accost.performClick()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, intent.component!!.className)
        assertEquals("10004", intent.getStringExtra(ChatActivity.EXTRA_UID))

        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup()
        // The chat screen sets RESULT_OK by itself once the greeting is sent, so the test waits
        // for that result code.
        StubSession.awaitMain { shadowOf(chat.get()).resultCode == Activity.RESULT_OK }
        // Results are not passed between activities automatically here, so the chat's result
        // intent is handed back to the search screen by hand; the row is then expected to change
        // its button.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, shadowOf(chat.get()).resultIntent)
        // The chat is torn down here because it is not held in opened, so the after hook would not
        // close it.
        chat.pause().stop().destroy()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        StubSession.awaitMain {
            // The label changes only after the result is handled, so the text is polled rather
            // than read once.
            list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.im_search_accost)?.text.toString() ==
                screen.getString(R.string.im_search_chat)
        }
    }

    /** The users whose rooms the user visited are listed under the search box; one not written to yet is accosted with the greeting. */
    @Test
    fun aVisitedUserIsAccostedWithTheGreeting() {
        StubSession.signIn("13800000005")
        val screen = Robolectric.buildActivity(SearchActivity::class.java).setup().also { opened = it }.get()
        val visited = screen.findViewById<RecyclerView>(R.id.liveListHistory)
        // The visited list loads from the server after setup, so the test waits until its first
        // user row is bound.
        StubSession.awaitMain { visited.findViewHolderForAdapterPosition(1) != null }
        val row = visited.findViewHolderForAdapterPosition(1)!!.itemView // after the header row
        assertEquals("小雨", row.findViewById<TextView>(R.id.nickname).text.toString())
        val accost = row.findViewById<TextView>(R.id.im_search_accost)
        assertEquals(screen.getString(R.string.im_search_accost), accost.text.toString())
        accost.performClick()
        val chat = shadowOf(screen).nextStartedActivity
        assertEquals("10001", chat.getStringExtra(ChatActivity.EXTRA_UID))
        // Unlike the search test, this accost carries the hit-on flag and the greeting text as
        // extras, for a user not written to yet.
        assertTrue(chat.getBooleanExtra(ChatActivity.EXTRA_IS_HIT_ON, false))
        assertEquals("你好呀，可以认识一下吗？", chat.getStringExtra(ChatActivity.EXTRA_MSG_CONTENT))
    }
}
