// Stand-in for the unserved HTTP client library com.jiandanlangman.requester: the outcome handed to a
// request's callback.
package com.jiandanlangman.requester

/**
 * [responseData] is the raw body ("" without an answer). [parsedData] is always set: the body parsed
 * into the caller's model, or an empty model when the body is no JSON object.
 */
class Response<T : ParsedData>(
    val requestErrorCode: ErrorCode,
    val responseData: String,
    val parsedData: T
)
