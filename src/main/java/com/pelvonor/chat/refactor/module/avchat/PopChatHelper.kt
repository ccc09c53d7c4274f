/*
 * Drives the video-chat invitation pops. checkPopChat requests room/pop-video-chat only when the
 * user is out of a room, AVChatManager is idle, inStore is false and no recharge dialog is up. It
 * then shows a top window or a full/center window, or, with the app in the background, publishes a
 * push text through pushMessage. Re-polling is timed by intervalTime, which each response sets and
 * nextPop turns into a delayed AGAIN_MESSAGE on the main-thread handler; opening a window cancels
 * it through closePopChatHandle. The window listeners unsubscribe the shared datingTopics and, on
 * accept, call AVChatManager.getBeCalledId() when it is positive.
 */
package com.pelvonor.chat.refactor.module.avchat

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.model.PopVideoChat
import com.pelvonor.chat.refactor.model.SpeedDatingInfo
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.Log
import com.pelvonor.chat.refactor.util.OtherUtil
import com.pelvonor.chat.refactor.util.UploadActionUtils

object PopChatHelper {
    /**
     * Message code for the delayed re-poll on handler; nextPop sends it and closePopChatHandle
     * removes it.
     */
    private const val AGAIN_MESSAGE = 121
    /**
     * While true, checkPopChat skips the request and only reschedules through nextPop.
     */
    var inStore = false

    private var popupWindow: AvChatToPopupWindow? = null
    private var popupWindowSY: AvChatToPopupWindowSY? = null
    internal var avChatPushPopupWindow: AvChatPushPopupWindow? = null
    /**
     * Delay in milliseconds before the next re-poll, kept from the last response and read by
     * nextPop; zero stops rescheduling.
     */
    private var intervalTime: Long = 0
    /**
     * Bound to the main looper, so AGAIN_MESSAGE is delivered to HandlerCallback on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper(), HandlerCallback)

    private val PUSH_MESSAGES = arrayListOf("您有一个未接通话，请点击查看", "缘分女生邀请您视频通话，请点击查看", "她想和您视频通话，请点击查看")

    /**
     * Set with postValue, so the request callback may update it from any thread; observers of
     * pushMessage receive the chosen text.
     */
    private val mutablePushMessage = MutableLiveData<String>()
    val pushMessage: LiveData<String>
        get() = mutablePushMessage

    /**
     * The push path skips every gate and the request: it joins a dating pop and reschedules with
     * whatever intervalTime the last response left.
     */
    fun checkPopChat(context: Context, isPush: Boolean = false) {
        Log.d("AvChatToPopupWindow", " 弹速配 ${ActivityList.appIsBackground()} ")
        if (isPush) {
            UploadActionUtils.addAction("push:video_invite_click", "视频邀请-系统推送-点击", "click")
            joinDatingPop(context)
            nextPop(context)
            return
        }
        val topActivity = ActivityList.getTopActivity()
        var isShowing = false
        if (topActivity is FragmentActivity) {
            // Either recharge dialog being attached to the top activity counts as showing and
            // blocks the pop.
            isShowing =
                topActivity.supportFragmentManager.findFragmentByTag("OneKeyRechargeDialog") != null || topActivity.supportFragmentManager.findFragmentByTag(
                    "FirstRechargeDialog",
                ) != null
        }
        // If the bridge listener is null, null == 0 is false, so the request is skipped and only
        // nextPop runs.
        if (RefactorLibrary.getIBridgeListener()?.inRoomState == 0 && AVChatManager.isIdle() && !inStore && !isShowing) {
            val url: String
            val tag: String
            url = "room/pop-video-chat"
            tag = "popVideoChat"
            // empty is 1 while the app is in the background; force_refresh is sent as 0 here
            // because push calls returned above.
            Requester.post(url, tag).addParam("empty", if (ActivityList.appIsBackground()) "1" else "0").addParam("force_refresh", if (isPush) "1" else "0").start(PopVideoChat::class.java) { response ->
                if (response.requestErrorCode == ErrorCode.NO_ERROR) {
                    val popCount = response.parsedData.popParam?.popCount ?: 0
                    // Past the third pop the retry loop stops
                    if (popCount > 3) {
                        // Returns before intervalTime is updated, so the previously stored delay
                        // stays in place.
                        closePopChatHandle()
                        return@start
                    }
                    response.parsedData.popParam?.let {
                        // The server interval is in seconds, so an interval of 30 gives 30000 ms.
                        intervalTime = it.interval.toInt() * 1000L
                    }
                    // No follow-up pop after the third one, or after the first one while in foreground
                    if (popCount >= 3 || popCount == 0 && !ActivityList.appIsBackground()) {
                        // For example, popCount 3 clears the delay, so later nextPop calls from
                        // the window listeners queue nothing.
                        intervalTime = 0
                    }
                    // Without a live Activity or a user id nothing is shown; only the next poll is
                    // scheduled.
                    if (context !is Activity || context.isFinishing || response.parsedData.userData?.id == null) {
                        nextPop(context)
                        return@start
                    }
                    if (ActivityList.appIsBackground() && !isPush) {
                        // Picks one of the three PUSH_MESSAGES with OtherUtil.randomIndex over
                        // indices 0 to size - 1.
                        mutablePushMessage.postValue(
                            PUSH_MESSAGES[OtherUtil.randomIndex(0, PUSH_MESSAGES.size - 1)],
                        )
                        UploadActionUtils.addAction("push:video_invite_browse", "视频邀请-系统推送", "browse")
                    } else {
                        // Any other or null popStyle shows no window and does not cancel a pending
                        // re-poll.
                        when (response.parsedData.userData?.popStyle) {
                            "small_window_style_centered", "full_screen_style" ->
                                showPopFullOrCenter(
                                    context,
                                    response.parsedData,
                                )

                            "small_window_style_top" -> showPopTop(context, response.parsedData)
                        }
                        response.parsedData.userData?.datingServerTopic?.let {
                            datingTopics = it as MutableList<String>
                            MsgCenter.subscribe(*it.toTypedArray())
                        }
                    }

                    // Runs for background and foreground results alike, replacing datingTopics
                    // with this response's topics.
                    response.parsedData.userData?.datingServerTopic?.let {
                        datingTopics = it as MutableList<String>
                        MsgCenter.subscribe(*it.toTypedArray())
                    }
                }
            }
        } else {
            nextPop(context)
        }
    }

