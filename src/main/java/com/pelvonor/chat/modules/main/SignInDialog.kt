package com.pelvonor.chat.modules.main

import androidx.fragment.app.FragmentManager
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.R
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.base.toast
import org.json.JSONObject

/**
 * The daily sign-in (pop-up "CheckIn"): shows the days signed in so far and signs in for today with
 * user/sign-in, which adds the day's coins; it then says how many were added.
 */
class SignInDialog : CardDialog() {

    fun show(manager: FragmentManager, tag: String, onDismiss: () -> Unit) {
        onDismissed = onDismiss
        show(manager, tag)
    }

    override fun initView() {
        fill(null, getString(R.string.sign_in_title), getString(R.string.sign_in_text), getString(R.string.sign_in_button))
        button.onClick {
            button.isEnabled = false
            Requester.post("user/sign-in", "signIn").start { response ->
                if (!isAdded) return@start
                val data = runCatching { JSONObject(response.responseData) }.getOrNull()
                if (response.requestErrorCode == ErrorCode.NO_ERROR && data != null) {
                    toast(getString(R.string.sign_in_success, data.optInt("coins"), data.optInt("days")))
                    dismiss()
                } else {
                    button.isEnabled = true
                    toast(data?.optString("err_msg"))
                }
            }
        }
    }
}
