package com.pelvonor.chat.im

import com.pelvonor.chat.refactor.manager.PreferenceManager

/** The signed-in user as the chat layer sees them, read from the preferences sign-in fills. */
object Login {
    @get:JvmName("uidText")
    val uid: String
        get() = PreferenceManager.getInstance().userId.toString()

    fun getUid(): String = uid

    var avatar: String
        get() = PreferenceManager.getInstance().userAvatar
        set(value) {
            PreferenceManager.getInstance().userAvatar = value
        }

    var nickname: String
        get() = PreferenceManager.getInstance().userNickName
        set(value) {
            PreferenceManager.getInstance().userNickName = value
        }

    /** True while a user is signed in. */
    val isLogin: Boolean
        get() = PreferenceManager.getInstance().userId != 0
}
