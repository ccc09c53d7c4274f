package com.pelvonor.chat.modules.login

import android.content.Intent
import android.os.Bundle
import com.pelvonor.chat.R
import com.pelvonor.chat.UserHelper
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.databinding.ActivityPhoneLoginBinding
import com.pelvonor.chat.modules.main.MainActivity
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.pub.PopLoading

/**
 * Sign-in by phone number: user/send-code sends the code, UserHelper.loginByPhone signs in with
 * it. The login screen has closed by now, so this screen listens for the result itself and opens
 * the main screen the way the login screen does (from "login", isNewUser).
 */
class PhoneLoginActivity : AppBarActivity() {

    private lateinit var binding: ActivityPhoneLoginBinding
    private lateinit var code: PhoneCodeSender

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.phone_login_title)
        code = PhoneCodeSender(this, binding)
        binding.tvGetCode.onClick { code.send() }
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

    private fun login() {
        val phone = code.phone() ?: return
        val text = code.code() ?: return
        UserHelper.getInstance().loginByPhone(this, text, phone)
    }

    override fun onDestroy() {
        code.cancel()
        super.onDestroy()
    }
}
