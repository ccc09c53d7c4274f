package com.pelvonor.chat.common.captcha

import android.app.Activity
import com.pelvonor.chat.R
import com.pelvonor.chat.utils.ToastUtils
import com.tencent.captchasdk.TCaptchaDialog

/** The Tencent captcha a sign-in may have to pass first. */
object Captcha {

    /** Told the captcha's answer once the user has passed the verification. */
    fun interface CallBack {
        fun onSuccess(appId: String, ticket: String, randStr: String)
    }

    /**
     * Shows the Tencent captcha for [appId]; a pass hands its ticket to [callBack], a verification
     * that cannot be had is told to the user and calls nothing.
     */
    fun showTCaptchaDialog(activity: Activity, appId: String, bizState: String, enableDarkMode: String, callBack: CallBack) {
        TCaptchaDialog(activity, appId, { result ->
            if (result.optInt("ret", -1) == 0) {
                callBack.onSuccess(result.optString("appid", appId), result.optString("ticket"), result.optString("randstr"))
            } else {
                ToastUtils.getInstance().showToast(activity, activity.getString(R.string.captcha_unavailable))
            }
        }, bizState).show()
    }
}
