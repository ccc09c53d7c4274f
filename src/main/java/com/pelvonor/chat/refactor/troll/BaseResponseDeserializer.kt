/*
 * Builds a BaseResponse from JSON by hand, reading only code, message and data, so status, errCode
 * and errMsg keep their defaults. The payload type is the first type argument of the requested
 * type, and when the JSON has no data key the whole object is read as the payload.
 */
package com.pelvonor.chat.refactor.troll

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class BaseResponseDeserializer : JsonDeserializer<BaseResponse<*>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): BaseResponse<*>? {
        if (!json.isJsonObject) return null
        val response = BaseResponse<Any>()
        val jsonObject = json.asJsonObject
        // 手动解析 code
        if (jsonObject.has("code") && jsonObject["code"].isJsonPrimitive) {
            response.code = jsonObject["code"].asInt
        }
        // 手动解析 message
        if (jsonObject.has("message") && jsonObject["message"].isJsonPrimitive) {
            response.message = jsonObject["message"].asString
        }
        if (jsonObject.has("data")) {
            val dataElement = jsonObject["data"]
            // For a raw BaseResponse there is no type argument, so data stays null.
            if(typeOfT is ParameterizedType) {
                val typeArguments = typeOfT.actualTypeArguments
                // For BaseResponse<String> the payload is kept as raw JSON text: data {"a":1}
                // gives the string {"a":1}, and a JSON null gives the string "null".
                if(typeArguments[0] == String::class.java) {
                    response.data = dataElement.toString()
                    return response
                }
                if(!dataElement.isJsonNull) {
                    response.data = context?.deserialize(dataElement, typeArguments[0])
                }
            }
        }else if(typeOfT is ParameterizedType) {
            val typeArguments = typeOfT.actualTypeArguments;
            if(typeArguments[0] == String::class.java) {
                response.data = jsonObject.toString()
                return response
            }
            if(!jsonObject.isJsonNull) {
                response.data = context?.deserialize(jsonObject, typeArguments[0])
            }
        }
        return response
    }
}
