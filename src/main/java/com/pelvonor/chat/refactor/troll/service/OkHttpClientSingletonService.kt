/*
 * Supplies the app's shared OkHttpClient by registering one provider with OkHttpClientSingleton
 * under both its default and API slots, so both lookups go through the same provider object. The
 * provider derives its client from BaseHttpHelper's base client, swaps in NewHttpDNS for name
 * lookup and appends four interceptors. init must run before OkHttpClientSingleton.getInstance is
 * used, because until then both slots are null and every lookup returns null.
 */
package com.pelvonor.chat.refactor.troll.service

import com.pelvonor.chat.refactor.net.NewHttpDNS
import com.pelvonor.chat.refactor.troll.BaseHttpHelper
import com.pelvonor.chat.refactor.troll.intercepter.BTHeaderParamInterceptor
import com.pelvonor.chat.refactor.troll.intercepter.DTExtraParamInterceptor
import com.pelvonor.chat.refactor.troll.intercepter.OkMonitorInterceptor
import com.pelvonor.chat.refactor.troll.singleton.LazySingletonProvider
import com.pelvonor.chat.refactor.troll.singleton.OkHttpClientSingleton
import com.pelvonor.chat.refactor.troll.util.HttpLogger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class OkHttpClientSingletonService {


    companion object {
        /**
         * Http请求客户端
         */
        private var defaultOkHttpProvider: LazySingletonProvider<OkHttpClient> =
            object : LazySingletonProvider<OkHttpClient>() {
                override fun createInstance(): OkHttpClient {
                    //日志拦截器
                    val httpLoggingInterceptor = HttpLoggingInterceptor(HttpLogger())
                    //设置日志级别 包含URL、方法体、响应时间、请求头、响应头
                    httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

                    // newBuilder keeps the base client's settings and interceptors and shares its
                    // connection pool and dispatcher. The interceptors added here run after the
                    // base ones, in the order added, so the logging interceptor logs the request
                    // before BTHeaderParamInterceptor receives it.
                    return BaseHttpHelper.instance.getOkHttpClient().newBuilder()
                        .dns(NewHttpDNS)
                        .addInterceptor(DTExtraParamInterceptor())
                        .addInterceptor(OkMonitorInterceptor())
                        .addInterceptor(httpLoggingInterceptor)
                        .addInterceptor(BTHeaderParamInterceptor())
                        .build()
                }

            }

        fun init() {
            OkHttpClientSingleton.setDefaultOkHttpProvider(defaultOkHttpProvider)
            OkHttpClientSingleton.setApiOkHttpProvider(defaultOkHttpProvider)
        }
    }


}
