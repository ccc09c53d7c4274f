/*
 * Gathers HttpLoggingInterceptor's line-by-line output into one buffer per exchange and writes it
 * as a single debug log when the response ends. JSON lines are pretty-printed on the way.
 */
package com.pelvonor.chat.refactor.troll.util

import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.util.JSONUtil
import okhttp3.logging.HttpLoggingInterceptor

class HttpLogger : HttpLoggingInterceptor.Logger {
    private val mMessage: java.lang.StringBuilder = java.lang.StringBuilder()
    override fun log(message: String) {
        var message = message
        // 请求开始
        if (message.startsWith("--> POST") || message.startsWith("--> GET")) {
            mMessage.setLength(0)
        }
        // 以{}或者[]形式的说明是响应结果的json数据，需要进行格式化
        if (message.startsWith("{") && message.endsWith("}")
            || message.startsWith("[") && message.endsWith("]")
        ) {
            // A line such as {"a":1} or [1,2] counts as JSON and is reformatted before it is
            // buffered.
            message = JSONUtil.formatJson(message).toString()
        }
        mMessage.append(message)
        mMessage.append('\n')
        // 响应结束，打印整条日志
        if (message.startsWith("<-- END HTTP")) {
            LoggUtil.logDebug(mMessage.toString())
        }
    }
}
