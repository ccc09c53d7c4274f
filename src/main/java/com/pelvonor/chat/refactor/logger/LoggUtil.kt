package com.pelvonor.chat.refactor.logger

import android.util.Log

/**
 * The refactored layer's debug log.
 */
object LoggUtil {
    private const val TAG = "LoggUtil"

    fun logDebug(msg: String) {
        Log.d(TAG, msg)
    }
}
