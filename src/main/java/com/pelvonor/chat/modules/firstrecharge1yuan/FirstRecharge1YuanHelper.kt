/*
 * Tracks whether the signed-in user still has a first-recharge offer, and drives its tips bubble,
 * its offer pop and the dialogs pushed after payment. firstMai is the shared entry point: it
 * registers one push receiver for "pop" messages, queries the user's first-recharge state, stores
 * the flag and text in this object, and posts the flag before running its callback. The preference
 * flag decides whether startup leads to the tips bubble (initFirstRechargeTips) or to the caller's
 * dialog step (initFirstRechargeDialog). showFirstRecharge1YuanDialog acts only on the stored
 * flag, so it depends on a completed firstMai. Pushed messages show a result dialog or a
 * fans-group dialog, and after a result dialog the state is fetched again to show a fresh bubble.
 */
package com.pelvonor.chat.modules.firstrecharge1yuan

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.google.gson.annotations.SerializedName
import com.jiandanlangman.requester.Requester
import com.pelvonor.chat.modules.main.AddFansGroupDialog
import com.pelvonor.chat.modules.main.FirstRechargeResultDialog
import com.pelvonor.chat.modules.main.PopIndexDialog
import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.model.BaseResponseMode
import com.pelvonor.chat.refactor.model.PopIndex
import com.pelvonor.chat.refactor.model.PopListData2
import com.pelvonor.chat.refactor.net.Apis
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter
import com.pelvonor.chat.refactor.util.JSONUtil
import org.json.JSONObject

object FirstRecharge1YuanHelper {

    private const val IS_SHOW = "is_show"

    /**
     * Serves as the request tag, the position parameter value, the PopIndex key and the fragment
     * tag of the offer pop.
     */
    private const val FIRST_PAY = "first_pay"

    /**
     * 首充提示 msg what 码
     * 关闭提示
     */
    private const val MSG_WHAT_FIRST_RECHARGE_TIPS_CLOSE = 1

    private const val MSG_WHAT_FIRST_RECHARGE_TIPS_SUCCESS_CLOSE = 2

    /**
     * Used as the request tag, as the argument naming the requested user info fields, and as the
     * JSON name of the reply's offer object.
     */
    private const val FIRST_MAI = "first_mai"
    private const val KEY = "position"

    /**
     * Holds the last mai_text from the server, which initFirstRechargeTips shows as the bubble
     * text.
     */
    var firstRecharge1YuanText = ""

    /**
     * Stays false until a firstMai reply with an offer object arrives. A reply without that object
     * leaves the earlier value in place.
     */
    private var hasFirstRecharge1Yuan = false

    val showFirstRecharge1YuanLiveData = MutableLiveData<Boolean>()

    val firstRecharge1YuanTipsLiveData = MutableLiveData<FirstRechargeTips>()

    fun initFirstRechargeTips() {
        // The tips bubble is for users whose gift preference is off, and initFirstRechargeDialog
        // covers the opposite case. For a given preference value, only one of the two sends the
        // request.
        if (!PreferenceManager.instance.showFirstRecharge1YuanGift) {
            firstMai {
                if (hasFirstRecharge1Yuan) {
                    firstRecharge1YuanTipsLiveData.value = FirstRechargeTips(View.VISIBLE, firstRecharge1YuanText)
                }
            }
        }
    }

    internal fun popBubble(callback: ((text: String) -> Unit)? = null) {
        Requester.post("pop/bubble", "pop/bubble")
            .start(PopBubbleModel::class.java) { response ->
                if (response.parsedData?.is_show == 1) {
                    callback?.invoke(response.parsedData?.text ?: "")
                }
            }

    }

    fun initFirstRechargeDialog(callback: (() -> Unit)? = null) {
        if (PreferenceManager.instance.showFirstRecharge1YuanGift) {
            firstMai {
                callback?.invoke()
            }
        }
    }

    fun firstMai(callback: (() -> Unit)? = null) {
        // Every flow of the offer starts here; from then on its pushed pops are heard.
        addMsgReceiver()
        Requester.post("user/info", FIRST_MAI)
            .addParam("infos", Apis.getApiUserInfo(FIRST_MAI))
            .start(FirstMaiModel::class.java) { response ->
                response.parsedData?.firstMai?.let {
                    hasFirstRecharge1Yuan = it.isFirstMai == 1
                    firstRecharge1YuanText = it.maiText
                }
                showFirstRecharge1YuanLiveData.postValue(hasFirstRecharge1Yuan)
                callback?.invoke()
            }

    }

