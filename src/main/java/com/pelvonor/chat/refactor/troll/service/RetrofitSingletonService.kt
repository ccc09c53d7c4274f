/*
 * Registers the default Retrofit provider with RetrofitSingleton, pointing it at Apis.apiHost and
 * giving it a Gson that decodes BaseResponse through BaseResponseDeserializer. init must run
 * before RetrofitSingleton.getInstance can return anything.
 */
package com.pelvonor.chat.refactor.troll.service

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.BaseResponseDeserializer
import com.pelvonor.chat.refactor.troll.singleton.AbstractRetrofitProvider
import com.pelvonor.chat.refactor.troll.singleton.RetrofitSingleton

class RetrofitSingletonService {


    companion object {
        /**
         * API请求服务
         */
        private val baituApiProvider: AbstractRetrofitProvider =
            object : AbstractRetrofitProvider() {

                override fun getBaseUrl(): String {
                    return Apis.apiHost
                }

                // registerTypeAdapter binds only the exact BaseResponse class, not its subclasses,
                // and each call builds a new Gson.
                override fun getGson(): Gson {
                    return GsonBuilder().registerTypeAdapter(BaseResponse::class.java, BaseResponseDeserializer())
                        .create()
                }

            }

        fun init() {
            RetrofitSingleton.setDefaultProvider(baituApiProvider)
        }
    }
}
