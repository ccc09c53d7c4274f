/*
 * Opens MainActivity signed in, switches to the Me tab, and taps the coin records and the VIP
 * views. Each tap must start MyWebActivity with a URL built on the server's apiHost. The VIP store
 * page also sets PopChatHelper.inStore, and destroying a MyWebActivity built from that same intent
 * must clear the flag.
 */
package com.pelvonor.chat.modules.me

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.pelvonor.chat.MainTestSupport
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.webview.MyWebActivity
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.refactor.module.avchat.PopChatHelper
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {

    /**
     * The Me tab's coin records and VIP open the pages the server's skin gives for them; the store
     * holds the timed call pops back until its page closes.
     */
    @Test
    fun coinRecordsAndVipOpenTheSkinsPages() {
        StubSession.signIn("13800000005")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().visible()
        val activity = controller.get()
        StubSession.awaitMain { activity.findViewById<ViewPager>(R.id.viewPager)?.adapter != null }
        activity.findViewById<ImageView>(R.id.navMe).performClick()
        StubSession.awaitMain { activity.supportFragmentManager.fragments.any { it is MeFragment && it.isResumed } }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Keeps the most recent matching intent so that the store page can be rebuilt from it
        // below.
        var lastPage: Intent? = null
        fun opened(view: Int): String {
            activity.findViewById<View>(view).performClick()
            var page: Intent? = null
            StubSession.awaitMain {
                // generateSequence drains the started-activity queue until it returns null and
                // keeps the first MyWebActivity intent. Starts of other activities are skipped, so
                // they cannot be taken for the page.
                page = generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == MyWebActivity::class.java.name }
                page != null
            }
            // The URL is read under MyWebActivity.EXTRA_URL, and the matching intent is kept in
            // lastPage.
            return page!!.getStringExtra(MyWebActivity.EXTRA_URL)!!.also { lastPage = page }
        }
        val host = StubSession.server.apiHost()
        assertEquals(host + "h5/gold-details.html?type=sys_money", opened(R.id.v_lb))
        // to_guard_uid is empty, so the exact match requires the VIP button to send no guard uid.
        assertEquals(host + "h5/store.html?type=vip&to_guard_uid=", opened(R.id.tv_vip_open_new))
        assertTrue(PopChatHelper.inStore)
        // setup() followed by destroy() runs the page's whole lifecycle, after which inStore must
        // be false.
        Robolectric.buildActivity(MyWebActivity::class.java, lastPage).setup().destroy()
        assertFalse(PopChatHelper.inStore)
        MainTestSupport.settlePopLoading()
        controller.pause().stop().destroy()
    }
}
