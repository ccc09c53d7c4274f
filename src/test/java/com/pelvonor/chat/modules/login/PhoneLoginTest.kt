/*
 * Exercises the sign-in screens against StubSession after pointAppAtServer. It covers phone number
 * plus code reaching MainActivity with the user stored, and a new user with an invite on the
 * clipboard who gets the gift dialog and has the inviter bound. It also covers a refused code that
 * keeps the screen open, and a QQ tap with no QQ that leaves no popup. Screens open through
 * open(), which records every controller so close() destroys them all. No test calls signIn, since
 * signing in is what these screens do.
 */
package com.pelvonor.chat.modules.login

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.pelvonor.chat.MainTestSupport
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.modules.firstrecharge.NewUserGiftDialog
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {

    /**
     * Star-typed so one list can hold LoginActivity, PhoneLoginActivity and MainActivity
     * controllers.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    // the app's activity list outlives a test
    @After
    fun close() {
        screens.forEach { it.pause().stop().destroy() }
    }

    /**
     * With a null intent buildActivity uses its default. Passing the intent an earlier screen
     * started carries that screen's extras into the next one.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { screens.add(it) }.get()

    /** Sign-in screen → phone → number and code: the user is stored and the main screen opens. */
    @Test
    fun phoneAndCodeSignInAndOpenTheMainScreen() {
        StubSession.pointAppAtServer()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val login = open(LoginActivity::class.java)
        login.findViewById<android.view.View>(R.id.btn_phone).performClick()
        // The phone button must both start PhoneLoginActivity and finish the login screen, which
        // is why the intent and isFinishing are both checked.
        val toPhone = shadowOf(login).nextStartedActivity
        assertEquals(PhoneLoginActivity::class.java.name, toPhone.component!!.className)
        assertTrue(login.isFinishing)

        // Opening the intent the login screen started, rather than a fresh one, follows the flow
        // as the app runs it.
        val phone = open(PhoneLoginActivity::class.java, toPhone)
        phone.findViewById<EditText>(R.id.et_phoneNum).setText("13800000004")
        phone.findViewById<EditText>(R.id.et_code).setText("1234")
        phone.findViewById<android.view.View>(R.id.tv_phoneLogin_sure).performClick()
        // The screen finishes only once sign-in completes, so finishing is what ends the wait.
        StubSession.awaitMain { phone.isFinishing }

        val main = shadowOf(phone).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("login", main.getStringExtra("from"))
        // The default of true makes the assertion fail when the extra is missing, not only when it
        // says the user is new.
        assertFalse(main.getBooleanExtra("isNewUser", true))
        val prefs = PreferenceManager.getInstance()
        // The stored uid must equal the uid the server's login returns for the same number, and a
        // token must have been stored.
        assertEquals(StubSession.login("13800000004").getInt("uid"), prefs.userId)
        assertTrue(prefs.userToken.isNotEmpty())
        MainTestSupport.settlePopLoading()
    }

    /**
     * A new user signs in with an invite code on the clipboard: the main screen, shown with window
     * focus, tells the gift, shows no task strip (the user has none) and binds the inviter.
     */
    @Test
    fun aNewUserSeesTheGiftAndIsBoundToTheInviterOnTheClipboard() {
        StubSession.pointAppAtServer()
        val app = RuntimeEnvironment.getApplication()
        // The invite is on the clipboard before sign-in; the test later waits for the server to
        // report 10001 as the inviter.
        app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("invite", "#liaoke10001#"))
        val phone = open(PhoneLoginActivity::class.java)
        // A number different from the first test's; the isNewUser check below requires the server
        // to treat it as new.
        phone.findViewById<EditText>(R.id.et_phoneNum).setText("13900000071")
        phone.findViewById<EditText>(R.id.et_code).setText("1234")
        phone.findViewById<android.view.View>(R.id.tv_phoneLogin_sure).performClick()
        StubSession.awaitMain { phone.isFinishing }
        val toMain = shadowOf(phone).nextStartedActivity
        // The default of false makes a missing extra fail the check.
        assertTrue(toMain.getBooleanExtra("isNewUser", false))

        val main = open(MainActivity::class.java, toMain)
        // Window focus is delivered by hand through the window callback, and only after that does
        // the test wait for the binding and the dialog.
        main.window.callback.onWindowFocusChanged(true)
        // Polls the server rather than the app, so the check proves the inviter was saved there.
        StubSession.awaitMain { StubSession.post("user/info", "infos" to "inviter").optInt("inviter") == 10001 }
        StubSession.awaitMain { ShadowDialog.getLatestDialog() is NewUserGiftDialog }
        // Checks only that the gift card text contains 100.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.main_card_text).text.contains("100"))
        assertEquals(android.view.View.GONE, main.findViewById<android.view.View>(R.id.newUserTaskLayout).visibility)
        MainTestSupport.settlePopLoading()
    }

    /** A wrong code: the server refuses, the screen stays with the reason, nobody is stored. */
    @Test
    fun wrongCodeStaysOnTheScreen() {
        StubSession.pointAppAtServer()
        val phone = open(PhoneLoginActivity::class.java)
        phone.findViewById<EditText>(R.id.et_phoneNum).setText("13800000004")
        phone.findViewById<EditText>(R.id.et_code).setText("9999")
        phone.findViewById<android.view.View>(R.id.tv_phoneLogin_sure).performClick()
        // Any toast ends the wait; the next line then checks that it is the login-failed message.
        StubSession.awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(phone.getString(R.string.toast_login_failed_try_again), ShadowToast.getTextOfLatestToast())
        assertFalse(phone.isFinishing)
        // A userId of 0 means no user was stored.
        assertEquals(0, PreferenceManager.getInstance().userId)
        MainTestSupport.settlePopLoading()
    }

    /** QQ sign-in, with no QQ to authorise: the reason shows, and no signing-in popup, then or on return. */
    @Test
    fun qqUnavailableLeavesTheScreenUsable() {
        StubSession.pointAppAtServer()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // The controller is kept, not just the activity, so the test can later pause and resume
        // the screen.
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup().also { screens.add(it) }
        controller.get().findViewById<android.view.View>(R.id.btn_qq).performClick()
        StubSession.awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(controller.get().getString(R.string.qq_login_unavailable), ShadowToast.getTextOfLatestToast())
        // Pause followed by resume stands for coming back from the QQ attempt; after it the screen
        // must still show no sign-in in progress.
        controller.pause().resume()
        // The real sleep gives work on other threads time to post to the main looper, and idle()
        // then runs whatever was posted.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(controller.get().isClick)
        // Written as != true so the test also passes when no popup was ever created and
        // latestPopupWindow is null.
        assertTrue(shadowOf(app).latestPopupWindow?.isShowing != true)
    }
}
