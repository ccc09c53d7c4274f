/*
 * Builds one lazily created OkHttpClient and sends GET, JSON POST and gzip POST requests through
 * it as RxJava Observables. Each do* method builds an okhttp Request and passes it to
 * handleRawRequest. When subscribed, handleRawRequest runs the call synchronously on the io
 * scheduler and emits one Response. The client gets its TLS socket factory from a fresh SSLContext
 * that uses the platform trust managers, with the JVM default factory as a fallback. A companion
 * property hands out a shared instance, created on first access.
 */
package com.pelvonor.chat.refactor.troll

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import java.security.KeyStore
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class BaseHttpHelper {
    /**
     * Cached client. It is null until the first getOkHttpClient call, and every later request
     * reuses it.
     */
    var mClient: OkHttpClient? = null

    fun getOkHttpClient(): OkHttpClient {
        if (null == mClient) {
            mClient = OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .sslSocketFactory(if (getUnSocketFactory() == null) SSLSocketFactory.getDefault() as SSLSocketFactory
                    else getUnSocketFactory()!!, getPlatformTrustManager())
                    .build()
        }
        return mClient!!
    }

    fun handleRawRequest(request: Request): Observable<Response> {
        return Observable.create<Response> {
                    // execute blocks the io thread until a response arrives or a timeout ends it
                    // (5 s to connect, 60 s to read or write). An IOException thrown here leaves
                    // the create lambda and reaches the subscriber as onError.
                    val response = getOkHttpClient().newCall(request).execute()
                    // If the subscriber disposed during the blocking call, nothing will read the
                    // body, so the response is closed here to release the connection.
                    if (it.isDisposed) {
                        response.close()
                    } else {
                        // Exactly one Response is emitted, and the subscriber then owns it and
                        // must close it.
                        it.onNext(response)
                        it.onComplete()
                    }
                }
                .subscribeOn(Schedulers.io())
    }


    fun doGet(url: String, query: Map<String, String>): Observable<Response> {
        val httpUrl = UrlUtils.buildUrl(url, query)
        val request = Request.Builder().get().url(httpUrl).build()
        return handleRawRequest(request)
    }

    fun doPostJson(url: String, obj: Any): Observable<Response> {
        val request = Request.Builder().url(url).post(RequestBodyUtils.buildJSONRequestBody(obj)).build()
        return handleRawRequest(request)
    }

    fun doPostGzipBody(url: String, content: String): Observable<Response> {
        // The header tells the server that the JSON body built below is gzip-compressed.
        val request = Request.Builder().url(url)
                .header("Content-Encoding", "gzip")
                .post(RequestBodyUtils.buildGzipBody(RequestBody.create(BodyMediaType.JSON, content), true))
                .build()
        return handleRawRequest(request)
    }

    private fun getUnSocketFactory(): SSLSocketFactory? {
        val sc: SSLContext
        try {
            sc = SSLContext.getInstance("TLS")
            // default trust managers: server certificates are validated against the system store
            sc.init(null, null, SecureRandom())
            // Any failure in getting or initialising the context returns null, and getOkHttpClient
            // then uses the default factory.
            return sc.socketFactory
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * The platform's default trust manager, the one the default SSLContext above validates with.
     */
    private fun getPlatformTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // first throws NoSuchElementException if the factory offers no X509TrustManager.
        return factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }

    companion object {
        var mInstance: BaseHttpHelper? = null


        /**
         * Creates the shared helper on first read. mInstance is a public var, so other code can
         * set or replace it.
         */
        val instance: BaseHttpHelper
            get() {
                if (mInstance == null) {
                    mInstance = BaseHttpHelper()
                }
                return mInstance!!
            }
    }
}
