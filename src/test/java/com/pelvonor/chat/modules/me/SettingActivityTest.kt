/*
 * Drives the settings screen against the stub server session. A signed-in user turns the
 * video-online switch off, and the test polls the server's user_setting until video_online reads
 * 0. It then opens a fresh screen to check that the switch reads back off, that mass messages stay
 * on, and that the auto-reply row starts the phrase screen. Each opened screen's controller is
 * kept in a list so the after-test hook can tear it down.
 */
package com.pelvonor.chat.modules.me

import android.widget.TextView
import android.widget.ToggleButton
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.net.StubSession
import com.tencent.qcloud.ui.PhraseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    /**
     * Every controller built by open() is added here, so close() can take each one through pause,
     * stop and destroy.
     */
    private val screens = mutableListOf<ActivityController<SettingActivity>>()

    // the app's activity list outlives a test
    @After
    fun close() {
        screens.forEach { it.pause().stop().destroy() }
    }

    /**
     * Builds and sets up a fresh settings screen, then waits on the main thread until the
     * video-chat row's text is filled, which is taken as the sign that the server's settings
     * reached the screen; the toggles are read only after that.
     */
    private fun open(): SettingActivity {
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup().also { screens.add(it) }
        val activity = controller.get()
        StubSession.awaitMain { activity.findViewById<TextView>(R.id.tvVideoChatJia).text.isNotEmpty() }
        return activity
    }

    /** A switch turned off is saved on the server and shows off when the screen opens again; auto reply opens the phrases. */
    @Test
    fun aSwitchIsSavedOnTheServerAndShownAgain() {
        StubSession.signIn("13800000003")
        val settings = open()
        val videoOnline = settings.findViewById<ToggleButton>(R.id.videoOnlineBtn)
        // The switch starts on for this account, so one click turns it off.
        assertTrue(videoOnline.isChecked)
        videoOnline.performClick()
        // The save goes out asynchronously, so the test polls the server's own record until
        // video_online is 0 rather than trusting the toggle.
        StubSession.awaitMain {
            StubSession.post("user/info", "infos" to "user_setting").getJSONObject("user_setting").getInt("video_online") == 0
        }

        // A second screen loads the settings from the server afresh; the first stays open until
        // the after hook closes it.
        val again = open()
        assertFalse(again.findViewById<ToggleButton>(R.id.videoOnlineBtn).isChecked)
        assertTrue(again.findViewById<ToggleButton>(R.id.massMsgBtn).isChecked)
        again.findViewById<android.view.View>(R.id.auto_reply_layout).performClick()
        assertEquals(PhraseActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}
