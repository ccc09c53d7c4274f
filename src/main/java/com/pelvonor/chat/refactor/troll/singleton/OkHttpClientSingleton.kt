/*
 * Holds two client providers that are set from outside and hands out clients by key: an empty key
 * means the API provider, and "okdefault" means the default provider.
 */
package com.pelvonor.chat.refactor.troll.singleton

import android.text.TextUtils
import okhttp3.OkHttpClient

/**
 * 请求客户端
 */
class OkHttpClientSingleton {

    companion object {

        fun getInstance(): OkHttpClient? {
            return apiOkHttpProvider?.get()
        }

        /**
         * Any other key throws IllegalArgumentException, and a slot that was never set yields
         * null. A call with no argument resolves to the parameterless overload above.
         */
        fun getInstance(key: String = ""): OkHttpClient? {
            if (TextUtils.isEmpty(key)) {
                return getInstance()
            }
            when (key) {
                OKDEFAULT -> return defaultOkHttpProvider?.get()
                else -> throw IllegalArgumentException("key:${key}not supported")
            }
        }

        private var defaultOkHttpProvider: LazySingletonProvider<OkHttpClient>? = null
        private var apiOkHttpProvider: LazySingletonProvider<OkHttpClient>? = null

        fun setDefaultOkHttpProvider(okHttpProvider: LazySingletonProvider<OkHttpClient>?) {
            defaultOkHttpProvider = okHttpProvider
        }

        fun setApiOkHttpProvider(okHttpProvider: LazySingletonProvider<OkHttpClient>?) {
            apiOkHttpProvider = okHttpProvider
        }

        val OKDEFAULT = "okdefault"
    }
}