    /**
     * is_dating is 1 when AVChatManager is idle; the SpeedDatingInfo result goes to
     * JoinDatingPopCallback with the same context.
     */
    private fun joinDatingPop(context: Context) {
        Requester.post("room/join-dating", "popVideoChat").addParam("is_dating", if (AVChatManager.isIdle()) 1 else 0).start(SpeedDatingInfo::class.java, JoinDatingPopCallback(context))
    }

    /**
     * The window is built once and shows the SpeedDatingInfo of each pop; listeners are set again
     * on every call to capture the current context.
     */
    internal fun showDatingPop(context: Context, speedDatingInfo: SpeedDatingInfo) {
        if (avChatPushPopupWindow == null) {
            avChatPushPopupWindow = AvChatPushPopupWindow(context, speedDatingInfo)
        }
        avChatPushPopupWindow?.info = speedDatingInfo
        avChatPushPopupWindow?.setOnAcceptListener(DatingPopAcceptListener(context))
        avChatPushPopupWindow?.setOnRefuseListener(DatingPopRefuseListener)
        avChatPushPopupWindow?.show()
        UploadActionUtils.addAction("pop:video_invite_dial_back_browse", "视频邀请-回拨弹窗-弹出", "browse")
    }

    /**
     * Once built, popupWindow alone decides the result; popupWindowSY is consulted only while
     * popupWindow is null, and false is returned when neither exists.
     */
    fun showing(): Boolean {
        popupWindow?.let {
            return it.isShowing
        }
        return popupWindowSY?.isShowing ?: false
    }

    /**
     * Topics subscribed for the current pop; each successful pop response replaces the list, and
     * the window listeners unsubscribe it.
     */
    internal var datingTopics: MutableList<String> = arrayListOf()

