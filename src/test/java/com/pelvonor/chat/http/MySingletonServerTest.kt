package com.pelvonor.chat.http

import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.refactor.net.StubSession
import com.pelvonor.chat.utils.ApiUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MySingletonServerTest {

    private fun get(url: String): JSONObject {
        var answer: JSONObject? = null
        MySingleton.getInstance().addToRequestQueue(JsonObjectRequest(url, null, { answer = it }, { throw it }))
        StubSession.awaitMain { answer != null }
        return answer!!
    }

    @Test
    fun volleyRequestsReadWhatWasStoredAndErrorsAreShown() {
        StubSession.signIn("13800000006")
        val context = RuntimeEnvironment.getApplication()

        assertFalse(MySingleton.showErrorCode(context, get(ApiUtils.getApiUserSet("&key=sign&value=hello"))))
        assertEquals("hello", get(ApiUtils.getApiUserInfo("sign|nickname")).getString("sign"))

        val refused = get(ApiUtils.getApiUserSet("&key=inviter&value=99999"))
        assertTrue(MySingleton.showErrorCode(context, refused))
        assertEquals(refused.getString("err_msg"), ShadowToast.getTextOfLatestToast())
    }
}
