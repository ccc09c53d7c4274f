package com.pelvonor.chat.refactor.module.avchat

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.util.ToastUtils
import org.json.JSONObject

/**
 * The state of the user's 1:1 call: whom this user calls (beCalledId) or who calls this user
 * (callerId), the call's status, and starting a call.
 */
object AVChatManager {

    enum class Status {
        IDLE,
        /** This user calls someone and waits for the answer. */
        CALLING,
        /** An invite to this user is being answered. */
        INCOMING,
        CHATTING,
        SPEED_DATING
    }

    enum class SpeedDatingStatus {
        IDLE,
        SPEED_DATING
    }

    /** Changed on the main thread. */
    val avChatStatusLiveData = MutableLiveData(Status.IDLE)
    val datingStatusLiveData = MutableLiveData(SpeedDatingStatus.IDLE)

    /** Whether the match tab shows its unread dot. */
    val unreadDotLiveData = MutableLiveData(false)

    /** The user this user calls, 0 for none. */
    @get:JvmName("beCalledId")
    var beCalledId = 0

    fun getBeCalledId(): Int = beCalledId

    /** The user who calls this user, 0 for none. */
    var callerId = 0

    /** The server's id of the call being set up. */
    val coinChatId: String
        get() = chatId
    private var chatId = ""

    fun setCoinChatId(id: String) {
        chatId = id
    }

    /** The cover shown behind the other user while a call connects. */
    var remoteCover = ""
        private set

    fun setRemoteCover(cover: String) {
        remoteCover = cover
    }

    /** How an invite was answered: 3 with the camera on, 4 with it off. */
    var answerMode = 0
        private set

    fun setAnswerMode(mode: Int) {
        answerMode = mode
    }

    /** "video" or "voice". */
    var chatType = "video"
        private set

    var remoteUid = 0
    var roomId = 0
    var currentActivityInstance: Activity? = null

    /** Whether the call screen's fragments keep their views between calls (fragmentHashMap). */
    var storeView = false
    val fragmentHashMap = HashMap<String, View>()

    fun isIdle() = avChatStatusLiveData.value == Status.IDLE

    fun isChatting() = avChatStatusLiveData.value == Status.CHATTING

    fun isSpeedDating() = avChatStatusLiveData.value == Status.SPEED_DATING

    fun isAudioChat() = !isIdle() && chatType == "voice"

    /**
     * Invites uid to a call of the given type (video when null). When the server takes the
     * invite, the call screen opens; the callback gets whether it did, and the server's err_code
     * and err_msg when it did not.
     */
    fun call(
        context: Context, uid: Int, type: String? = "video", createInType: String, from: String? = null,
        callback: ((Boolean, String?, String?) -> Unit)? = null
    ) {
        val callType = type ?: "video"
        beCalledId = uid
        Requester.post(Apis.COIN_CHAT_TO, "chat-to")
            .addParam("to_uid", uid)
            .addParam("type", callType)
            .addParam("created_in", createInType)
            .addParam("from", from ?: "")
            .start { response ->
                if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                    chatType = callType
                    remoteUid = uid
                    avChatStatusLiveData.value = Status.CALLING
                    AVChatNewActivity.connect(context, AVChatNewActivity.ACTION_CALL, uid, response.responseData ?: "", false, callType)
                    callback?.invoke(true, null, null)
                } else {
                    beCalledId = 0
                    val answer = try {
                        JSONObject(response.responseData ?: "")
                    } catch (e: Exception) {
                        JSONObject()
                    }
                    answer.optString("err_msg").takeIf { it.isNotEmpty() }?.let { ToastUtils.showToast(it) }
                    callback?.invoke(false, answer.optString("err_code"), answer.optString("err_msg"))
                }
            }
    }

    /** The call screen opened for an invite: this user calls (ACTION_CALL) or answers uid. */
    internal fun onCallScreen(action: Int, uid: Int, type: String) {
        chatType = type
        remoteUid = uid
        if (action == AVChatNewActivity.ACTION_INCOMING) {
            callerId = uid
            avChatStatusLiveData.value = Status.INCOMING
        } else {
            beCalledId = uid
            avChatStatusLiveData.value = Status.CALLING
        }
    }

    /** Both sides are in the call's room: the call is connected. */
    internal fun onCallConnected() {
        avChatStatusLiveData.value = Status.CHATTING
    }

    /** The call ended: nobody calls and nobody is called. */
    internal fun onCallEnded() {
        callerId = 0
        beCalledId = 0
        remoteUid = 0
        roomId = 0
        answerMode = 0
        avChatStatusLiveData.value = Status.IDLE
    }
}
