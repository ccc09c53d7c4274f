/*
 * Handles two kinds of switch. Sound and vibration start from local preferences, and a change is
 * saved both locally and to the server. The switches in the toggles map are filled from the
 * server's user_setting and save when clicked. Both paths end in saveSetting, which posts the key
 * with 1 or 0 and ignores the answer. The remaining rows are click handlers that start other
 * screens or act at once.
 */
package com.pelvonor.chat.modules.me

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.UserHelper
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.databinding.MeSettingActivityBinding
import com.pelvonor.chat.modules.index.SystemSkinHelper
import com.pelvonor.chat.modules.me.teenager.TeenagerActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.base.toast
import com.tencent.qcloud.ui.PhraseActivity
import org.json.JSONObject

/**
 * Settings (the Me tab's gear): the switches (kept on the server's user_setting; sound and
 * vibration of new messages here too), the video price, auto replies, teenager mode, the cache,
 * the agreements, and signing out.
 */
class SettingActivity : AppBarActivity() {

    private lateinit var binding: MeSettingActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MeSettingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.me_setting)
        val prefs = PreferenceManager.getInstance()
        // The stored values are set before the listeners are attached, so filling them in posts
        // nothing back to the server.
        binding.voiceNoticeBtn.isChecked = prefs.settingVoideNotice
        binding.vibrationNoticeBtn.isChecked = prefs.settingVibrationNotice
        binding.voiceNoticeBtn.setOnCheckedChangeListener { _, on ->
            prefs.setSettingVoideNotice(on)
            saveSetting("voice_notice", on)
        }
        binding.vibrationNoticeBtn.setOnCheckedChangeListener { _, on ->
            prefs.setSettingVibrationNotice(on)
            saveSetting("vibration_notice", on)
        }
        // The other switches show the server's user_setting and save each change there.
        val toggles = mapOf(
            "video_online" to binding.videoOnlineBtn, "audio_online" to binding.audioOnlineBtn,
            "location" to binding.locationBtn, "mass_msg" to binding.massMsgBtn,
            "chat_push_notice" to binding.chatPushNotice, "red_packet_sound" to binding.redPacketSound,
            "limo_sound" to binding.limoSound, "slot_machine_sound" to binding.slotMachineSound,
            "vip_hidden" to binding.vipHiddenBtn
        )
        // These save from a click handler rather than a checked-change listener, so the isChecked
        // writes made from the server answer below never reach saveSetting. A tap saves the state
        // after the tap.
        toggles.forEach { (key, toggle) -> toggle.onClick { saveSetting(key, toggle.isChecked) } }
        Requester.post("user/info", "setting").addParam("infos", "user_setting|video_chat_jia_text").start {
            // If the request fails or the screen is closing, the switches keep their layout state.
            if (it.requestErrorCode != ErrorCode.NO_ERROR || isFinishing) return@start
            val answer = JSONObject(it.responseData)
            val setting = answer.optJSONObject("user_setting") ?: JSONObject()
            // A key missing from user_setting reads as 0 and shows off; only the value 1 shows on.
            toggles.forEach { (key, toggle) -> toggle.isChecked = setting.optInt(key) == 1 }
            binding.tvVideoChatJia.text = answer.optString("video_chat_jia_text")
        }
        // The price is set on the skin's pricing page, as on the Me tab.
        binding.videoChatJia.onClick {
            // Opens the link of the first entry named video_chat_jia in the skin's mime list3. If
            // there is no such entry, the tap does nothing.
            SystemSkinHelper.getSystemSkinByServer { skin ->
                skin.pages.mime?.list3?.firstOrNull { it.name == "video_chat_jia" }?.action?.let { H5.url(it.params.link) }
            }
        }
        binding.autoReplyLayout.onClick { PhraseActivity.toPhraseManager(this) }
        binding.teenagerMode.onClick { startActivity(Intent(this, TeenagerActivity::class.java)) }
        binding.clearCache.onClick {
            // Deletes each child of the cache directory but keeps the directory itself. If
            // listFiles returns null, nothing is deleted.
            cacheDir.listFiles()?.forEach { it.deleteRecursively() }
            toast(getString(R.string.setting_cache_cleared))
        }
        binding.agreement1.onClick { H5.agreement() }
        binding.agreement2.onClick { H5.agreementPrivacy() }
        binding.debugSettingLayout.visibility = View.GONE
        binding.logoutLayout.onClick {
            UserHelper.getInstance().logout(this)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so the switch reflects a change made in TeenagerActivity.
        binding.teenagerToggle.isChecked = PreferenceManager.getInstance().openTeenageModel
    }

    private fun saveSetting(key: String, on: Boolean) {
        Requester.post("user-setting/create", "setting").addParam("key", key).addParam("value", if (on) 1 else 0).start()
    }
}
