/*
 * Checks the moments page inside a bare FragmentActivity. The first test compares the first row's
 * content with entry 0 of StubSession's dynamic/list answer. The second creates a video moment and
 * six text moments, scrolls to the video, and checks that its cover hides once the scroll stops
 * and shows again on pause. Both tests add MainDynamicFragment with commitNow and then measure and
 * lay out the decor view themselves inside the awaited condition. The host field lets close() tear
 * down whatever activity a test left open.
 */
package com.pelvonor.chat.modules.index

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.modules.dynamic.adapter.DynamicAdapter
import com.pelvonor.chat.modules.dynamic.adapter.DynamicViewHolder
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainDynamicFragmentTest {

    /**
     * Holds the activity each test opens so that close() can tear it down even when an assertion
     * fails. The video test destroys its own activity and sets this back to null.
     */
    private var host: ActivityController<FragmentActivity>? = null

    @After
    fun close() {
        // The ?. chain does nothing when host is null, so a test that already destroyed its
        // activity is not paused a second time.
        host?.pause()?.stop()?.destroy()
    }

    /** The moments tab opens on the skin's moment page, which shows the server's newest moment. */
    @Test
    fun momentsTabShowsTheServersMoments() {
        StubSession.signIn("13800000006")
        // The expected text comes from the same endpoint and type the page loads
        // (data[0].content), so the test follows whatever the server's newest moment is.
        val newest = StubSession.post("dynamic/list", "type" to "dynamic").getJSONArray("data").getJSONObject(0).getString("content")
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host = controller
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, MainDynamicFragment()).commitNow()
        val root = controller.get().window.decorView
        StubSession.awaitMain {
            // A 4000-pixel height gives the list room to bind several rows, so the newest moment's
            // row exists without any scrolling.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 4000)
            find(root) { it.id == R.id.content && it is TextView && it.text.toString() == newest } != null
        }
    }

    /**
     * Scrolling the feed down to a video moment makes the rows that come into view anew, and the video
     * plays by itself once the scroll stops; it stops when the page pauses.
     */
    @Test
    fun theFeedPlaysTheVideoWhereTheScrollStopsUntilThePagePauses() {
        StubSession.signIn("13800000006")
        // The video moment is created first and the six text moments after it. With index 0 as
        // newest, the video sits below six rows and only comes into view by scrolling.
        StubSession.post("dynamic/create", "content" to "海边的浪", "video" to "assets/dynamic/sea.mp4", "video_cover" to "assets/dynamic/sea.jpg")
        repeat(6) { StubSession.post("dynamic/create", "content" to "今天的第${it + 1}件事") }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host = controller
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, MainDynamicFragment()).commitNow()
        val root = controller.get().window.decorView
        // Each check advances the main looper by 50 ms so the smooth scroll and any delayed play
        // step can run. It then re-lays out at 700 pixels high, short enough that the video row
        // starts off screen.
        fun laidOut(done: () -> Boolean) = StubSession.awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 700)
            done()
        }
        // Any non-empty content text means the first page of the feed has bound; only then are the
        // list and its adapter looked up.
        laidOut { find(root) { it.id == R.id.content && it is TextView && it.text.isNotEmpty() } != null }
        val list = find(root) { it.id == R.id.recyclerView && it is RecyclerView } as LoadMoreRecyclerView
        // dynamicList supplies the video's adapter position for the scroll. videoRow() looks only
        // at attached children, so it yields null while the row is off screen.
        val moments = (list.externalAdapter as DynamicAdapter).dynamicList
        fun videoRow() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .firstOrNull { it is DynamicViewHolder && it.dynamic.content == "海边的浪" } as DynamicViewHolder?

        list.smoothScrollToPosition(moments.indexOfFirst { it.content == "海边的浪" })
        // A GONE cover is taken as the sign that the video is playing.
        laidOut { videoRow()?.binding?.videoCover?.visibility == View.GONE }

        // The activity is only paused, not destroyed, so the same attached row can still be
        // checked: pausing must bring the cover back to VISIBLE.
        controller.pause()
        assertEquals(View.VISIBLE, videoRow()!!.binding.videoCover.visibility)
        controller.stop().destroy()
        // Cleared so that close() does not try to pause an activity that is already destroyed.
        host = null
    }
}
