package com.pelvonor.chat.modules.login

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.R
import com.pelvonor.chat.UserHelper
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.databinding.ActivityPhoneLoginBinding
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.base.toast
import com.pelvonor.chat.refactor.pub.PopLoading
import org.json.JSONObject

/**
 * Sign-in by phone number: user/send-code sends the code, UserHelper.loginByPhone signs in with
 * it. The login screen has closed by now, so this screen listens for the result itself and opens
 * the main screen the way the login screen does (from "login", isNewUser).
 */
class PhoneLoginActivity : AppBarActivity() {

    private lateinit var binding: ActivityPhoneLoginBinding
    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.phone_login_title)
        binding.tvGetCode.onClick { sendCode() }
        binding.tvPhoneLoginSure.onClick { login() }
    }

    override fun onResume() {
        super.onResume()
        UserHelper.getInstance().setOnLoginListener { isNew, _ ->
            PopLoading.hide(this)
            startActivity(Intent(this, MainActivity::class.java).putExtra("from", "login").putExtra("isNewUser", isNew)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            finish()
        }
    }

    private fun phone(): String? = binding.etPhoneNum.text.toString().trim()
        .takeIf { it.length == 11 && it.startsWith("1") } ?: run { toast(getString(R.string.phone_num_error)); null }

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
                toast(runCatching { JSONObject(response.responseData ?: "").optString("err_msg") }.getOrNull())
            }
        }
    }

    private fun login() {
        val phone = phone() ?: return
        val code = binding.etCode.text.toString().trim()
        if (code.isEmpty()) {
            toast(getString(R.string.code_empty))
            return
        }
        UserHelper.getInstance().loginByPhone(this, code, phone)
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }
}
