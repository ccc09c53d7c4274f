/*
 * Robolectric tests of where the splash screen sends the user once its display time has passed.
 * launch starts the splash from the package's launch intent, and next advances the main looper by
 * SplashActivity.SHOW_MILLIS, expects the splash to be finishing and returns the intent it
 * started. Signed out it must lead to LoginActivity; signed in through StubSession, to
 * MainActivity.
 */
package com.pelvonor.chat.modules

import android.content.Intent
import android.os.Looper
import com.pelvonor.chat.modules.login.LoginActivity
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private var splash: ActivityController<SplashActivity>? = null

    // the app's activity list outlives a test
    @After
    fun close() {
        splash?.pause()?.stop()?.destroy()
    }

    /** What the launcher starts: the package's launch intent (the enabled splash alias). */
    private fun launch(): SplashActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher component is the AliasSplashActivity1 alias, yet the activity is built as
        // SplashActivity.
        assertEquals("${app.packageName}.AliasSplashActivity1", intent.component!!.className)
        splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        return splash!!.get()
    }

    private fun next(activity: SplashActivity): Intent {
        // Moves the main looper's clock forward by exactly the show time so the delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SHOW_MILLIS))
        assertTrue(activity.isFinishing)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun signedOutGoesToSignIn() {
        assertEquals(LoginActivity::class.java.name, next(launch()).component!!.className)
    }

    @Test
    fun signedInGoesToMainScreen() {
        StubSession.signIn("13800000002")
        assertEquals(MainActivity::class.java.name, next(launch()).component!!.className)
    }
}
