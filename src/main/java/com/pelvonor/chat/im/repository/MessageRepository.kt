package com.pelvonor.chat.im.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.jiandanlangman.requester.post
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.im.Login
import com.pelvonor.chat.im.db.AppDBHelper
import com.pelvonor.chat.im.db.AppDatabase
import com.pelvonor.chat.im.db.dao.MessageDao
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.im.vo.DataType
import com.pelvonor.chat.im.vo.MessageAction
import com.pelvonor.chat.im.vo.MessageSendCreateIn
import com.pelvonor.chat.model.EmotionList
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageCompat
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.refactor.util.UploadFileUtil
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.JSONUtil
import org.json.JSONObject

/**
 * The private-chat messages of the signed-in user: stored in their database (message_table, one
 * chat per other user, msg_uid), sent through coin/text, and taken in from the server. Database
 * work runs on the disk thread; each stored change reaches the chat list (ChatListRepository).
 */
class MessageRepository private constructor() {

    companion object {
        /** chat_text_id of a message that has no server id yet. */
        const val LOCAL_ID_PREFIX = "local_"

        @Volatile
        private var instance: MessageRepository? = null

        @JvmStatic
        fun getInstance(): MessageRepository = instance ?: synchronized(this) {
            instance ?: MessageRepository().also { instance = it }
        }

        /** Opens the signed-in user's database when none is open yet. */
        internal fun database(): AppDatabase? {
            AppDBHelper.appDatabase?.let { return it }
            if (!Login.isLogin) return null
            synchronized(AppDBHelper) {
                if (AppDBHelper.appDatabase == null) AppDBHelper.init(null)
            }
            return AppDBHelper.appDatabase
        }

        /** The content of a sticker message. */
        fun emotionData(emotion: EmotionList.Data.DataList) = Message.MessageData().apply {
            type = DataType.EMOTION.value
            id = emotion.id
            name = emotion.name
            filename = emotion.filename
            width = emotion.width
            height = emotion.height
        }

        @JvmStatic
        fun toMessage(entity: MessageEntity): Message = Message().apply {
            chat_text_id = entity.chatTextId
            local_msg_id = entity.localMsgId
            uid = entity.uid ?: ""
            to_uid = entity.toUid ?: ""
            created_at_ms = entity.createdAtMs
            nickname = entity.nickname
            avatar = entity.avatar
            to_nickname = entity.toNickname
            to_avatar = entity.toAvatar
            staff_nickname = entity.staffNickname
            created_in = entity.extra
            state = entity.state ?: MessageState.NORMAL
            data = Message.MessageData.parse(entity.data)
        }

        @JvmStatic
        fun toEntity(message: Message): MessageEntity = MessageEntity(message.data?.toJson() ?: "").apply {
            chatTextId = message.chat_text_id
            localMsgId = message.local_msg_id
            msgUid = message.chatUid(Login.uid)
            uid = message.uid
            toUid = message.to_uid
            createdAtMs = message.created_at_ms
            nickname = message.nickname
            avatar = message.avatar
            toNickname = message.to_nickname
            toAvatar = message.to_avatar
            staffNickname = message.staff_nickname
            extra = message.created_in
            state = message.state
        }
    }

    /** What the open chat screen is told besides its stored messages. */
    val messageAction = MutableLiveData<MessageAction>()

    /** The chat on screen: its arriving messages count as read. */
    @Volatile
    var currentChatUid: String? = null

    private fun dao(): MessageDao? = database()?.messageDao()

    private fun onDisk(block: (MessageDao) -> Unit) {
        AppExecutors.diskIO().execute {
            val dao = dao() ?: return@execute
            block(dao)
        }
    }

    /** One page (1-based, newest messages first by page, each page oldest first) of a chat. */
    fun loadMessages(chatUid: String, page: Int, pageSize: Int): LiveData<List<Message>> {
        val dao = dao() ?: return MutableLiveData(emptyList())
        return Transformations.map(dao.loadAllByUid(chatUid, page, pageSize)) { list -> list.map(::toMessage) }
    }

    /** Stores one entity and tells the chat list. */
    private fun store(dao: MessageDao, entity: MessageEntity) {
        dao.insert(entity)
        ChatListRepository.getInstance().onMessageStored(entity, currentChatUid)
    }

    /** The server's copy of a message this user sent (LKMessageSend): stored as sent. */
    fun insertMessageCompat(compat: MessageCompat) {
        val entity = MessageEntity(compat.data).apply {
            chatTextId = compat.chat_text_id
            uid = compat.uid
            toUid = compat.to_uid
            msgUid = if (compat.uid == Login.uid) compat.to_uid else compat.uid
            createdAtMs = compat.created_at_ms
            nickname = compat.nickname
            avatar = compat.avatar
            toNickname = compat.to_nickname
            toAvatar = compat.to_avatar
            extra = compat.created_in
            state = compat.state
        }
        onDisk { store(it, entity) }
    }

