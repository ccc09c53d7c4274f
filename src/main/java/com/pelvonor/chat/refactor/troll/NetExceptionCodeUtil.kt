package com.pelvonor.chat.refactor.troll

import java.io.InterruptedIOException
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Codes for the ways a request can fail before the server answers, as passed to
 * ServiceErrorController.
 */
object NetExceptionCodeUtil {
    const val CODE_UNKNOWN_HOST = 1001
    const val CODE_TIMEOUT = 1002
    const val CODE_CONNECT = 1003
    const val CODE_SSL = 1004
    const val CODE_IO = 1005
    const val CODE_OTHER = 1000

    fun getExceptionCode(e: Throwable): Int = when (e) {
        is UnknownHostException -> CODE_UNKNOWN_HOST
        is InterruptedIOException -> CODE_TIMEOUT
        is ConnectException -> CODE_CONNECT
        is SSLException -> CODE_SSL
        is IOException -> CODE_IO
        else -> CODE_OTHER
    }
}
