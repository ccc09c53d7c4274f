package com.pelvonor.chat.modules.contact

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.me.FavActivity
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
class FavFragmentTest {

    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
    }

    /** The users I follow, as the server counts and lists them (newest first). */
    private fun favs(): Pair<String, List<String>> {
        // The window is attached before the page resumes and loads, as on a device (where no answer
        // can come in between); the list keeps only answers that reach a page on screen.
        val page = Robolectric.buildActivity(FavActivity::class.java).create().start().postCreate(null).visible().resume()
            .also { opened.add(it) }.get()
        val count = page.findViewById<TextView>(R.id.tvCount)
        StubSession.awaitMain { count.text.isNotEmpty() }
        val list = page.findViewById<RecyclerView>(R.id.fragmentRecyclerView)
        val names = (0 until list.adapter!!.itemCount).mapNotNull {
            list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.nickname)?.text?.toString()
        }
        return count.text.toString() to names
    }

    /** The follow list shows the users I follow, counted, the newest follow first. */
    @Test
    fun theFollowListShowsTheNewestFollowFirst() {
        StubSession.signIn("13800000006")
        val (before, names) = favs()
        val n = before.removePrefix(RuntimeEnvironment.getApplication().getString(R.string.fav_num)).trim().toInt()
        assertEquals(n, names.size)

        StubSession.post("user-fav/create", "fuid" to 10004)
        val (after, namesAfter) = favs()
        StubSession.post("user-fav/create", "fuid" to 10004)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fav_num) + (n + 1), after)
        assertEquals(listOf("晚晚") + names, namesAfter)
    }
}
