package com.pelvonor.chat.modules.main

import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.pelvonor.chat.MainTestSupport
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.me.MeFragment
import com.pelvonor.chat.modules.news.NewsFragment
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** The main screen of a signed-in user: the bottom tabs switch the pages. */
    @Test
    fun tabsSwitchThePages() {
        val nickname = StubSession.login("13800000005").getString("nickname")
        StubSession.signIn("13800000005")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().visible()
        val activity = controller.get()
        StubSession.awaitMain { activity.findViewById<ViewPager>(R.id.viewPager)?.adapter != null }
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)

        activity.findViewById<ImageView>(R.id.navMsg).performClick()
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
}
