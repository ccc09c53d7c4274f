package com.pelvonor.chat.modules.me

import android.os.Bundle
import android.os.CountDownTimer
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.R
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.databinding.ActivityPhoneLoginBinding
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.base.toast
import com.pelvonor.chat.refactor.pub.PopLoading
import org.json.JSONObject

/**
 * Binds a phone number to the account: the code is sent with user/send-code, and user/bind-phone
 * checks it and stores the number. The screen closes once the phone is bound.
 */
class BindPhoneActivity : AppBarActivity() {

    private lateinit var binding: ActivityPhoneLoginBinding
    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.bind_phone_title)
        binding.tvPhoneLoginSure.setText(R.string.bind_phone_sure)
        binding.tvGetCode.onClick { sendCode() }
        binding.tvPhoneLoginSure.onClick { bind() }
    }

    private fun phone(): String? = binding.etPhoneNum.text.toString().trim()
        .takeIf { it.length == 11 && it.startsWith("1") } ?: run { toast(getString(R.string.phone_num_error)); null }

    private fun errorOf(data: String?): String? = runCatching { JSONObject(data ?: "").optString("err_msg") }.getOrNull()

    private fun sendCode() {
        val phone = phone() ?: return
        binding.tvGetCode.isEnabled = false
        Requester.post("user/send-code", "sendCode").addParam("phone", phone).start { response ->
            if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                toast(getString(R.string.code_sent))
                timer = object : CountDownTimer(60_000L, 1000L) {
                    override fun onTick(left: Long) {
                        binding.tvGetCode.text = getString(R.string.code_resend_in, ((left + 999) / 1000).toInt())
                    }

                    override fun onFinish() {
                        binding.tvGetCode.setText(R.string.get_code)
                        binding.tvGetCode.isEnabled = true
                    }
                }.start()
            } else {
                binding.tvGetCode.isEnabled = true
                toast(errorOf(response.responseData))
            }
        }
    }

    private fun bind() {
        val phone = phone() ?: return
        val code = binding.etCode.text.toString().trim()
        if (code.isEmpty()) {
            toast(getString(R.string.code_empty))
            return
        }
        PopLoading.show(this)
        Requester.post("user/bind-phone", "bindPhone").addParam("phone", phone).addParam("code", code).start { response ->
            PopLoading.hide(this)
            if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                toast(getString(R.string.bind_phone_success))
                finish()
            } else {
                toast(errorOf(response.responseData))
            }
        }
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }
}