    /** A text this user could not send to uid: stored as failed, so the chat shows it to resend. */
    fun addFailedMessageToDb(text: String, uid: Int, nickname: String?, avatar: String?) {
        val message = localMessage(uid.toString(), nickname, avatar, Message.MessageData().apply {
            type = DataType.TEXT.value
            content = text
        })
        message.state = MessageState.FAILURE
        onDisk { store(it, toEntity(message)) }
    }

    /** A message from the server (chat_text over MQTT, or a list): stored unless it is there already. */
    fun newTextMessageArrived(json: String) {
        val message = JSONUtil.fromJSON(json, Message::class.java) ?: return
        if (message.chat_text_id.isEmpty()) return
        message.state = MessageState.NORMAL
        val entity = toEntity(message)
        onDisk { dao ->
            if (dao.findMessageByMsgId(entity.chatTextId) == null) store(dao, entity)
        }
    }

    /**
     * True for a refusal the chat screen answers itself (no_auth: the user must verify first); the
     * screen is told through messageAction. Other refusals are left to the caller.
     */
    fun filterErrorMsg(errCode: String?, errMsg: String?): Boolean {
        if (errCode == "no_auth") {
            messageAction.postValue(MessageAction(errorCode = errCode, errorMsg = errMsg ?: ""))
            return true
        }
        return false
    }

    /** Marks a message being sent as failed; gives the message to show. */
    fun updateFailureMessage(entity: MessageEntity, message: Message): Message {
        entity.state = MessageState.FAILURE
        message.state = MessageState.FAILURE
        if (entity.createdAtMs > 0) message.created_at_ms = entity.createdAtMs
        return message
    }

    fun updateMessage(entity: MessageEntity) {
        onDisk { it.update(entity) }
    }

    /**
     * The server's copy of a message that was being sent: its id, time and content, keeping the
     * local file paths so the picture or video shows without loading it again.
     */
    fun updateSuccessMessage(sending: Message, server: Message?): Message {
        if (server == null) return sending
        server.local_msg_id = sending.chat_text_id
        server.state = MessageState.NORMAL
        val local = sending.data
        val data = server.data
        if (local != null && data != null) {
            if (data.path.isNullOrEmpty()) data.path = local.path
            if (data.width == null) data.width = local.width
            if (data.height == null) data.height = local.height
        } else if (data == null) {
            server.data = local
        }
        return server
    }

    /** Replaces the stored local copy of a sent message with the server's. */
    fun deleteAndInsertMessage(entity: MessageEntity, server: Message?) {
        if (server == null || server.chat_text_id.isEmpty()) return
        val stored = toEntity(server)
        onDisk { dao ->
            dao.delete(entity)
            store(dao, stored)
        }
    }

    /** Uploads a video's cover picture; the callback gets its file name and true, or "" and false. */
    fun uploadCover(path: String, callback: (String, Boolean) -> Unit) {
        UploadFileUtil.newUploadTask().addFile(path).start(UploadCoverResultHandler(callback))
    }

    /** Posts a message's params (content ...) to url (coin/text) and resolves the message being sent. */
    @JvmOverloads
    fun requestPost(
        url: String,
        entity: MessageEntity,
        message: Message,
        updateMessage: MutableLiveData<Message>,
        params: Map<String, String>,
        success: ((JSONObject) -> Unit)? = null
    ) {
        val request = JsonObjectRequest(
            Request.Method.POST, url, JSONObject(params),
            RequestPostResponseListener(this, updateMessage, message, entity, success)
        ) {
            updateMessage.postValue(updateFailureMessage(entity, message))
            updateMessage(entity)
        }
        MySingleton.getInstance().addToRequestQueue(request)
    }

    /** A message this user starts sending to chatUid (nickname and avatar: the other user's). */
    fun localMessage(chatUid: String, nickname: String?, avatar: String?, content: Message.MessageData): Message {
        val now = System.currentTimeMillis()
        return Message().apply {
            chat_text_id = LOCAL_ID_PREFIX + now + "_" + (Math.random() * 1000).toInt()
            local_msg_id = chat_text_id
            uid = Login.uid
            to_uid = chatUid
            created_at_ms = now
            this.nickname = Login.nickname
            this.avatar = Login.avatar
            to_nickname = nickname
            to_avatar = avatar
            state = MessageState.SENDING
            data = content
        }
    }

