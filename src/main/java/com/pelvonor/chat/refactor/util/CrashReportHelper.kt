package com.pelvonor.chat.refactor.util

/**
 * Reports caught exceptions. There is no crash-reporting service in this build, so a report goes
 * to the log at the priority of its level, with the stack trace.
 */
object CrashReportHelper {

    enum class CrashLevel { INFO, WARNING, ERROR }

    private const val TAG = "CrashReport"

    @JvmStatic
    fun report(throwable: Throwable, level: CrashLevel) {
        val text = android.util.Log.getStackTraceString(throwable)
        when (level) {
            CrashLevel.INFO -> Log.i(TAG, text)
            CrashLevel.WARNING -> Log.w(TAG, text)
            CrashLevel.ERROR -> Log.e(TAG, text)
        }
    }
}
