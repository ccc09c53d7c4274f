package com.pelvonor.chat.modules.me

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.UserHelper
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.databinding.MeSettingActivityBinding
import com.pelvonor.chat.modules.me.teenager.TeenagerActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.base.toast

/**
 * Settings (the Me tab's gear): sound and vibration of new messages (kept on the server's
 * user_setting and here), teenager mode, the cache, the agreements, and signing out.
 */
class SettingActivity : AppBarActivity() {

    private lateinit var binding: MeSettingActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MeSettingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.me_setting)
        val prefs = PreferenceManager.getInstance()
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
        binding.teenagerMode.onClick { startActivity(Intent(this, TeenagerActivity::class.java)) }
        binding.clearCache.onClick {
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
        binding.teenagerToggle.isChecked = PreferenceManager.getInstance().openTeenageModel
    }

    private fun saveSetting(key: String, on: Boolean) {
        Requester.post("user-setting/create", "setting").addParam("key", key).addParam("value", if (on) 1 else 0).start()
    }
}
