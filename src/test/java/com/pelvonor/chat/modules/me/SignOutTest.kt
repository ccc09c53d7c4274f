/*
 * Signs a user in, binds the message service, then clicks the settings screen's log-out row and
 * drains the main looper. It then checks four effects: the stored user id is 0, the binder reports
 * no message provider, the MQTT receiver is closed, and the next started activity is the login
 * screen.
 */
package com.pelvonor.chat.modules.me

import android.os.Looper
import android.view.View
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.login.LoginActivity
import com.pelvonor.chat.refactor.net.StubSession
import com.pelvonor.chat.thridparty.LMQ.MqttReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.pelvonor.chat.PreferenceManager as AppPreferenceManager

@RunWith(RobolectricTestRunner::class)
class SignOutTest {

    /** Signing out in the settings forgets the user, drops the MQTT connection and opens the sign-in screen. */
    @Test
    fun signingOutInTheSettingsDropsTheConnectionAndOpensSignIn() {
        StubSession.signIn("13800000007")
        val binder = StubSession.bindMsgService()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()

        settings.get().findViewById<View>(R.id.logout_layout).performClick()
        // The log-out work is posted to the main looper; idling it runs that work before the
        // assertions read its effects.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, AppPreferenceManager.getInstance().getUserId())
        assertFalse(binder.isMsgProviderConnected())
        assertFalse(MqttReceiver.getInstance().isOpen)
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        // Destroying the screen at the end keeps it from lingering into later tests.
        settings.pause().stop().destroy()
    }
}
