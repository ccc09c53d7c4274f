package com.pelvonor.chat.refactor.util

/**
 * The refactored screens' log; writes through the app's log (com.pelvonor.common.log.Log).
 */
object Log {

    @JvmStatic
    fun d(tag: String, msg: String?) = com.pelvonor.common.log.Log.d(tag, msg)

    @JvmStatic
    fun i(tag: String, msg: String?) = com.pelvonor.common.log.Log.i(tag, msg)

    @JvmStatic
    fun w(tag: String, msg: String?) = com.pelvonor.common.log.Log.w(tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String?) = com.pelvonor.common.log.Log.e(tag, msg)
}