    private fun begin(message: Message): MessageEntity {
        val entity = toEntity(message)
        onDisk { store(it, entity) }
        return entity
    }

    /** Sends a picture: stored as sending, uploaded, then posted with its file name. */
    fun sendLocalPhoto(chatUid: String, nickname: String?, avatar: String?, path: String, width: Int, height: Int,
                       updateMessage: MutableLiveData<Message>) {
        val message = localMessage(chatUid, nickname, avatar, Message.MessageData().apply {
            type = DataType.IMAGE.value
            this.path = path
            this.width = width
            this.height = height
        })
        uploadAndPost(chatUid, path, begin(message), message, updateMessage, MessageSendCreateIn.PM_PHOTO) { filename ->
            JSONObject().put("type", DataType.IMAGE.value).put("filename", filename).put("width", width).put("height", height)
        }
    }

    /** Sends a voice message (seconds long): stored as sending, uploaded, then posted with its file name. */
    fun sendLocalVoice(chatUid: String, nickname: String?, avatar: String?, path: String, seconds: Long,
                       updateMessage: MutableLiveData<Message>) {
        val length = (seconds * 1000).toString()
        val message = localMessage(chatUid, nickname, avatar, Message.MessageData().apply {
            type = DataType.VOICE.value
            this.path = path
            this.length = length
        })
        uploadAndPost(chatUid, path, begin(message), message, updateMessage, MessageSendCreateIn.PM_VOICE) { filename ->
            JSONObject().put("type", DataType.VOICE.value).put("filename", filename).put("length", length)
        }
    }

    /** Uploads the file of a message being sent, then posts (coin/text) the content made with its file name. */
    private fun uploadAndPost(chatUid: String, path: String, entity: MessageEntity, message: Message,
                              updateMessage: MutableLiveData<Message>, createIn: MessageSendCreateIn,
                              content: (String) -> JSONObject) {
        UploadFileUtil.newUploadTask().addFile(path).start { result ->
            val filename = result?.data?.firstOrNull()
            if (filename == null) {
                updateMessage.postValue(updateFailureMessage(entity, message))
                updateMessage(entity)
                return@start
            }
            requestPost(
                ApiUtils.getApiCoinText("&to_uid=" + chatUid + "&created_in=" + createIn.value),
                entity, message, updateMessage, mapOf("content" to content(filename).toString())
            )
        }
    }

    /** Sends a video: stored as sending, uploaded with its cover (LocalVideoUploadHandler), then posted. */
    fun sendLocalVideo(chatUid: String, nickname: String?, avatar: String?, path: String, cover: String, length: String,
                       width: Int, height: Int, updateMessage: MutableLiveData<Message>) {
        val message = localMessage(chatUid, nickname, avatar, Message.MessageData().apply {
            type = DataType.VIDEO.value
            this.path = path
            this.cover = cover
            this.length = length
            this.width = width
            this.height = height
        })
        val entity = begin(message)
        UploadFileUtil.newUploadTask().addFile(path)
            .start(LocalVideoUploadHandler(this, length, cover, chatUid, entity, message, updateMessage))
    }

    /** Sends a sticker over the Requester (EmotionSendResponseHandler resolves it). */
    fun sendEmotion(chatUid: String, nickname: String?, avatar: String?, emotion: EmotionList.Data.DataList,
                    newMessage: MutableLiveData<Message>, updateMessage: MutableLiveData<Message>) {
        val message = localMessage(chatUid, nickname, avatar, emotionData(emotion))
        val entity = begin(message)
        val content = JSONObject().put("type", DataType.EMOTION.value).put("id", emotion.id).put("name", emotion.name)
            .put("filename", emotion.filename).put("width", emotion.width).put("height", emotion.height)
        post("coin/text").addParam("to_uid", chatUid).addParam("content", content.toString())
            .addParam("created_in", MessageSendCreateIn.PM_EMOTION.value)
            .start(EmotionSendResponseHandler(message, entity, this, emotion, chatUid.toIntOrNull() ?: 0, newMessage, updateMessage))
    }

    /** Deletes a message here (it stays on the server); the chat list shows the message before it. */
    fun delMessage(message: Message) {
        onDisk { dao ->
            val entity = dao.findListByUid(message.chatUid(Login.uid)).firstOrNull { it.chatTextId == message.chat_text_id }
                ?: return@onDisk
            entity.del = 1
            dao.update(entity)
            ChatListRepository.getInstance().onMessageDeleted(entity.msgUid ?: return@onDisk, dao.findLastMessageByUid(entity.msgUid!!))
        }
    }

    /** Removes a failed message before it is sent again. */
    fun deleteMessage(message: Message) {
        onDisk { dao -> dao.delete(toEntity(message)) }
    }
}
