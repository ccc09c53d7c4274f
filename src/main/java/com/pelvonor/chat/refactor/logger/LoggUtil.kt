package com.pelvonor.chat.refactor.logger

import com.pelvonor.chat.refactor.util.Log

/** The network layer's debug log. */
object LoggUtil {

    private const val TAG = "LoggUtil"

    @JvmStatic
    fun logDebug(message: String?) {
        Log.d(TAG, message)
    }
}
