/*
 * Continues a local video send once the video file upload finishes. A null result fails the
 * message. Otherwise it builds the JSON content and uploads the cover. Only after the cover
 * succeeds does it add the cover URL and post the content through repository.requestPost, which
 * takes over the reply. A failed cover upload also marks the message failed and saves the entity.
 */
package com.pelvonor.chat.im.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.pelvonor.chat.im.vo.DataType
import com.pelvonor.chat.im.vo.MessageSendCreateIn
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.refactor.util.UploadFileUtil
import com.pelvonor.chat.utils.ApiUtils
import java.util.LinkedHashMap

class LocalVideoUploadHandler constructor(
    private val repository: MessageRepository,
    private val duration: String,
    private val coverPath: String,
    private val uid: String,
    private val sendingMessageEntity: MessageEntity,
    private val sendingMessage: Message,
    private val updateMessage: MutableLiveData<Message>
) : (UploadFileUtil.UploadTaskResult?) -> Unit{
    override fun invoke(result: UploadFileUtil.UploadTaskResult?) {
        if (result != null) {
            val content = JsonObject()
            content.addProperty("type", DataType.VIDEO.value)
            // With no uploaded file name, the "filename" key is left out and the send still goes
            // ahead.
            if (result.data.isNotEmpty()) {
                content.addProperty("filename", result.data[0] as String?)
            }
            // duration is stored as given, so "12" becomes "length":"12" as a string.
            content.addProperty("length", duration)

            // The content object is completed inside this callback, so the request is never sent
            // before the cover result is known.
            repository.uploadCover(coverPath) { coverUrl, status ->
                if (status) {
                    content.addProperty("cover",coverUrl)
                    val params: MutableMap<String, String> = LinkedHashMap()
                    params["content"] = content.toString()

                    val url =
                        ApiUtils.getApiCoinText("&to_uid=" + uid + "&created_in=" + MessageSendCreateIn.PM_PHOTO.value)
                    repository.requestPost(
                        url,
                        sendingMessageEntity,
                        sendingMessage,
                        updateMessage,
                        params
                    )
                } else {
                    // postValue can be called from any thread, so this failure path does not
                    // depend on which thread runs the callback.
                    updateMessage.postValue(
                        repository.updateFailureMessage(
                            sendingMessageEntity,
                            sendingMessage
                        )
                    )
                    repository.updateMessage(sendingMessageEntity)
                }

            }
        } else {
            updateMessage.postValue(
                repository.updateFailureMessage(
                    sendingMessageEntity,
                    sendingMessage
                )
            )
            repository.updateMessage(sendingMessageEntity)
        }
    }

}
