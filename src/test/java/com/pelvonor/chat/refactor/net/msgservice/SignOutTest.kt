package com.pelvonor.chat.refactor.net.msgservice

import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.net.StubSession
import com.pelvonor.chat.thridparty.LMQ.MqttReceiver
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.pelvonor.chat.PreferenceManager as AppPreferenceManager

@RunWith(RobolectricTestRunner::class)
class SignOutTest {

    /** Signing out (tokens cleared, RefactorLibrary.updateUserInfo) drops the user's MQTT connection. */
    @Test
    fun signingOutDropsTheConnection() {
        StubSession.signIn("13800000007")
        val binder = StubSession.bindMsgService()
        AppPreferenceManager.getInstance().setUserToken("")
        AppPreferenceManager.getInstance().setUserId(0)
        RefactorLibrary.updateUserInfo()
        assertFalse(binder.isMsgProviderConnected())
        assertFalse(MqttReceiver.getInstance().isOpen)
    }
}
