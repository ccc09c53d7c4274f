// Stand-in for the unserved HTTP client library com.jiandanlangman.requester: how a request ended.
package com.jiandanlangman.requester

enum class ErrorCode {
    /** The server answered with "status":"ok" (or no status at all). */
    NO_ERROR,

    /** The server answered with another status, e.g. "error" with err_code and err_msg. */
    CUSTOM_ERROR,

    /** No answer: connection failure, timeout or an HTTP status other than 2xx. */
    NETWORK_ERROR,

    /** The answer was not a JSON object. */
    PARSE_DATA_ERROR
}
