/*
 * Builds OkHttp URLs with added query parameters and checks whether a URL string has a given query
 * key.
 */
package com.pelvonor.chat.refactor.troll

import android.net.Uri
import android.text.TextUtils

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object UrlUtils {

    fun buildUrl(baseUrl: String, path: String, map: Map<String, String>): HttpUrl {
        val url = baseUrl.toHttpUrlOrNull() ?: throw RuntimeException("Illegal url");
        val pathUrl = url.newBuilder()
            .encodedPath(path)
            .build();
        return buildUrl(pathUrl, map);
    }

    fun buildUrl(url: String, map: Map<String, String>): HttpUrl {
        val urlObj = url.toHttpUrlOrNull() ?: throw RuntimeException("Illegal url");
        return buildUrl(urlObj, map);
    }

    fun buildUrl(url: HttpUrl, map: Map<String, String>): HttpUrl {
        val builder = url.newBuilder();
        if(map.isNotEmpty()) {
            for (entry in map.entries) {
                // Each entry is encoded and appended, so a key already present is repeated, not
                // replaced.
                builder.addQueryParameter(entry.key, entry.value)
            }
        }
        return builder.build();
    }

    fun hasQuery(url: String, key: String) : Boolean {
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) return false;
        val uri = Uri.parse(url);
        // Opaque URIs such as mailto: have no query, and reading their parameter names would
        // throw.
        if(uri.isOpaque) return false;
        val names = uri.queryParameterNames;
        return names.contains(key);
    }
}
