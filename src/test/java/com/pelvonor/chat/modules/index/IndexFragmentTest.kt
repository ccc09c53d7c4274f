package com.pelvonor.chat.modules.index

import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.webview.MyWebActivity
import com.pelvonor.chat.modules.index.dating.IndexMatchFragment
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
class IndexFragmentTest {

    private var host: ActivityController<FragmentActivity>? = null

    @After
    fun close() {
        host?.pause()?.stop()?.destroy()
        SystemSkinHelper.clearSystemSkin() // the skin was the user's of this test
    }

    /** The home tab builds its pages from the server's skin (near, dating luck, fav) and opens on the picked near page. */
    @Test
    fun homeTabOpensOnTheSkinsPickedNearPage() {
        StubSession.signIn("13800000006")
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host = controller
        SystemSkinHelper.clearSystemSkin() // as sign-in does: the skin is the new user's
        SystemSkinHelper.getSystemSkin() // as MainActivity does: fetches the skin the home tab observes
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, IndexFragment()).commitNow()
        val pager = controller.get().findViewById<ViewPager>(R.id.viewPager)
        StubSession.awaitMain { (pager.adapter?.count ?: 0) > 0 }
        val adapter = pager.adapter as FragmentPagerAdapter
        assertEquals(listOf(IndexNearByFragment::class, IndexMatchFragment::class, IndexFavFragment2::class), (0 until adapter.count).map { adapter.getItem(it)::class })
        assertEquals(0, pager.currentItem)
        // the top bar's rank icon opens the rank page
        controller.get().findViewById<LinearLayout>(R.id.topBarLinearLayout).getChildAt(0).performClick()
        val web = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MyWebActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra("url")!!.contains("h5/rank.html"))
    }

    /** A woman's home tab has no speed-matching page, which would send her on to the call screen. */
    @Test
    fun aWomansHomeTabHasNoSpeedMatchingPage() {
        StubSession.signIn("13800000003")
        SystemSkinHelper.clearSystemSkin() // as sign-in does: the skin is the new user's
        SystemSkinHelper.getSystemSkin()
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also {
            it.get().supportFragmentManager.beginTransaction().add(android.R.id.content, IndexFragment()).commitNow()
        }
        val adapter = awaitLaidOut(host!!.get().window.decorView) { root ->
            root.findViewById<ViewPager>(R.id.viewPager).takeIf { (it.adapter?.count ?: 0) > 0 }
        }.let { (it as ViewPager).adapter as FragmentPagerAdapter }
        assertEquals(listOf(IndexNearByFragment::class, IndexFavFragment2::class), (0 until adapter.count).map { adapter.getItem(it)::class })
    }
}
