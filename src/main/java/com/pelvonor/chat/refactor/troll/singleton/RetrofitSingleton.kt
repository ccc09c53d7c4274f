/*
 * Keeps a default Retrofit provider plus per-service-class overrides. It resolves a Retrofit for a
 * service interface by looking up that interface's class first.
 */
package com.pelvonor.chat.refactor.troll.singleton

import retrofit2.Retrofit

/**
 * Retrofit单例重构
 */
class RetrofitSingleton {

    companion object {

        /**
         * 默认请求服务
         */
        private var defaultRetrofitProvider: LazySingletonProvider<Retrofit>? = null

        /**
         * 其他请求服务
         */
        private val retrofitMap: HashMap<Class<*>, LazySingletonProvider<Retrofit>> =
            HashMap()

        fun setDefaultProvider(provider: LazySingletonProvider<Retrofit>?) {
            defaultRetrofitProvider = provider
        }

        /**
         * 绑定
         */
        fun bindRetrofitProvider(
            serviceClass: Class<*>,
            provider: LazySingletonProvider<Retrofit>
        ) {
            // Binding the same class again replaces the earlier provider.
            retrofitMap[serviceClass] = provider
        }

        /**
         * 服务
         */
        fun getInstance(serviceClass: Class<*>?): Retrofit? {
            // An unbound or null class falls back to the default provider, so a class never passed
            // to bindRetrofitProvider gets the default Retrofit. The result is null only when
            // neither provider is set.
            return (retrofitMap[serviceClass] ?: defaultRetrofitProvider)?.get()
        }

        fun getInstance(): Retrofit? {
            return defaultRetrofitProvider?.get()
        }
    }
}