    /**
     * Cancels the pending re-poll first so no request fires while this window is up; the window is
     * reused and its listeners are rebound to this popChat and context.
     */
    internal fun showPopTop(context: Context, popChat: PopVideoChat) {
        closePopChatHandle()
        if (popupWindow == null) {
            popupWindow = AvChatToPopupWindow()
        }
        popupWindow?.setOnAcceptListener {
            MsgCenter.unSubscribe(*datingTopics.toTypedArray())
            // nextPop runs before the call, so the re-poll is scheduled whether or not the call
            // succeeds.
            nextPop(context)
            // Calls only with a positive called id; popCount 1 maps to FIRST, 2 to TWO, and any
            // other value, including 0, to THREE.
            if (AVChatManager.getBeCalledId() > 0) {
                val popCount = popChat.popParam?.popCount ?: 0
                val type = when (popCount) {
                    1 -> CreateInType.CALL_POP_CHAT_FIRST.value
                    2 -> CreateInType.CALL_POP_CHAT_TWO.value
                    else -> CreateInType.CALL_POP_CHAT_THREE.value
                }
                AVChatManager.call(context, AVChatManager.getBeCalledId(), from = "pop_chat", createInType = type) { isSuccess, _, _ ->
                    if (isSuccess) {
                        popupWindow?.let { if (it.isShowing) it.dismiss() }
                        UploadActionUtils.addAction("dating:pop_card_agree#${popChat.userData?.id}", "速配-弹出邀请小卡片-接受", "click")
                        // popCount 1 logs the small pop event, and 2 or more logs
                        // full_video_invite_<count>, such as full_video_invite_2_click; 0 logs
                        // nothing.
                        if (popCount > 0) {
                            if (popCount == 1) {
                                UploadActionUtils.addAction("pop:pop_video_invite_click#${popChat.userData?.id}", "弹窗-弹窗视频邀请-接通", "click")
                            } else {
                                UploadActionUtils.addAction("pop:full_video_invite_${popCount}_click#${popChat.userData?.id}", "弹窗-全屏视频邀请-接通", "click")
                            }
                        }
                    }
                }
            }
        }
        popupWindow?.setOnRefuseListener {
            MsgCenter.unSubscribe(*datingTopics.toTypedArray())
            nextPop(context)
        }
        popupWindow?.showAsSystem(popChat)
        val popCount = popChat.popParam?.popCount ?: 0
        if (popCount > 0) {
            if (popCount == 1) {
                UploadActionUtils.addAction("pop:pop_video_invite_browse#${popChat.userData?.id}", "弹窗-弹窗视频邀请-弹出", "browse")
            } else {
                UploadActionUtils.addAction("pop:full_video_invite_${popCount}_browse#${popChat.userData?.id}", "弹窗-弹窗视频邀请-弹出", "browse")
            }
        }
    }

    fun closePopChatHandle() {
        handler.removeMessages(AGAIN_MESSAGE)
    }

    /**
     * Removes any queued AGAIN_MESSAGE before sending, so at most one re-poll is pending; with
     * intervalTime 0 nothing is sent and an already queued message is kept.
     */
    fun nextPop(context: Context) {
        if (intervalTime > 0) {
            closePopChatHandle()
            handler.sendEmptyMessageDelayed(AGAIN_MESSAGE, intervalTime)
        }
    }

    /**
     * Follows the same flow as showPopTop, except that accepting does not call nextPop; only
     * refusing reschedules.
     */
    internal fun showPopFullOrCenter(context: Context, popChat: PopVideoChat) {
        closePopChatHandle()
        if (popupWindowSY == null) {
            popupWindowSY = AvChatToPopupWindowSY()
        }
        popupWindowSY?.setOnAcceptListener { isVideo ->
            MsgCenter.unSubscribe(*datingTopics.toTypedArray())
            if (AVChatManager.getBeCalledId() > 0) {
                val popCount = popChat.popParam?.popCount ?: 0
                val type = when (popCount) {
                    1 -> CreateInType.CALL_POP_CHAT_FIRST.value
                    2 -> CreateInType.CALL_POP_CHAT_TWO.value
                    else -> CreateInType.CALL_POP_CHAT_THREE.value
                }
                AVChatManager.call(context, AVChatManager.getBeCalledId(), from = "pop_chat", createInType = type) { isSuccess, _, _ ->
                    if (isSuccess) {
                        popupWindowSY?.let { if (it.isShowing) it.dismiss() }
                        if (popCount > 0) {
                            if (popCount == 1) {
                                UploadActionUtils.addAction("pop:pop_video_invite_click#${popChat.userData?.id}", "弹窗-弹窗视频邀请-接通", "click")
                            } else {
                                UploadActionUtils.addAction("pop:full_video_invite_${popCount}_click#${popChat.userData?.id}", "弹窗-全屏视频邀请-接通", "click")
                            }
                        }
                        // isVideo selects answer mode 3, otherwise mode 4.
                        if (isVideo) {
                            AVChatManager.setAnswerMode(3)
                        } else {
                            AVChatManager.setAnswerMode(4)
                        }
                    }
                }
            }
        }
        popupWindowSY?.setOnRefuseListener {
            MsgCenter.unSubscribe(*datingTopics.toTypedArray())
            nextPop(context)
        }
        popupWindowSY?.showAsSystem(popChat)
        // Unlike showPopTop, the browse event is logged as the small pop event for every popCount.
        UploadActionUtils.addAction("pop:pop_video_invite_browse#${popChat.userData?.id}", "弹窗-弹窗视频邀请-弹出", "browse")
    }
}
