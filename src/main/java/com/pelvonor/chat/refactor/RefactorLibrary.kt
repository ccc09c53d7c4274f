package com.pelvonor.chat.refactor

import android.app.Application
import android.content.Context
import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.im.MessageCompat
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.net.Apis

/**
 * The refactored layer's link to the app: the application, the bridge to app features it cannot
 * reach itself, and the hooks the app calls when the user or the server domains change.
 */
object RefactorLibrary {

    /** What the refactored screens ask of the app. */
    interface IBridgeListener {
        /** 0 when the user is in no room. */
        val inRoomState: Int

        /** Gives the greeting text to send when chatting a user up. */
        fun getHitOnText(context: Context, callback: (String) -> Unit)

        /** Puts a message the refactored screens sent into the app's chat store. */
        fun insertMessage(message: MessageCompat)
    }

    /** The app's own periodic heartbeat, which a speed-dating call replaces with a faster one. */
    interface IHeartBeat {
        fun startHeartBeat()
        fun removeHeartBeat()
    }

    lateinit var application: Application
        private set

    @get:JvmName("bridgeListener")
    var iBridgeListener: IBridgeListener? = null

    fun getIBridgeListener(): IBridgeListener? = iBridgeListener

    var handleOriginalHeartBeat: IHeartBeat? = null

    private val userInfoListeners = ArrayList<() -> Unit>()

    fun init(application: Application, apiHost: String, assetHost: String) {
        this.application = application
        ActivityList.init(application)
        Apis.setHosts(apiHost, assetHost)
        updateDomains()
    }

    /** Called when the user signs in or out; each listener reads the user from the preferences. */
    fun updateUserInfo() {
        userInfoListeners.forEach { it() }
    }

    fun addUserInfoListener(listener: () -> Unit) {
        userInfoListeners.add(listener)
    }

    /** Points the API and file hosts at the domains the server assigned, when it has assigned them. */
    fun updateDomains() {
        val preferences = PreferenceManager.getInstance()
        Apis.setHosts(preferences.vipServerDomain.ifEmpty { preferences.domain }, preferences.fileDomain)
    }
}
