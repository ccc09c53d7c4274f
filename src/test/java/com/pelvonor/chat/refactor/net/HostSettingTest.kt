package com.pelvonor.chat.refactor.net

import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.troll.singleton.RetrofitSingleton
import com.pelvonor.chat.utils.ApiUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HostSettingTest {

    private fun assertAllOn(host: String) {
        assertEquals(host, Apis.apiHost)
        assertEquals(host, RetrofitSingleton.getInstance()!!.baseUrl().toString())
        assertEquals(host, Requester.baseUrl)
        assertTrue(ApiUtils.getApiUserInfo("uid").startsWith(host + "user/info?token="))
    }

    /** The host setting at start, then each domain the server assigns: the three clients follow. */
    @Test
    fun theClientsFollowTheAssignedDomain() {
        assertAllOn("http://127.0.0.1:18080/")
        PreferenceManager.getInstance().domain = "http://127.0.0.1:18081/"
        PreferenceManager.getInstance().fileDomain = "http://127.0.0.1:18091/"
        RefactorLibrary.updateDomains()
        assertAllOn("http://127.0.0.1:18081/")
        // static paths that start with "/" are put after it
        assertEquals("http://127.0.0.1:18091", ApiUtils.getAssetHost())
        PreferenceManager.getInstance().vipServerDomain = "http://127.0.0.1:18082/"
        RefactorLibrary.updateDomains()
        assertAllOn("http://127.0.0.1:18082/")
    }
}
