package com.pelvonor.chat.refactor.net

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.net.msgservice.MsgService
import com.pelvonor.stubs.server.StubServerProcess
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.pelvonor.chat.PreferenceManager as AppPreferenceManager

/** The replacement server of the tests, and users signed in on it the way the app signs in. */
object StubSession {

    val server: StubServerProcess get() = StubServerProcess.shared()

    /**
     * Points the app at the server as sign-in does: the domains the server assigns go to the
     * preferences and RefactorLibrary.updateDomains hands them to Apis (and so to ApiUtils, the
     * Requester and Retrofit); the chat server likewise.
     */
    fun pointAppAtServer() {
        PreferenceManager.getInstance().apply {
            domain = server.apiHost()
            fileDomain = server.apiHost()
            chatServer = "tcp://127.0.0.1:" + server.mqttPort()
        }
        RefactorLibrary.updateDomains()
    }

    /** Signs in with the phone's code over the Requester; gives the server's answer (uid, token …). */
    fun login(phone: String): JSONObject {
        pointAppAtServer()
        return post("user/login", "type" to "phone", "phone" to phone, "code" to "1234")
    }

    /** Posts to the server over the Requester, as the user of token or else the signed-in one; gives its answer. */
    fun post(path: String, vararg params: Pair<String, Any>, token: String? = null): JSONObject {
        var answer: String? = null
        val request = Requester.post(path, path)
        if (token != null) request.addHeader("token", token)
        params.forEach { request.addParam(it.first, it.second) }
        request.start { answer = it.responseData ?: "{}" }
        awaitMain { answer != null }
        return JSONObject(answer!!)
    }

    /** Signs in and saves the user as sign-in does; gives the uid. */
    fun signIn(phone: String): Int {
        val user = login(phone)
        AppPreferenceManager.getInstance().apply {
            setUserId(user.getInt("uid"))
            setUserToken(user.getString("token"))
            setAccessToken(user.getString("access_token"))
            setUserGender(user.getInt("gender"))
        }
        RefactorLibrary.updateUserInfo()
        return user.getInt("uid")
    }

    /**
     * Does what the system does for MsgCenter.init's bindService: creates MsgService and hands its
     * binder to the connection; then waits until the user's connection to the broker is made.
     */
    fun bindMsgService(): MsgService.MsgServiceBinder {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, MsgService::class.java)
        val binder = Robolectric.buildService(MsgService::class.java, intent).create().get().onBind(intent)
        shadowOf(app).boundServiceConnections.single().onServiceConnected(ComponentName(app, MsgService::class.java), binder)
        val msgBinder = binder as MsgService.MsgServiceBinder
        awaitMain { msgBinder.isMsgProviderConnected() }
        return msgBinder
    }

    /** Runs the main looper until done() holds. */
    fun awaitMain(timeoutMillis: Long = 15000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
