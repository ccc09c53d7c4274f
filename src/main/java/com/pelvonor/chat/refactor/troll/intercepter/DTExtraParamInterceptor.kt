/*
 * Rewrites each outgoing request through ParamInjectHelper.injectParams and sends the returned
 * request down the OkHttp chain in place of the original.
 */
package com.pelvonor.chat.refactor.troll.intercepter

import com.pelvonor.chat.refactor.troll.util.ParamInjectHelper
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class DTExtraParamInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = ParamInjectHelper.injectParams(chain.request())
        return chain.proceed(request)
    }

}
