/*
 * Replaces each outgoing request with the one that HeaderInjectHelper.injectHeaderParams returns,
 * then sends it down the OkHttp chain.
 */
package com.pelvonor.chat.refactor.troll.intercepter

import com.pelvonor.chat.refactor.troll.util.HeaderInjectHelper
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class BTHeaderParamInterceptor : Interceptor{
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val rawReq = chain.request()
        val modifyReq = HeaderInjectHelper.injectHeaderParams(rawReq)
        modifyReq?.let {
            return chain.proceed(modifyReq)
        }
        // Reached only when the helper returns null; the call then fails with an IOException that
        // has no message.
        throw IOException()
    }

}
