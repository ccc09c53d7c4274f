/*
 * Drives MatchHistoryActivity against StubSession in four steps. It opens the history, checks the
 * first call row's name and duration, and clears the history through the confirm dialog. It then
 * opens a second screen to show that the server kept nothing and that the empty-state button
 * finishes the activity. Both screens are recorded in screens so closeScreens() destroys them.
 * findList and findText walk the view tree to reach the list and the clear button, neither of
 * which is looked up by id here.
 */
package com.pelvonor.chat.modules.index.dating

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MatchHistoryActivityTest {

    /**
     * Each activity built here is added to this list, so teardown reaches both the first and the
     * second screen even if an assertion fails between them.
     */
    private val screens = mutableListOf<ActivityController<MatchHistoryActivity>>()

    /** The app's activity list outlives a test; the screens opened here leave it. */
    @After
    fun closeScreens() {
        screens.forEach { it.pause().stop().destroy() }
    }

    /** The match history shows the user's calls from the server; clearing it empties it there too. */
    @Test
    fun historyListsTheCallsAndClearEmptiesItOnTheServer() {
        StubSession.signIn("13800000005")
        val first = Robolectric.buildActivity(MatchHistoryActivity::class.java).setup()
        screens.add(first)
        val activity = first.get()
        val list = activity.findViewById<View>(android.R.id.content).let { findList(it)!! }
        // single() fails the test unless the activity holds exactly one fragment. The adapter is
        // taken from that fragment so the test can wait on its item count.
        val rows = (activity.supportFragmentManager.fragments.single() as MatchHistoryFragment).adapter!!
        StubSession.awaitMain { rows.itemCount > 0 }
        // The list is measured and laid out by hand so that getChildAt returns bound rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(1) // after the list's header row
        assertEquals("小雨", row.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("通话时长：1分35秒", row.findViewById<TextView>(R.id.tvTime).text.toString())

        val clear = findText(activity.window.decorView, activity.getString(R.string.clear_empty))!!
        assertEquals(View.VISIBLE, clear.visibility)
        clear.performClick()
        // The clear button only opens a confirm dialog; the clear itself is sent when the dialog's
        // yes button is tapped.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.popConfirmYes).performClick()
        // Waits for both effects, an empty adapter and a hidden clear button, since both follow
        // the server's answer.
        StubSession.awaitMain { rows.itemCount == 0 && clear.visibility == View.GONE }

        // Opened again, the history stays empty: the server forgot the calls.
        val second = Robolectric.buildActivity(MatchHistoryActivity::class.java).setup()
        screens.add(second)
        val again = second.get()
        val clearAgain = findText(again.window.decorView, again.getString(R.string.clear_empty))!!
        // tvBtnMatch is read only after the wait shows it exists, because the empty state appears
        // once the history has loaded.
        val emptyButton = again.window.decorView.let { StubSession.awaitMain { it.findViewById<View>(R.id.tvBtnMatch) != null }; it.findViewById<View>(R.id.tvBtnMatch) }
        assertEquals(View.GONE, clearAgain.visibility)
        emptyButton.performClick()
        // The empty-state button finishes the screen rather than leaving it open.
        assertTrue(again.isFinishing)
    }

    /**
     * Depth-first search in child order that returns the first RecyclerView, or null if the tree
     * holds none.
     */
    private fun findList(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findList(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly; the first match in tree
     * order wins. Buttons can match too, since they are TextViews.
     */
    private fun findText(view: View, text: String): TextView? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