    fun showFirstRecharge1YuanDialog(manager: FragmentManager, forceShow: Int = 0, dismiss: (() -> Unit)? = null) {
        // No request is sent and dismiss is never called when the user has no first-recharge
        // offer. The pop of that position shows when it is due; dismiss runs when it closes, or
        // at once when none shows.
        if (hasFirstRecharge1Yuan) {
            // forceShow is sent as the is_show parameter and is 0 by default.
            Requester.post("pop/list", FIRST_PAY)
                .addParam(KEY, FIRST_PAY)
                .addParam(IS_SHOW, forceShow)
                .start(PopListData2::class.java) { response ->
                    val pop = response.parsedData.data.firstOrNull { it.isShow == 1 }
                    if (pop == null) {
                        dismiss?.invoke()
                        return@start
                    }
                    PopIndexDialog().also {
                        it.data = PopIndex(FIRST_PAY, pop.title, pop.text, pop.icon, pop.button, pop.action.link)
                        it.onFinish = dismiss
                    }.show(manager, FIRST_PAY)
                }
        }
    }

    private var receiver: ((method: String?, msgId: String?, msg: JSONObject?) -> Boolean)? = null

    internal fun addMsgReceiver() {
        // The null check keeps repeated firstMai calls from registering more than one receiver.
        // The lambda ignores method and msgId.
        if (receiver == null) {
            receiver = { _, _, msg ->
                msg?.let { handlePopMsg(it) }
                true
            }
            MsgCenter.registerMsgReceiver(receiver!!, "pop")
        }
    }

    private fun removeMsgReceiver() {
        receiver?.let {
            MsgCenter.unRegisterMsgReceiver(it)
            receiver = null
        }

    }

    fun handlePopMsg(msg: JSONObject) {
        // Messages whose data field does not parse, or whose broadCast matches neither case, are
        // dropped.
        val data = JSONUtil.fromJSON(msg.optString("data"), PopIndex::class.java)
        if (data != null) {
            when (data.broadCast) {
                "FirstMaiSuccess" -> {
                    // The bubble is hidden before the result dialog appears. Once that dialog
                    // reports back, initFirstRechargeTipsSuccess fetches the state again and shows
                    // the text from pop/bubble.
                    hideFirstRechargeTips()
                    // Dialog work goes through the main-looper handler, so it runs on the main
                    // thread whatever thread delivered the message. No dialog shows if there is no
                    // top activity or it is not a FragmentActivity.
                    handler.post {
                        ActivityList.getTopActivity()?.let { activity ->
                            if (activity is FragmentActivity) {
                                FirstRechargeResultDialog.show(
                                    activity.supportFragmentManager,
                                    data
                                ) {
                                    initFirstRechargeTipsSuccess()
                                }
                            }
                        }
                    }
                }

                "FansGroupCard" -> {
                    handler.post {
                        ActivityList.getTopActivity()?.let { activity ->
                            if (activity is FragmentActivity) {
                                AddFansGroupDialog.show(
                                    activity.supportFragmentManager,
                                    data
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    internal fun initFirstRechargeTipsSuccess() {
        // Refreshes the stored offer state first, then asks pop/bubble for the text to show.
        firstMai {
            popBubble { text ->
                firstRecharge1YuanTipsLiveData.value = FirstRechargeTips(View.VISIBLE, text)
            }
        }
    }

    fun hideFirstRechargeTips() {
        // Nothing happens if no tips were ever set or they are already hidden.
        firstRecharge1YuanTipsLiveData.value?.let {
            if (it.visibility == View.VISIBLE) {
                // Pending close messages of both kinds are removed because the tips are hidden
                // here. postValue lets callers on any thread use this method.
                handler.removeMessages(MSG_WHAT_FIRST_RECHARGE_TIPS_CLOSE)
                handler.removeMessages(MSG_WHAT_FIRST_RECHARGE_TIPS_SUCCESS_CLOSE)
                firstRecharge1YuanTipsLiveData.postValue(
                    FirstRechargeTips(
                        View.GONE,
                        ""
                    )
                )
            }
        }
    }

    data class PopBubbleModel(
        val is_show: Int, // 1:展示 0：不展示
        val text: String?
    ) : BaseResponseMode()


    data class FirstMaiModel(
        @SerializedName(FIRST_MAI)
        val firstMai: FirstMai?
    ) : BaseResponseMode()

    data class FirstMai(
        @SerializedName("is_first_mai")
        val isFirstMai: Int, //首充标识(0:不是首充，1:是首充)
        @SerializedName("mai_text")
        val maiText: String //首充提示文案
    )

    data class FirstRechargeTips(
        val visibility: Int, //是否显示，VISIBLE:显示 ， GONE:隐藏
        val tips: String //提示语
    )

    /**
     * Both message codes hide the tips on the main thread, and other codes are ignored.
     */
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_WHAT_FIRST_RECHARGE_TIPS_CLOSE,
                MSG_WHAT_FIRST_RECHARGE_TIPS_SUCCESS_CLOSE -> {
                    firstRecharge1YuanTipsLiveData.value = FirstRechargeTips(View.GONE, "")
                }
            }
        }
    }
}
