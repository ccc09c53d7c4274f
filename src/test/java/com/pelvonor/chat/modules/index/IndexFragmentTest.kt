package com.pelvonor.chat.modules.index

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.index.dating.IndexMatchFragment
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class IndexFragmentTest {

    private var host: ActivityController<FragmentActivity>? = null

    @After
    fun close() {
        host?.pause()?.stop()?.destroy()
    }

    /** The home tab builds its pages from the server's skin (near, dating luck, fav) and opens on the picked near page. */
    @Test
    fun homeTabOpensOnTheSkinsPickedNearPage() {
        StubSession.signIn("13800000006")
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host = controller
        SystemSkinHelper.getSystemSkin() // as MainActivity does: fetches the skin the home tab observes
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, IndexFragment()).commitNow()
        val pager = controller.get().findViewById<ViewPager>(R.id.viewPager)
        StubSession.awaitMain { (pager.adapter?.count ?: 0) > 0 }
        val adapter = pager.adapter as FragmentPagerAdapter
        assertEquals(listOf(IndexNearByFragment::class, IndexMatchFragment::class, IndexFavFragment2::class), (0 until adapter.count).map { adapter.getItem(it)::class })
        assertEquals(0, pager.currentItem)
    }
}
