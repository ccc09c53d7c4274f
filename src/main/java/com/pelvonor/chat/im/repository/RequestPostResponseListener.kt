/*
 * Volley listener for a posted chat message that decides whether the send failed or succeeded. The
 * reply is wrapped as a JSONObjectResponse and tested by two error checks. On failure the entity
 * is stored back, while a reply with "msg" is parsed and swapped in on a worker thread. The
 * optional success callback runs only on that "msg" path.
 */
package com.pelvonor.chat.im.repository

import androidx.lifecycle.MutableLiveData
import com.android.volley.Response
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.im.api.JSONObjectResponse
import com.pelvonor.chat.im.util.AppExecutors
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.utils.JSONUtil
import org.json.JSONObject

class RequestPostResponseListener(
    private val repository: MessageRepository,
    private val updateMessage: MutableLiveData<Message>,
    private val sendingMessage: Message,
    private val sendingMessageEntity: MessageEntity,
    private val success: ((JSONObject) -> Unit)?
) : Response.Listener<JSONObject> {

    override fun onResponse(jsonObject: JSONObject) {
        val jsonObjectResponse: JSONObjectResponse = JSONObjectResponse.create(jsonObject, null)

        // Either check reporting an error counts as failure. The server time s_t_ms, when the reply
        // has one, is stored on the entity first; otherwise the local creation time is kept.
        if(repository.filterErrorMsg(jsonObjectResponse.err_code, jsonObjectResponse.err_msg) || MySingleton.showErrorCode(
                jsonObject,
                CreateInType.CHAT_SEND_MESSAGE.value)){
            if (jsonObjectResponse.s_t_ms > 0) sendingMessageEntity.createdAtMs = jsonObjectResponse.s_t_ms
            updateMessage.value = repository.updateFailureMessage(sendingMessageEntity, sendingMessage)
            repository.updateMessage(sendingMessageEntity)
        }else{
            // A reply lacking "msg" leaves the message unchanged and skips success.
            if (jsonObject.has("msg")) {
                // Parsing and the repository writes run on the work thread, which is why the
                // result goes out with postValue rather than setValue.
                AppExecutors.workThread().execute(object :Runnable{
                    override fun run() {
                        val msgEntity = JSONUtil.fromJSON(
                            jsonObject.optString("msg"),
                            Message::class.java
                        )
                        val currentMsgEntity = repository.updateSuccessMessage(sendingMessage,msgEntity)
                        updateMessage.postValue(currentMsgEntity)
                        repository.deleteAndInsertMessage(sendingMessageEntity,msgEntity)
                    }

                })

                // This runs right after scheduling, so the callback can fire before the worker has
                // swapped the entity.
                success?.invoke(jsonObject)
            }
        }
    }
}
