/*
 * Opens HomepageActivity for other users by uid and checks the screen against the stub server. The
 * test covers the profile text, the room and video badges compared with the user's server state,
 * and the item counts of the photo and video pages in the bottom pager. It also checks that two
 * taps on the follow button raise and then restore the fan count. Every opened screen is kept in
 * opened and torn down after the test.
 */
package com.pelvonor.chat.modules.homepage

import android.content.Intent
import android.widget.TextView
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.base.RecyclerViewFragment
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
class HomepageActivityTest {

    /**
     * One test opens two profiles, so every controller is collected here.
     */
    private val opened = mutableListOf<ActivityController<HomepageActivity>>()

    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
    }

    /**
     * Passes uid as an Int extra named uid.
     */
    private fun open(uid: Int): HomepageActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), HomepageActivity::class.java).putExtra("uid", uid)
        return Robolectric.buildActivity(HomepageActivity::class.java, intent).setup().also { opened.add(it) }.get()
    }

    /**
     * Another user's page shows the server's profile (name, city), their 3 photos and 1 video on
     * the pages below; following them adds one fan on the server, and a second tap takes it back.
     * A user in a voice room, who is video-verified, has the room badge 跟TA去玩 and the 视频认证 badge.
     */
    @Test
    fun showsTheServersProfilePhotosAndVideosAndFollows() {
        StubSession.signIn("13800000007")
        val page = open(10001)
        val nickname = page.findViewById<TextView>(R.id.nickname)
        StubSession.awaitMain { nickname.text.isNotEmpty() }
        assertEquals("小雨", nickname.text.toString())
        // the room and video-verification badges follow the user
        val states = StubSession.post("user/info", "infos" to "in_room|auth_video", "uid" to 10001)
        fun shown(id: Int) = page.findViewById<android.view.View>(id).visibility == android.view.View.VISIBLE
        // in_room counts as in a room unless it is missing, empty or "0". For example, a value of
        // "0" expects the room layout hidden.
        assertEquals(states.optString("in_room", "0") !in setOf("", "0"), shown(R.id.roomStatusLayout))
        // Only an auth_video of exactly "1" expects the badge to be shown.
        assertEquals(states.optString("auth_video") == "1", shown(R.id.videoVerificationView))
        StubSession.awaitMain { page.findViewById<TextView>(R.id.tvCity)?.text?.isNotEmpty() == true }
        assertEquals("上海", page.findViewById<TextView>(R.id.tvCity).text.toString())

        // Switches the pager to position and picks the RecyclerViewFragment whose position
        // argument matches. It waits until that list has rows, then returns the count. single()
        // fails if no such fragment, or two of them, are present.
        fun listed(position: Int): Int {
            page.bottomViewPager.currentItem = position
            val list = page.supportFragmentManager.fragments.filterIsInstance<RecyclerViewFragment<*>>()
                .single { it.requireArguments().getInt("position") == position }
            StubSession.awaitMain { (list.adapter?.itemCount ?: 0) > 0 }
            return list.adapter!!.itemCount
        }
        // Page 1 is expected to list the 3 photos and page 2 the 1 video.
        assertEquals(3, listed(1))
        assertEquals(1, listed(2))

        val fans = page.findViewById<TextView>(R.id.fansCount)
        // The count is parsed as an Int, so any non-numeric text throws here.
        val before = fans.text.toString().toInt()
        page.findViewById<android.view.View>(R.id.favButton).performClick()
        StubSession.awaitMain { fans.text.toString() == (before + 1).toString() }
        page.findViewById<android.view.View>(R.id.favButton).performClick()
        // The second tap must bring the count back to exactly the starting value.
        StubSession.awaitMain { fans.text.toString() == before.toString() }

        // A second profile in the same test; its controller joins opened as well.
        val voice = open(10004)
        StubSession.awaitMain { voice.findViewById<TextView>(R.id.nickname).text.isNotEmpty() }
        assertEquals("跟TA去玩", voice.findViewById<TextView>(R.id.roomState).text.toString())
        assertEquals(android.view.View.VISIBLE, voice.findViewById<android.view.View>(R.id.videoVerificationView).visibility)
    }
}
