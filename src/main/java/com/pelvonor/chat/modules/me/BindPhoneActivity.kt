/*
 * Binds a phone number using the phone-login layout, with its confirm button relabelled.
 * PhoneCodeSender owns the phone and code fields and the sending of the code. bind reads both
 * values through it and posts them while a loading pop shows. On success a toast and finish end
 * the screen; otherwise the server's error shows and the user may retry.
 */
package com.pelvonor.chat.modules.me

import android.os.Bundle
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.R
import com.pelvonor.chat.base.AppBarActivity
import com.pelvonor.chat.databinding.ActivityPhoneLoginBinding
import com.pelvonor.chat.modules.login.PhoneCodeSender
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.base.toast
import com.pelvonor.chat.refactor.pub.PopLoading

/**
 * Binds a phone number to the account: the code is sent with user/send-code, and user/bind-phone
 * checks it and stores the number. The screen closes once the phone is bound.
 */
class BindPhoneActivity : AppBarActivity() {

    private lateinit var binding: ActivityPhoneLoginBinding
    private lateinit var code: PhoneCodeSender

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.bind_phone_title)
        binding.tvPhoneLoginSure.setText(R.string.bind_phone_sure)
        code = PhoneCodeSender(this, binding)
        binding.tvGetCode.onClick { code.send() }
        binding.tvPhoneLoginSure.onClick { bind() }
    }

    private fun bind() {
        // A null phone or code ends the bind with no request sent.
        val phone = code.phone() ?: return
        val text = code.code() ?: return
        PopLoading.show(this)
        // The request is tagged "bindPhone", and the loading pop is hidden on either outcome.
        Requester.post("user/bind-phone", "bindPhone").addParam("phone", phone).addParam("code", text).start { response ->
            PopLoading.hide(this)
            if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                toast(getString(R.string.bind_phone_success))
                finish()
            } else {
                toast(PhoneCodeSender.errorOf(response.responseData))
            }
        }
    }

    override fun onDestroy() {
        code.cancel()
        super.onDestroy()
    }
}
