/*
 * Turns the server reply to an emotion message send into a failed or sent message. Transport
 * errors other than CUSTOM_ERROR fail at once; otherwise the JSON body is checked through the
 * repository. On failure the entity is saved back, and on success it is swapped for the reply's
 * "msg" copy. Either way updateMessage hands the changed message to observers.
 */
package com.pelvonor.chat.im.repository

import androidx.lifecycle.MutableLiveData
import com.jiandanlangman.requester.BaseParsedData
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Response
import com.pelvonor.chat.model.EmotionList
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.utils.JSONUtil
import org.json.JSONObject

class EmotionSendResponseHandler constructor(
    private val sendingMessage: Message,
    private val sendingMessageEntity: MessageEntity,
    private val repository: MessageRepository,
    private val emotion: EmotionList.Data.DataList?,
    private val uid: Int,
    private val newMessage: MutableLiveData<Message>,
    private val updateMessage: MutableLiveData<Message>
) : (Response<BaseParsedData>) -> Unit {

    override fun invoke(response: Response<BaseParsedData>) {
        // CUSTOM_ERROR enters here only so the body gets parsed; the check below still always
        // fails it, which lets s_t_ms from the body set the time.
        if (response.requestErrorCode == ErrorCode.NO_ERROR || response.requestErrorCode == ErrorCode.CUSTOM_ERROR) {

            val jsonObject = JSONObject(response.responseData)
            val errCode = jsonObject.optString("err_code")
            val errMsg = jsonObject.optString("err_msg")
            if (repository.filterErrorMsg(
                    errCode,
                    errMsg
                ) || response.requestErrorCode == ErrorCode.CUSTOM_ERROR
            ) {
                // The local creation time is kept when s_t_ms is absent.
                sendingMessageEntity.createdAtMs = jsonObject.optLong("s_t_ms", sendingMessageEntity.createdAtMs)
                // setValue delivers at once but needs the main thread, unlike the postValue used
                // on the success path.
                updateMessage.value =
                    repository.updateFailureMessage(sendingMessageEntity, sendingMessage)
                repository.updateMessage(sendingMessageEntity)
            } else {
                // A reply with no error and no "msg" field leaves the message and entity
                // unchanged.
                if (jsonObject.has("msg")) {
                    val msgEntity = JSONUtil.fromJSON(
                        jsonObject.optString("msg"),
                        Message::class.java
                    )
                    val currentMsgEntity =
                        repository.updateSuccessMessage(sendingMessage, msgEntity)
                    updateMessage.postValue(currentMsgEntity)
                    repository.deleteAndInsertMessage(sendingMessageEntity, msgEntity)
                }
            }
        } else {
            updateMessage.value =
                repository.updateFailureMessage(sendingMessageEntity, sendingMessage)
            repository.updateMessage(sendingMessageEntity)
        }
    }
}
