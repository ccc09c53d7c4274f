package com.pelvonor.chat.im.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.im.Login
import com.pelvonor.chat.im.db.dao.GroupMessageDao
import com.pelvonor.chat.im.db.entity.GroupMessageEntity
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.im.vo.DataType
import com.pelvonor.chat.model.EmotionList
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.UploadFileUtil
import com.pelvonor.chat.utils.JSONUtil
import org.json.JSONObject

/**
 * The group chats' messages of the signed-in user (group_message_table, msg_uid the group's id):
 * texts, stickers, pictures, videos and voice sent through group-chat/text and taken in from the server (group_text over MQTT).
 */
class GroupMessageRepository private constructor() {

    companion object {
        @Volatile
        private var instance: GroupMessageRepository? = null

        @JvmStatic
        fun getInstance(): GroupMessageRepository = instance ?: synchronized(this) {
            instance ?: GroupMessageRepository().also { instance = it }
        }

        fun toMessage(entity: GroupMessageEntity): Message = Message().apply {
            chat_text_id = entity.chatTextId
            local_msg_id = entity.localMsgId
            uid = entity.uid ?: ""
            to_uid = entity.toUid ?: ""
            created_at_ms = entity.createdAtMs
            nickname = entity.groupNickname ?: entity.nickname
            avatar = entity.avatar
            state = entity.state ?: MessageState.NORMAL
            data = Message.MessageData.parse(entity.data)
        }

        fun toEntity(groupId: String, message: Message): GroupMessageEntity =
            GroupMessageEntity(message.data?.toJson() ?: "").apply {
                chatTextId = message.chat_text_id
                localMsgId = message.local_msg_id
                msgUid = groupId
                uid = message.uid
                toUid = groupId
                createdAtMs = message.created_at_ms
                nickname = message.nickname
                avatar = message.avatar
                state = message.state
            }
    }

    private fun dao(): GroupMessageDao? = MessageRepository.database()?.groupMessageDao()

    /** The newest `count` messages of a group, oldest first. */
    fun loadMessages(groupId: String, count: Int): LiveData<List<Message>> {
        val dao = dao() ?: return MutableLiveData(emptyList())
        return Transformations.map(dao.loadAllByUid(groupId, 1, count)) { list -> list.map(::toMessage) }
    }

    /** A message from the server (group_text): stored unless it is there already. */
    fun newGroupMessageArrived(json: String) {
        val msg = JSONObject(json)
        val groupId = msg.optString("group_id").ifEmpty { msg.optString("to_uid") }
        val message = JSONUtil.fromJSON(json, Message::class.java) ?: return
        if (groupId.isEmpty() || message.chat_text_id.isEmpty()) return
        val entity = toEntity(groupId, message)
        AppExecutors.diskIO().execute {
            val dao = dao() ?: return@execute
            if (dao.findMessageByMsgId(entity.chatTextId) == null) dao.insert(entity)
        }
    }

    /** Sends a text to the group. */
    fun sendText(groupId: String, text: String) {
        send(groupId, Message.MessageData().apply {
            type = DataType.TEXT.value
            content = text
        }) { done -> done(text) }
    }

    /** Sends a sticker to the group. */
    fun sendEmotion(groupId: String, emotion: EmotionList.Data.DataList) {
        val data = MessageRepository.emotionData(emotion)
        send(groupId, data) { done -> done(data.toJson()) }
    }

    /**
     * Sends a picture, video or voice message to the group: its file (path) and a video's cover are
     * uploaded, then posted under their names on the asset host.
     */
    fun sendFile(groupId: String, data: Message.MessageData) {
        send(groupId, data) { done ->
            val task = UploadFileUtil.newUploadTask().addFile(data.path)
            if (data.type == DataType.VIDEO.value) task.addFile(data.cover)
            task.start { result ->
                val names = result?.data.orEmpty()
                if (names.size < (if (data.type == DataType.VIDEO.value) 2 else 1)) return@start done(null)
                val content = JSONObject(data.toJson()).put("filename", names[0])
                content.remove("path")
                if (names.size > 1) content.put("cover", names[1])
                done(content.toString())
            }
        }
    }

    /**
     * Stores a message to the group as sending, then as the server's copy (group-chat/text with the
     * content that upload hands on), or as failed (upload hands on null).
     */
    private fun send(groupId: String, data: Message.MessageData, upload: ((String?) -> Unit) -> Unit) {
        val local = MessageRepository.getInstance().localMessage(groupId, null, null, data)
        val entity = toEntity(groupId, local)
        AppExecutors.diskIO().execute { dao()?.insert(entity) }
        upload { content -> if (content == null) fail(entity) else postContent(groupId, entity, content) }
    }

    private fun fail(entity: GroupMessageEntity) {
        AppExecutors.diskIO().execute {
            entity.state = MessageState.FAILURE
            dao()?.update(entity)
        }
    }

    private fun postContent(groupId: String, entity: GroupMessageEntity, content: String) {
        post(Apis.GROUP_TEXT).addParam("group_id", groupId).addParam("content", content).start {
            val answer = JSONObject(it.responseData ?: "{}")
            val sent = answer.optJSONObject("msg")?.let { msg -> JSONUtil.fromJSON(msg.toString(), Message::class.java) }
            AppExecutors.diskIO().execute {
                val dao = dao() ?: return@execute
                if (it.requestErrorCode == ErrorCode.NO_ERROR && sent != null) {
                    dao.delete(entity)
                    dao.insert(toEntity(groupId, sent.apply { state = MessageState.NORMAL }))
                } else {
                    fail(entity)
                }
            }
        }
    }

    /** Deletes the group's messages stored here. */
    fun deleteHistory(groupId: String) {
        AppExecutors.diskIO().execute {
            val dao = dao() ?: return@execute
            dao.deleteMessages(*dao.findListByUid(groupId).toTypedArray())
        }
    }

    /** Whether a stored message is this user's. */
    fun isMine(message: Message): Boolean = message.uid == Login.uid
}
