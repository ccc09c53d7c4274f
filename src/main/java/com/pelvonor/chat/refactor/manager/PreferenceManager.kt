package com.pelvonor.chat.refactor.manager

import android.content.Context
import android.content.SharedPreferences
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.PreferenceManager as AppPreferenceManager

/**
 * The refactored screens' preferences. The user's uid, gender, tokens, staff uid and names live in
 * the app's preference file under the keys com.pelvonor.chat.PreferenceManager writes at sign-in,
 * so both read the same values; the domains and device values are this class's own.
 */
class PreferenceManager private constructor(private val context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(AppPreferenceManager.PREFERENCE_NAME, Context.MODE_PRIVATE)

    private fun string(key: String) = preferences.getString(key, "") ?: ""

    private fun putString(key: String, value: String?) = preferences.edit().putString(key, value ?: "").apply()

    val userId: Int
        get() = preferences.getInt(AppPreferenceManager.KEY_USER_ID, 0)

    val userGender: Int
        @JvmName("userGender") get() = preferences.getInt(AppPreferenceManager.KEY_USER_GENDER, 0)

    fun getUserGender(): Int = userGender

    val userToken: String
        get() = string(AppPreferenceManager.KEY_USER_TOKEN)

    val accessToken: String
        get() = string(AppPreferenceManager.KEY_ACCESS_TOKEN)

    val staffUid: String
        get() = string(AppPreferenceManager.KEY_STAFF_UID)

    var userNickName: String
        get() = string(AppPreferenceManager.KEY_USER_NICKNAME)
        set(value) = putString(AppPreferenceManager.KEY_USER_NICKNAME, value)

    var userAvatar: String
        get() = string(AppPreferenceManager.KEY_USER_AVATAR)
        set(value) = putString(AppPreferenceManager.KEY_USER_AVATAR, value)

    /** The API host the server assigns at sign-in. */
    var domain: String
        get() = string("domain")
        set(value) = putString("domain", value)

    /** The host of uploaded and static files. */
    var fileDomain: String
        get() = string("file_domain")
        set(value) = putString("file_domain", value)

    /** A server picked by hand; when set it is used instead of the assigned domain. */
    var vipServerDomain: String
        get() = string("vip_server_domain")
        set(value) = putString("vip_server_domain", value)

    /** The MQTT server the server assigns at sign-in (user info's chat_server), as tcp://host:port. */
    var chatServer: String
        get() = string("chat_server")
        set(value) = putString("chat_server", value)

    var registerTime: String
        get() = string("register_time")
        set(value) = putString("register_time", value)

    var latitude: String
        get() = string("latitude")
        set(value) = putString("latitude", value)

    var longitude: String
        get() = string("longitude")
        set(value) = putString("longitude", value)

    /** Whether the app talks to the production servers; web pages get env=build for it. */
    val online: Boolean
        get() = preferences.getBoolean("online", true)

    /** Whether the user has agreed to the user and privacy agreements. */
    var agreeAgreement: Boolean
        get() = preferences.getBoolean("agree_agreement", false)
        set(value) = preferences.edit().putBoolean("agree_agreement", value).apply()

    /** 1 plays the sound of a big award. */
    val awardSound: Int
        get() = preferences.getInt("award_sound", 1)

    fun useVibration(): Boolean = preferences.getBoolean("setting_vibration_notice", true)

    val showFirstRecharge1YuanGift: Boolean
        get() = preferences.getBoolean("show_first_recharge_1_yuan_gift", true)

    /** Index of the login screen's background picture, 0 to 6. */
    fun getLaunchBg(): Int = preferences.getInt("launch_bg", 0)

    /** Whether the debug switch points the app at the pre-release servers. */
    fun getPro(): Boolean = preferences.getBoolean("pro", false)

    companion object {
        private var sInstance: PreferenceManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): PreferenceManager =
            // made again for a new application (each Robolectric test has its own)
            sInstance?.takeIf { it.context === RefactorLibrary.application }
                ?: PreferenceManager(RefactorLibrary.application).also { sInstance = it }

        val instance: PreferenceManager
            @JvmName("instance") get() = getInstance()
    }
}
