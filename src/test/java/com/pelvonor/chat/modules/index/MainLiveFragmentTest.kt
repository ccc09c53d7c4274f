/*
 * Checks the live tab inside a bare FragmentActivity. The hot list shows the first nickname from
 * StubSession's live/list answer, and a tap on that row's avatar starts RoomActivity. Separately,
 * a clickable view inside the visible bannerLeftTop starts MyWebActivity with a rank page URL.
 * Each test stores its activity in host; close() destroys it and calls
 * RoomController.logoutBeforeRoom, so no room entered here carries into the next test.
 */
package com.pelvonor.chat.modules.index

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.webview.MyWebActivity
import com.pelvonor.chat.modules.room.activities.RoomActivity
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MainLiveFragmentTest {

    /**
     * Set by both tests and read only by close().
     */
    private var host: ActivityController<FragmentActivity>? = null

    @After
    fun close() {
        host?.pause()?.stop()?.destroy()
        // Runs after every test, including one that entered no room, since RoomController is
        // reached through getInstance() and outlives the test.
        RoomController.getInstance().logoutBeforeRoom()
    }

    /** The live tab opens on its picked "hot" list, which shows the server's live rooms; a tap on one enters the room. */
    @Test
    fun liveTabListsTheServersRoomsAndATapEntersOne() {
        StubSession.signIn("13800000006")
        // The expected nickname is row 0 of data.list for type hot, which is the list the tab
        // opens on.
        val top = StubSession.post("live/list", "type" to "hot").getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("nickname")
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host = controller
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, MainLiveFragment()).commitNow()
        val root = controller.get().window.decorView
        var row: View? = null
        StubSession.awaitMain {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 4000)
            // The row is the nickname's parent, because the avatar to tap is looked up inside it.
            // The var carries the view found inside the awaited block out to the code after it.
            row = find(root) { it.id == R.id.nickname && (it as TextView).text.toString() == top }?.parent as View?
            row != null
        }
        row!!.findViewById<View>(R.id.avatar).performClick()
        val app = RuntimeEnvironment.getApplication()
        // The room screen starts asynchronously. peekNextStartedActivity waits without consuming
        // the intent, so nextStartedActivity below still reads it.
        StubSession.awaitMain { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(RoomActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** The hot list's banner shows the server's adverts; a tap on one opens its page. */
    @Test
    fun aBannerTapOpensItsPage() {
        StubSession.signIn("13800000006")
        // also{} assigns host before the wait, so close() still tears the activity down if the
        // banner never appears.
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also {
            it.get().supportFragmentManager.beginTransaction().add(android.R.id.content, MainLiveFragment()).commitNow()
        }
        // The block yields null until a visible bannerLeftTop contains a view with a click
        // listener; that view is the one clicked.
        awaitLaidOut(host!!.get().window.decorView) { root ->
            find(root) { it.id == R.id.bannerLeftTop && it.visibility == View.VISIBLE }?.let { banner -> find(banner) { it.hasOnClickListeners() } }
        }.performClick()
        val web = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MyWebActivity::class.java.name, web.component!!.className)
        // Only a contains check is made, so the host and any query string may vary.
        assertTrue(web.getStringExtra("url")!!.contains("h5/rank.html"))
    }
}
