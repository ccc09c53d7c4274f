package com.pelvonor.chat.refactor.im

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * A chat message as the chat screen shows it: the server's "msg" (parsed with Gson), or a stored
 * MessageEntity. data is the content; the server sends it as JSON text or as an object.
 */
class Message {
    var chat_text_id: String = ""
    /** The id the message had here while it was being sent. */
    var local_msg_id: String? = null
    var uid: String = ""
    var to_uid: String = ""
    var created_at_ms: Long = 0
    var nickname: String? = null
    var avatar: String? = null
    var to_nickname: String? = null
    var to_avatar: String? = null
    var staff_nickname: String? = null
    var created_in: String? = null
    var state: MessageState = MessageState.NORMAL

    @JsonAdapter(MessageData.Adapter::class)
    var data: MessageData? = null

    /** The chat the message belongs to, seen by the user myUid: the other side. */
    fun chatUid(myUid: String): String = if (uid == myUid) to_uid else uid

    /**
     * The content of a message. type is one of DataType's values: text (content), image and video
     * (filename on the asset host, or path while only local; width, height, cover, length in ms),
     * voice (filename or path, length in ms),
     * emotion (filename, name), gift (name, number, price, effect_pic, uid of the sender and the
     * texts shown to each side), system (content).
     */
    class MessageData {
        var type: String? = null
        var content: String? = null
        var length: String? = null
        var path: String? = null
        var cover: String? = null
        var cover_filename: String? = null
        var filename: String? = null
        var width: Int? = null
        var height: Int? = null
        var id: String? = null
        var name: String? = null
        var effect_pic: String? = null
        var number: Int = 0
        var price: Long = 0
        var uid: String? = null
        var prefix_text: String? = null
        var prefix_text_to: String? = null

        fun toJson(): String = gson.toJson(this)

        /** Reads data given as an object or as JSON text; text that is not JSON is a text message. */
        class Adapter : TypeAdapter<MessageData>() {
            override fun write(out: JsonWriter, value: MessageData?) {
                if (value == null) out.nullValue() else out.jsonValue(value.toJson())
            }

            override fun read(reader: JsonReader): MessageData? {
                return when (reader.peek()) {
                    JsonToken.NULL -> {
                        reader.nextNull()
                        null
                    }
                    JsonToken.STRING -> parse(reader.nextString())
                    else -> gson.fromJson(JsonParser().parse(reader), MessageData::class.java)
                }
            }
        }

        companion object {
            private val gson = Gson()

            @JvmStatic
            fun parse(text: String?): MessageData? {
                if (text.isNullOrEmpty()) return null
                if (text.trimStart().startsWith("{")) {
                    try {
                        return gson.fromJson(text, MessageData::class.java)
                    } catch (e: Exception) {
                        // not JSON after all: shown as it stands
                    }
                }
                return MessageData().apply {
                    type = "text"
                    content = text
                }
            }
        }
    }
}
