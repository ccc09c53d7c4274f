/*
 * Runs FactionActivity end to end under Robolectric against StubSession's server. Each test signs
 * in a seeded account, builds the activity, clicks real views, and then checks two things: what
 * the screen shows, and what the server reports back through user/info or squad_detail. Every
 * controller a test builds goes into opened, so that close() tears it down after the test. This
 * includes the CreateFactionActivity built from the intent that the list screen started. The lists
 * fill asynchronously, so the tests wait on bound view holders or on the externalAdapter count
 * before reading rows.
 */
package com.pelvonor.chat.modules.faction

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.LoadMoreRecyclerView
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FactionActivityTest {

    /**
     * Typed with a star projection so one list can hold both the FactionActivity and
     * CreateFactionActivity controllers.
     */
    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        // Walks each controller through pause, stop and destroy, in lifecycle order. It also runs
        // after a failed assertion, because @After methods still run.
        opened.forEach { it.pause().stop().destroy() }
    }

    /**
     * Fetches the signed-in user's fields named by infos. Callers read the answer under the same
     * key, as in info("squad_list").getJSONArray("squad_list").
     */
    private fun info(infos: String) = StubSession.post("user/info", "infos" to infos)

    /**
     * Someone in no faction sees the factions to join and asks to join one (the server keeps the
     * request); then creates a faction of their own, and the screen turns to it.
     */
    @Test
    fun asksToJoinAFactionThenCreatesOne() {
        StubSession.signIn("13800000001")
        val page = Robolectric.buildActivity(FactionActivity::class.java).setup().also { opened.add(it) }.get()
        // Waits for a bound holder at position 0. Before the first answer arrives the adapter has
        // no rows, and the single() below would throw.
        StubSession.awaitMain { page.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0) != null }
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Only positions with a bound holder are kept, because mapNotNull drops the others.
        // single() fails if the faction is missing or appears twice.
        val row = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .single { it.findViewById<TextView>(R.id.name)?.text == "星光帮" }
        row.findViewById<View>(R.id.applyJoinButton).performClick()
        // The join is checked on the server rather than the screen: the matching squad_list entry
        // must have has_submitted set to true.
        StubSession.awaitMain {
            val squads = info("squad_list").getJSONArray("squad_list")
            (0 until squads.length()).any { squads.getJSONObject(it).getString("name") == "星光帮" && squads.getJSONObject(it).getBoolean("has_submitted") }
        }

        // Moves the main looper 2 s forward, so tasks that the join step scheduled within that
        // window run before the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        page.findViewById<View>(R.id.createFactionButton).performClick()
        // The create button starts its screen for a result with request code 1. That same intent
        // then builds CreateFactionActivity.
        val started = shadowOf(page).nextStartedActivityForResult
        assertEquals(1, started.requestCode)
        val create = Robolectric.buildActivity(CreateFactionActivity::class.java, started.intent).setup().also { opened.add(it) }.get()
        create.findViewById<EditText>(R.id.factionNameEdit).setText("晚风帮")
        create.findViewById<View>(R.id.createButton).performClick()
        // The create screen finishing is the signal that it took the name. The server's
        // squad_detail is then expected to carry it.
        StubSession.awaitMain { create.isFinishing }
        assertEquals("晚风帮", info("squad_detail").getJSONObject("squad_detail").getString("name"))

        // Robolectric does not route the result back by itself. receiveResult hands RESULT_OK,
        // matched to the started intent, to the list screen.
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, null)
        StubSession.awaitMain { page.supportFragmentManager.fragments.any { it is MyFactionFragment } }
        // Checks that MyFactionFragment replaced the list fragment rather than being added beside
        // it.
        assertTrue(page.supportFragmentManager.fragments.none { it is FactionListFragment })
    }

    /**
     * The owner of a faction sets an announcement with an ampersand, a hash and a space in it; the
     * screen reports success and the server keeps the whole text.
     */
    @Test
    fun setsAnAnnouncementWithAmpersandHashAndSpace() {
        // This account is expected to already own a faction, so the page opens straight on
        // MyFactionFragment.
        StubSession.signIn("13800000004")
        val page = Robolectric.buildActivity(FactionActivity::class.java).setup().also { opened.add(it) }.get()
        StubSession.awaitMain { page.supportFragmentManager.fragments.any { it is MyFactionFragment } }
        page.findViewById<View>(R.id.editFactionAnnouncementButton).performClick()
        // The edit button's dialog is the most recent one shown, and ShadowDialog returns that
        // one.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.selectDialogInput).setText("周六8点&带飞 #1")
        dialog.findViewById<View>(R.id.selectDialogPositive).performClick()
        // The toast is compared with the set_success resource string rather than a fixed literal.
        StubSession.awaitMain { ShadowToast.getTextOfLatestToast() == page.getString(R.string.set_success) }
        // An exact round trip shows that the ampersand, the hash and the space all survived the
        // request encoding.
        assertEquals("周六8点&带飞 #1", info("squad_detail").getJSONObject("squad_detail").getString("broadcast"))
    }

    /** With more factions than one page holds, scrolling to the end of the first page loads the next. */
    @Test
    fun scrollingToTheEndOfAFullPageLoadsTheNextFactions() {
        (100 until 150).forEach {
            // Each of the 50 owners logs in and creates one faction with their own token. This
            // makes sure the listing runs past one page.
            val owner = StubSession.login("13900000$it")
            StubSession.post("squad/create", "name" to "帮派$it", token = owner.getString("token"))
        }
        StubSession.signIn("13900000200")
        val page = Robolectric.buildActivity(FactionActivity::class.java).setup().also { opened.add(it) }.get()
        // A full first page is expected to hold 50 rows.
        StubSession.awaitMain { page.findViewById<LoadMoreRecyclerView>(R.id.recyclerView)?.externalAdapter?.itemCount == 50 }

        val list = page.findViewById<LoadMoreRecyclerView>(R.id.recyclerView)
        // Scrolling to position 49, the last row of the full page, is what should trigger the next
        // load.
        list.scrollToPosition(49)
        // A count above 50 shows the second page was appended after the first.
        StubSession.awaitMain { list.externalAdapter!!.itemCount > 50 }
    }
}
