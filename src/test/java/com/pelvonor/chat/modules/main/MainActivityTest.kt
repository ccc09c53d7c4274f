/*
 * Runs MainActivity for a signed-in user. One test checks the finished-task strip and tab
 * switching through the bottom nav, and checks that the Me page shows the server's nickname. The
 * other closes the Me tab's invite banner, waits until system/skin reports it hidden, and starts
 * the activity again to see it stay hidden. The class has no @After, so each test calls
 * MainTestSupport.settlePopLoading() and destroys its own controllers.
 */
package com.pelvonor.chat.modules.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.pelvonor.chat.MainTestSupport
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.index.SystemSkinHelper
import com.pelvonor.chat.modules.me.MeFragment
import com.pelvonor.chat.modules.news.NewsFragment
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** The main screen of a signed-in user, shown with window focus: the user's finished task offers its reward; the bottom tabs switch the pages. */
    @Test
    fun tabsSwitchThePages() {
        // The nickname is read from login before signIn, so the value the Me page must show comes
        // from the server rather than a literal.
        val nickname = StubSession.login("13800000005").getString("nickname")
        StubSession.signIn("13800000005")
        // visible() makes the window visible, but window focus still has to be given by hand
        // below.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().visible()
        val activity = controller.get()
        // the system gives the shown screen window focus
        activity.window.callback.onWindowFocusChanged(true)
        // Polls until the task strip shows before reading its title and button text.
        StubSession.awaitMain { activity.findViewById<View>(R.id.newUserTaskLayout).visibility == View.VISIBLE }
        assertEquals("完成资料并发一条消息", activity.findViewById<TextView>(R.id.newUserTaskTitle).text.toString())
        assertEquals("领取", activity.findViewById<TextView>(R.id.drawBtn).text.toString())
        // The pager's adapter may not be set when setup returns, so the test waits for it before
        // switching tabs.
        StubSession.awaitMain { activity.findViewById<ViewPager>(R.id.viewPager)?.adapter != null }
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)

        activity.findViewById<ImageView>(R.id.navMsg).performClick()
        // Item 3 holds NewsFragment and item 4 MeFragment. The resumed check proves the shown
        // fragment changed, not just the pager index.
        StubSession.awaitMain { pager.currentItem == 3 }
        assertTrue(activity.supportFragmentManager.fragments.any { it is NewsFragment && it.isResumed })
        activity.findViewById<ImageView>(R.id.navMe).performClick()
        StubSession.awaitMain { pager.currentItem == 4 }
        assertTrue(activity.supportFragmentManager.fragments.any { it is MeFragment && it.isResumed })
        // the Me page shows the user's own profile from the server
        StubSession.awaitMain { activity.findViewById<TextView>(R.id.tv_nickname).text.toString() == nickname }
        activity.findViewById<ImageView>(R.id.navHome).performClick()
        StubSession.awaitMain { pager.currentItem == 0 }
        assertEquals(0, pager.currentItem)
        MainTestSupport.settlePopLoading()
        controller.pause().stop().destroy()
    }

    /** The Me tab's invite banner, once its button is used, stays closed the next time the app starts. */
    @Test
    fun aClosedInviteBannerStaysClosed() {
        StubSession.signIn("13800000007")
        // Stands for a fresh app start: it clears the skin, builds a new MainActivity, waits for
        // the pager, opens Me, and waits for both a skin value and the banner view.
        fun meTab(): ActivityController<MainActivity> {
            SystemSkinHelper.clearSystemSkin() // a new start of the app holds no skin yet
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup().visible()
            StubSession.awaitMain { controller.get().findViewById<ViewPager>(R.id.viewPager)?.adapter != null }
            controller.get().findViewById<ImageView>(R.id.navMe).performClick()
            StubSession.awaitMain { SystemSkinHelper.systemSkinModeLiveData.value != null && controller.get().findViewById<View>(R.id.cl_inviter) != null }
            return controller
        }
        val first = meTab()
        val banner = first.get().findViewById<View>(R.id.cl_inviter)
        assertEquals(View.VISIBLE, banner.visibility)
        first.get().findViewById<View>(R.id.btn_inviter).performClick()
        // Checked right after the click with no wait, so the banner must hide at once.
        assertEquals(View.GONE, banner.visibility)
        // Polls the server until the first top_bar entry of the mime page has is_show 0, which
        // proves the close was saved where the next start reads it.
        StubSession.awaitMain { StubSession.post("system/skin").getJSONObject("data").getJSONObject("pages").getJSONObject("mime")
            .getJSONArray("top_bar").getJSONObject(0).optInt("is_show") == 0 }
        MainTestSupport.settlePopLoading()
        // The first activity is destroyed before the second start, so the two never live together.
        first.pause().stop().destroy()

        val again = meTab()
        assertEquals(View.GONE, again.get().findViewById<View>(R.id.cl_inviter).visibility)
        MainTestSupport.settlePopLoading()
        again.pause().stop().destroy()
        // Cleared again so the skin fetched here does not reach later tests.
        SystemSkinHelper.clearSystemSkin()
    }
}
