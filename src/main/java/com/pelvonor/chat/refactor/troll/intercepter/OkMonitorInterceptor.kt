/*
 * Watches every OkHttp call by sending the request on and reporting transport failures to
 * ServiceErrorController through AsyncTaskUtil.executeMainIntensiveTask. It then reads the whole
 * body into memory and parses it. A non-200 status becomes a BlockedServerException. A body that
 * ResponseUtil flags becomes an ApiException carrying err_code and err_msg. Otherwise the response
 * is rebuilt around the buffered bytes, so callers can still read the body.
 */
package com.pelvonor.chat.refactor.troll.intercepter

import com.google.gson.JsonElement
import com.pelvonor.chat.refactor.troll.DtMonitorUtil
import com.pelvonor.chat.refactor.troll.NetExceptionCodeUtil
import com.pelvonor.chat.refactor.troll.ServiceErrorController
import com.pelvonor.chat.refactor.troll.exception.ApiException
import com.pelvonor.chat.refactor.troll.exception.BlockedServerException
import com.pelvonor.chat.refactor.troll.util.ResponseUtil
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 梯网网络监控
 */
class OkMonitorInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
       return MonitorHandle(chain)
    }

    @Throws(IOException::class)
    fun MonitorHandle(chain: Interceptor.Chain): Response {
        val rawRequest = chain.request()
        val rawUrl = rawRequest.url
        val host = rawUrl.host
        val path = rawUrl.encodedPath
        val response : Response
        try {
            response = chain.proceed(rawRequest)
        } catch (e: Exception) {
            // The failure is reported on another task and then rethrown, so the caller still gets
            // the original exception.
            AsyncTaskUtil.executeMainIntensiveTask {
                val errorCode = NetExceptionCodeUtil.getExceptionCode(e)
                ServiceErrorController.getInstance().handleError(errorCode,"当前网络不可用","","")
            }
            throw e
        }
        val code = response.code
        val isErrorCode = code != 200
        val body = response.body
        // bytes() uses up the one-shot body stream, which is why the response is rebuilt from
        // bodyBytes before it is returned.
        val bodyBytes = body?.bytes()
        var bodyJson : String?  = null
        bodyBytes?.let {
            body?.let {
                // Uses UTF-8 when the content type names no charset; the Content-Encoding header
                // goes to DtMonitorUtil along with the bytes.
                val charset = body.contentType()?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
                bodyJson = DtMonitorUtil.getBodyStr(bodyBytes,charset,response.header("Content-Encoding"))
            }
        }
        val jsonElement = DtMonitorUtil.parseJson(bodyJson)
        // The body has already been read and parsed by this point, so error responses are consumed
        // too. Any status other than exactly 200, such as 201 or 204, throws.
        if (isErrorCode) {
            throw BlockedServerException("Server error:$code")
        }
        if (ResponseUtil.shouldBlockResponse(jsonElement)) {
            var msg = ""
            // err_msg and err_code are read only when they are JSON primitives; a missing or
            // structured value leaves the empty string.
            jsonElement.asJsonObject.get("err_msg")?.let {
                if(it.isJsonPrimitive){
                    msg = it.asString
                }
            }
            var errCode = ""
            jsonElement.asJsonObject.get("err_code")?.let {
                if(it.isJsonPrimitive){
                    errCode = it.asString
                }
            }
            throw ApiException(errCode, msg, bodyJson)
        }
        return response.newBuilder().body(ResponseBody.create(response.body?.contentType(), bodyBytes!!)).build()
    }

}
