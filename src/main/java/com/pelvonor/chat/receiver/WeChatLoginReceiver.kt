package com.pelvonor.chat.receiver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelvonor.chat.R
import com.pelvonor.chat.UserHelper
import com.pelvonor.chat.refactor.base.toast
import com.pelvonor.chat.refactor.pub.PopLoading

/**
 * Receives the WeChat login answer (BroadCastAction.ACTION_LOGIN_CODE from WXEntryActivity): with
 * errCode 0 its code signs in through UserHelper.loginByWX; otherwise the signing-in popup goes.
 */
class WeChatLoginReceiver(private val activity: Activity, private val isShowGender: Boolean) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val code = intent.getStringExtra("code")
        if (intent.getIntExtra("errCode", -1) == 0 && !code.isNullOrEmpty()) {
            UserHelper.getInstance().loginByWX(activity, code)
        } else {
            PopLoading.hide(activity)
            toast(activity.getString(R.string.toast_login_failed_try_again))
        }
    }
}
