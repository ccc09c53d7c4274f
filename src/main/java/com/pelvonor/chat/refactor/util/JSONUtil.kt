/*
 * Converts between JSON text and Kotlin/Java objects through one shared Gson instance and
 * pretty-prints JSON strings. Every parse and serialize call runs inside tryCatchInvoke, so any
 * Throwable is reported to CrashReportHelper at ERROR level and the caller gets null instead of an
 * exception. The JSONObject and JSONArray overloads turn their argument back into a string and
 * delegate to the string overloads. List parsing passes ParameterizedTypeImpl so Gson knows the
 * element class. formatJson stands apart from Gson and indents text with tabs by scanning it
 * character by character.
 */
package com.pelvonor.chat.refactor.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.Reader
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONObject

object JSONUtil {
    /**
     * Built with default GsonBuilder settings and shared by every parse and serialize method in
     * this object.
     */
    private val gson: Gson = GsonBuilder().create()

    /**
     * Calls json.toString() outside tryCatchInvoke, so only the parsing step is guarded.
     */
    fun <T> fromJSON(json: JSONObject, clazz: Class<T>):T? {
        return fromJSON(json.toString(), clazz)
    }

    fun <T> fromJSON(json: String, clazz: Class<T>): T? {
        return tryCatchInvoke {
            gson.fromJson(json, clazz)
        }
    }

    fun <T> fromJSON(reader: Reader, clazz: Class<T>): T? {
        return tryCatchInvoke {
            gson.fromJson(reader, clazz)
        }
    }

    /**
     * A Class cannot carry the element type of ArrayList<T>, so ParameterizedTypeImpl describes
     * ArrayList<clazz> and Gson can build clazz elements.
     */
    fun <T> fromJSONArray(jsonArray: String, clazz: Class<T>): ArrayList<T>? {
        return tryCatchInvoke {
            gson.fromJson<ArrayList<T>>(jsonArray, ParameterizedTypeImpl(clazz))
        }
    }

    fun <T> fromJSONArray(jsonArray: JSONArray, clazz: Class<T>): ArrayList<T>? {
        return fromJSONArray(jsonArray.toString(), clazz)
    }

    fun <T> fromJSONArray(reader: Reader, clazz: Class<T>): ArrayList<T>? {
        return tryCatchInvoke {
            gson.fromJson<ArrayList<T>>(reader, ParameterizedTypeImpl(clazz))
        }
    }

    fun toJSON(obj: Any): String? {
        return tryCatchInvoke {
            gson.toJson(obj)
        }
    }

    /**
     * Catches Throwable, so Errors are reported and turned into null too. A null returned by the
     * block passes through unchanged, so a null result does not always mean a crash was reported.
     */
    private fun <T> tryCatchInvoke(runnable: () -> T?): T? {
        try {
            return runnable()
        } catch (e: Throwable) {
            CrashReportHelper.report(e, CrashReportHelper.CrashLevel.ERROR)
        }
        return null
    }

    /**
     * Hand-made Type for ArrayList<clazz>. Its owner is null because ArrayList is a top-level
     * class.
     */
    private class ParameterizedTypeImpl(private val clazz: Class<*>)
        : ParameterizedType {
        override fun getActualTypeArguments(): Array<Type> {
            return arrayOf<Type>(clazz)
        }

        override fun getRawType(): Type {
            return ArrayList::class.java
        }

        override fun getOwnerType(): Type? {
            return null
        }
    }

    /**
     * 格式化JSON
     */
    fun formatJson(jsonStr: String?): String {
        // Stays "" for null or empty input. It is also returned if the loop throws, because the
        // result is assigned only after the loop finishes.
        var jsonString = ""
        if (null == jsonStr) {
            return jsonString
        }
        if ("" == jsonStr) {
            return jsonString
        }
        try {
            val sb = StringBuilder()
            var last: Char
            var current: Char = '\u0000'
            var indent = 0
            var isInQuotationMarks = false
            // Example: {"a":[1,2]} becomes {, newline, tab, "a":[, newline, two tabs, 1,, newline,
            // two tabs, 2, newline, tab, ], newline, }. Whitespace already in the input is copied
            // as it is.
            for (i in jsonStr.indices) {
                last = current
                current = jsonStr[i]
                when (current) {
                    '"' -> {
                        // A quote preceded by a backslash is treated as escaped and does not end
                        // the string.
                        if (last != '\\') {
                            isInQuotationMarks = !isInQuotationMarks
                        }
                        sb.append(current)
                    }
                    '}', ']' -> {
                        // A closer first drops the depth, then starts a new line at the outer
                        // level, so it lines up with its opener.
                        if (!isInQuotationMarks) {
                            indent--
                            addIndentBlank(sb, indent)
                        }
                        sb.append(current)
                    }
                    '{', '[' -> {
                        sb.append(current)
                        // An opener is written first, then a new line at the deeper level starts
                        // its contents.
                        if (!isInQuotationMarks) {
                            indent++
                            addIndentBlank(sb, indent)
                        }
                    }
                    ',' -> {
                        sb.append(current)
                        // Brackets and commas inside string values are copied without adding line
                        // breaks.
                        if (last != '\\' && !isInQuotationMarks) {
                            addIndentBlank(sb, indent)
                        }
                    }
                    '\\' -> {
                        sb.append(current)
                    }
                    else -> sb.append(current)
                }
            }
            jsonString = sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonString
    }

    /**
     * Starts a new line and appends one tab per depth level; a negative indent, from more closers
     * than openers, appends no tabs.
     */
    private fun addIndentBlank(sb: StringBuilder, indent: Int) {
        try {
            sb.append('\n')
            for (i in 0 until indent) {
                sb.append('\t')
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
