/*
 * Checks teenager mode from start to finish. With a password and the mode flag stored in
 * preferences, creating the main screen finishes it and starts the teenager screen. That screen is
 * built from the very intent the main screen sent. A wrong password shows a toast and keeps the
 * screen open, while the stored password finishes it, turns the mode flag off and starts the main
 * screen again.
 */
package com.pelvonor.chat.modules.me.teenager

import android.widget.EditText
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TeenagerActivityTest {

    /** With teenager mode on the main screen hands over; only the mode's password opens it again. */
    @Test
    fun teenagerModeHoldsTheAppUntilItsPassword() {
        StubSession.signIn("13800000006")
        PreferenceManager.getInstance().teenagePwd = "2580"
        PreferenceManager.getInstance().openTeenageModel = true
        // Only create() is run, because the main screen is expected to hand over and finish during
        // creation, before it would be started or resumed.
        val mainScreen = Robolectric.buildActivity(MainActivity::class.java).create()
        val main = mainScreen.get()
        assertTrue(main.isFinishing)
        val toTeenager = shadowOf(main).nextStartedActivity
        assertEquals(TeenagerActivity::class.java.name, toTeenager.component!!.className)

        // Building from the captured intent gives the teenager screen whatever extras the main
        // screen put in it.
        val teenagerScreen = Robolectric.buildActivity(TeenagerActivity::class.java, toTeenager).setup()
        val teenager = teenagerScreen.get()
        val pwd = teenager.findViewById<EditText>(R.id.teenager_pwd)
        val button = teenager.findViewById<android.view.View>(R.id.teenager_button)
        pwd.setText("1111")
        button.performClick()
        assertEquals(teenager.getString(R.string.teenager_pwd_wrong), ShadowToast.getTextOfLatestToast())
        assertFalse(teenager.isFinishing)
        pwd.setText("2580")
        button.performClick()
        assertTrue(teenager.isFinishing)
        assertFalse(PreferenceManager.getInstance().openTeenageModel)
        assertEquals(MainActivity::class.java.name, shadowOf(teenager).nextStartedActivity.component!!.className)
        // the app's activity list outlives a test
        teenagerScreen.pause().stop().destroy()
        // The main screen only went through create, so it is destroyed directly rather than paused
        // and stopped first.
        mainScreen.destroy()
    }
}
