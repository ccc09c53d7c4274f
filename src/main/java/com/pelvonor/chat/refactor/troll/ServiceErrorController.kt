package com.pelvonor.chat.refactor.troll

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.logger.LoggUtil

/**
 * Where the Retrofit client reports what went wrong with a request: the server's error answers
 * (code -1, with err_msg, err_code and the answer's JSON) and failures to reach it (a
 * NetExceptionCodeUtil code). The message is shown to the user.
 */
class ServiceErrorController private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun handleError(code: Int, errorMsg: String?, errorCode: String?, json: String?) {
        LoggUtil.logDebug("service error $code $errorCode $errorMsg")
        if (TextUtils.isEmpty(errorMsg)) return
        mainHandler.post {
            Toast.makeText(RefactorLibrary.application, errorMsg, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private val instance = ServiceErrorController()

        @JvmStatic
        fun getInstance(): ServiceErrorController = instance
    }
}
