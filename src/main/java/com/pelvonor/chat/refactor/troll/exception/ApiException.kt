/*
 * Business API error as an IOException whose message is the error code, keeping the raw JSON.
 */
package com.pelvonor.chat.refactor.troll.exception

import java.io.IOException

/**
 * 接口业务异常
 */
class ApiException(
    var errorCode: String,
    var errorMsg: String,
    jsonString: String?
) : IOException(errorCode) {
    val jsonString: String? = jsonString
}
