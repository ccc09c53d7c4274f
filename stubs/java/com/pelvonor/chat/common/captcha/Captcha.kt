// Stand-in for the app's wrapper of the Tencent captcha SDK (not served): without the SDK no
// verification can be solved, so the dialog only says so and never reports a pass.
package com.pelvonor.chat.common.captcha

import android.app.Activity
import com.pelvonor.chat.R
import com.pelvonor.chat.utils.ToastUtils

object Captcha {

    /** Told the captcha's answer once the user has passed the verification. */
    fun interface CallBack {
        fun onSuccess(appId: String, ticket: String, randStr: String)
    }

    /**
     * Would show the Tencent captcha for [appId] and call [callBack] with the ticket when solved;
     * here it tells the user the verification is unavailable and calls nothing.
     */
    fun showTCaptchaDialog(activity: Activity, appId: String, bizState: String, enableDarkMode: String, callBack: CallBack) {
        ToastUtils.getInstance().showToast(activity, activity.getString(R.string.captcha_unavailable))
    }
}
