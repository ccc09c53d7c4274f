/*
 * Sets the device up as on cellular data with SIM operator 46000, taps one-key login on
 * LoginActivity, and expects PhoneLoginActivity to start by the time the click returns.
 */
package com.pelvonor.chat.modules.login

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import android.view.View
import com.pelvonor.chat.MainTestSupport
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.net.StubSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class QuickLoginTest {

    /** On mobile data with a China Mobile SIM, one-key login asks the operator's SDK; as it cannot authorise, phone sign-in opens. */
    @Test
    fun oneKeyLoginThatCannotBeAuthorisedFallsBackToPhoneSignIn() {
        StubSession.pointAppAtServer()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // A capabilities object holding only the cellular transport is attached to the active
        // network, so the app sees mobile data rather than Wi-Fi.
        val mobile = ShadowNetworkCapabilities.newInstance()
        shadowOf(mobile).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, mobile)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimOperator("46000")

        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup()
        screen.get().findViewById<View>(R.id.btn_quick_login).performClick()
        // Read with no wait, so the phone sign-in start must already be queued when performClick
        // returns.
        assertEquals(PhoneLoginActivity::class.java.name, shadowOf(screen.get()).nextStartedActivity.component!!.className)
        MainTestSupport.settlePopLoading()
        // The class has no @After, so the test destroys its own screen here.
        screen.pause().stop().destroy()
    }
}
