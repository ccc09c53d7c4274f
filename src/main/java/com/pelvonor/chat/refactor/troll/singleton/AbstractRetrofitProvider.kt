package com.pelvonor.chat.refactor.troll.singleton

import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A Retrofit on the API client of OkHttpClientSingleton, with Gson and RxJava 3. It is made
 * again when getBaseUrl changes, so the services follow the API host the app is pointed at.
 */
abstract class AbstractRetrofitProvider : LazySingletonProvider<Retrofit>() {

    abstract fun getBaseUrl(): String

    open fun getGson(): Gson = Gson()

    override fun createInstance(): Retrofit {
        val client = checkNotNull(OkHttpClientSingleton.getInstance()) { "OkHttpClientSingletonService.init() has not run" }
        return Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(getGson()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }

    override fun isStale(instance: Retrofit): Boolean = instance.baseUrl() != getBaseUrl().toHttpUrl()
}
