package com.pelvonor.chat.modules.login

import android.app.Activity
import android.os.CountDownTimer
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ActivityPhoneLoginBinding
import com.pelvonor.chat.refactor.base.toast
import org.json.JSONObject

/**
 * The phone and code fields of a phone screen (sign-in, phone binding): the number typed, and the
 * code sent to it by user/send-code, with a 60 s wait before it can be sent again.
 */
class PhoneCodeSender(private val activity: Activity, private val binding: ActivityPhoneLoginBinding) {

    private var timer: CountDownTimer? = null

    /** The number typed, or null (with a hint) when it is no mobile number. */
    fun phone(): String? = binding.etPhoneNum.text.toString().trim()
        .takeIf { it.length == 11 && it.startsWith("1") } ?: run { toast(activity.getString(R.string.phone_num_error)); null }

    /** The code typed, or null (with a hint) when there is none. */
    fun code(): String? = binding.etCode.text.toString().trim()
        .takeIf { it.isNotEmpty() } ?: run { toast(activity.getString(R.string.code_empty)); null }

    fun send() {
        val phone = phone() ?: return
        binding.tvGetCode.isEnabled = false
        Requester.post("user/send-code", "sendCode").addParam("phone", phone).start { response ->
            if (activity.isFinishing || activity.isDestroyed) return@start
            if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                toast(activity.getString(R.string.code_sent))
                timer = object : CountDownTimer(60_000L, 1000L) {
                    override fun onTick(left: Long) {
                        binding.tvGetCode.text = activity.getString(R.string.code_resend_in, ((left + 999) / 1000).toInt())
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

    fun cancel() {
        timer?.cancel()
    }

    companion object {
        /** The server's reason for refusing a request. */
        fun errorOf(data: String?): String? = runCatching { JSONObject(data ?: "").optString("err_msg") }.getOrNull()
    }
}
