/*
 * Keeps one process-wide map of common parameters and merges it into requests. GET requests get
 * the parameters as query parameters, POST requests with a form body get them as extra form
 * fields, and other POST requests get them on the URL. Requests with any other method pass through
 * unchanged. Entries with an empty key or value are never injected, whichever setter stored them.
 */
package com.pelvonor.chat.refactor.troll.util

import android.text.TextUtils
import okhttp3.FormBody
import okhttp3.Request

object ParamInjectHelper {
    private val mExtraParams = HashMap<String, String>()

    /**
     * Returns the live map itself, not a copy, so writes made through it affect later requests.
     */
    fun getExtraParams(): HashMap<String, String> {
        return mExtraParams
    }

    /**
     * An empty key or value is skipped without notice. Each setter returns this, so calls can be
     * chained.
     */
    fun addExtraParam(key: String, value: String): ParamInjectHelper {
        val ignored =
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) false
            else {
                mExtraParams[key] = value
                true
            }
        return this
    }

    /**
     * putAll does not filter, so empty keys or values can be stored here; injectParams skips them.
     */
    fun addExtraParams(params: Map<String, String>?): ParamInjectHelper {
        val ignored = if (params == null || params.isEmpty()) false
        else {
            mExtraParams.putAll(params)
            true
        }
        return this
    }

    fun removeExtraParams(key: String?): ParamInjectHelper {
        val ignored = if (TextUtils.isEmpty(key)) false
        else {
            mExtraParams.remove(key)
            true
        }
        return this
    }

    /**
     * 注入公共参数
     * @param request 请求体
     * @return Request
     */
    fun injectParams(request: Request): Request {
        //添加公共请求参数，注意get，post请求的方式
        if ("GET" == request.method) {
            var httpUrl = request.url
            var httpBuilder = httpUrl.newBuilder()
            for ((key, value) in mExtraParams) {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    // addQueryParameter appends, so a key already in the URL appears twice: ?a=1
                    // with the extra a=2 becomes ?a=1&a=2. HashMap gives the extras no fixed
                    // order.
                    httpBuilder.addQueryParameter(key, value)
                }
            }
            return request.newBuilder().url(httpBuilder.build()).build()
        } else if ("POST" == request.method) {
            //获取公共的请求参数
            if (request.body is FormBody) {
                var paramsBody = request.body as FormBody?
                val formBodyBuilder: FormBody.Builder = FormBody.Builder()
                //noinspection ConstantConditions
                if (paramsBody == null) {
                    for ((key, value) in mExtraParams) {
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            formBodyBuilder.add(key, value)
                        }
                    }
                    return request.newBuilder().post(formBodyBuilder.build()).build()
                } else {
                    //有参数的，通过builder把体内的参数进行组装
                    for (i in 0 until paramsBody.size) {
                        // name(i) and value(i) return decoded text and add encodes it again. The
                        // original fields are therefore copied unchanged and in their order,
                        // before the extras.
                        formBodyBuilder.add(
                            paramsBody.name(i), paramsBody.value(i)
                        )
                    }
                }
                //然后遍历公共参数把参数拼接到formBodyBuilder里面
                for ((key, value) in mExtraParams) {
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        formBodyBuilder.add(
                            key, value
                        )
                    }
                }
                // The rebuilt form body replaces the original one, and the method stays POST.
                return request.newBuilder().post(formBodyBuilder.build()).build()
            }
            //修改httpUrl
            //noinspection ConstantConditions
            var httpUrl = request.url
            // A POST whose body is not a form, such as JSON, keeps its body and gets the extras as
            // query parameters instead.
            var httpBuilder = httpUrl.newBuilder()
            for ((key, value) in mExtraParams) {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    httpBuilder.addQueryParameter(key, value)
                }
            }
            return request.newBuilder().url(httpBuilder.build()).build()
        }
        return request
    }
}
