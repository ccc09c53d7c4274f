/*
 * Hosts IndexFavFragment2 in a bare FragmentActivity and lays its list out until at least four
 * rows have nicknames. It then checks their order: the user's one favourite comes first, followed
 * by the recommended near users.
 */
package com.pelvonor.chat.modules.index

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class IndexFavFragment2Test {

    private var host: ActivityController<FragmentActivity>? = null

    @After
    fun close() {
        host?.pause()?.stop()?.destroy()
    }

    /** The fav tab lists the user's one favourite, then, as there are few, the near users recommended. */
    @Test
    fun favTabListsFavouritesThenRecommendations() {
        StubSession.signIn("13800000006")
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host = controller
        // commitNow attaches the fragment synchronously, so its recyclerView can be found on the
        // next line.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, IndexFavFragment2()).commitNow()
        val list = controller.get().findViewById<RecyclerView>(R.id.recyclerView)
        var names = listOf<String>()
        StubSession.awaitMain {
            // The list is laid out 6000 px tall, so that at least four rows become children. A
            // RecyclerView creates child views only for rows that fit.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 6000)
            // Children without a nickname view are skipped by mapNotNull, so only user rows are
            // counted.
            names = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.nickname)?.text?.toString() }
            names.size >= 4
        }
        // The first name is the favourite and the remaining three are recommendations, in the
        // order the server gave.
        assertEquals(listOf("小雨", "安琪", "晚晚", "糖糖"), names)
    }
}
