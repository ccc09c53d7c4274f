/*
 * Checks that HeaderInjectHelper copies the user saved in the app's PreferenceManager into request
 * headers: the token as it is, the uid as a decimal string, and the access token after "Bearer ".
 */
package com.pelvonor.chat.refactor.troll.util

import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.pelvonor.chat.PreferenceManager as AppPreferenceManager

@RunWith(RobolectricTestRunner::class)
class HeaderInjectHelperTest {

    /** A user saved at sign-in through the app's preferences is read back by the network headers. */
    @Test
    fun headersCarryTheSignedInUser() {
        AppPreferenceManager.getInstance().run {
            setUserId(1234)
            setUserToken("tok-1234")
            setAccessToken("acc-1234")
        }
        val request = HeaderInjectHelper.injectHeaderParams(Request.Builder().url("http://127.0.0.1/user/info").build())!!
        assertEquals("tok-1234", request.header("token"))
        assertEquals("1234", request.header("uid"))
        assertEquals("Bearer acc-1234", request.header("Authorization"))
    }

    @Test
    fun noTokenSendsAnEmptyUid() {
        // Only the uid is stored here, and the test expects an empty uid header, so the uid is
        // expected to be withheld while no token is stored.
        AppPreferenceManager.getInstance().setUserId(1234)
        val request = HeaderInjectHelper.injectHeaderParams(Request.Builder().url("http://127.0.0.1/user/info").build())!!
        assertEquals("", request.header("uid"))
    }
}
