// Stand-in for the unserved HTTP client library com.jiandanlangman.requester: one request, built with
// addParam/addHeader and sent with one of the start methods.
package com.jiandanlangman.requester

class Request internal constructor(val method: String, val path: String, val tag: Any?) {

    internal val params = LinkedHashMap<String, String>()
    internal val headers = LinkedHashMap<String, String>()

    /** A null value is left out. */
    fun addParam(key: String, value: Any?): Request {
        if (value != null) params[key] = value.toString()
        return this
    }

    fun addHeader(key: String, value: String?): Request {
        if (value != null) headers[key] = value
        return this
    }

    /** Sends the request and ignores the answer. */
    fun start() {
        Requester.execute(this, BaseParsedData::class.java, null)
    }

    /** Sends the request; the callback gets the answer parsed as [BaseParsedData]. */
    fun start(callback: (Response<BaseParsedData>) -> Unit) {
        Requester.execute(this, BaseParsedData::class.java, callback)
    }

    /** Sends the request; the callback gets the answer parsed as [clazz]. */
    fun <T : ParsedData> start(clazz: Class<T>, callback: (Response<T>) -> Unit) {
        Requester.execute(this, clazz, callback)
    }

    /** Kotlin form of start(Class, callback): `start<Model> { ... }`. */
    @JvmName("startReified")
    inline fun <reified T : ParsedData> start(noinline callback: (Response<T>) -> Unit) {
        start(T::class.java, callback)
    }
}
