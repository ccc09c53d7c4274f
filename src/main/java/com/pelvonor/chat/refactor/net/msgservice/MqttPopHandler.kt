/*
 * Decides whether a pushed "coin_chat_rush" or "chat_accost_pop" message should open a
 * MaleAvChatDemandPopupWindow for the current user. handleIncomingTelegram filters on the stored
 * gender, active call ids and the message's uid list. It then parses the nested data and passes it
 * to showPop, which applies an optional delay and checks canShowPop before running the callback
 * that opens the window. Both message types share the one window reference.
 */
package com.pelvonor.chat.refactor.net.msgservice

import android.os.Handler
import android.os.Looper
import com.pelvonor.chat.refactor.base.PageMappingManager
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.model.MqttCommonModel
import com.pelvonor.chat.refactor.model.PopListData2
import com.pelvonor.chat.refactor.module.avchat.AVChatManager
import com.pelvonor.chat.refactor.module.avchat.MaleAvChatDemandPopupWindow
import com.pelvonor.chat.refactor.util.JSONUtil

object MqttPopHandler {

    private const val ALL_POP = "*"

    private var context: MsgService? = null

    /**
     * The only popup instance kept here; it is replaced only when there is none or the old one is
     * no longer showing.
     */
    private var maleAvChatDemandPopupWindow: MaleAvChatDemandPopupWindow? = null

    fun init(context: MsgService) {
        this.context = context
    }

    fun handleIncomingTelegram(type: String, msg: String) {
        when (type) {
            "coin_chat_rush" -> {
                // Only users whose stored gender value is 2 get this popup, and a positive
                // beCalledId or callerId suppresses it.
                if (PreferenceManager.getInstance().userGender != 2) return
                if (AVChatManager.beCalledId > 0) return
                if (AVChatManager.callerId > 0) return
                val mqttCommonModel = JSONUtil.fromJSON(msg, MqttCommonModel::class.java)
                // The data field is itself a JSON string, parsed a second time into
                // PopListData2.Data below.
                if (mqttCommonModel == null || mqttCommonModel.data.isEmpty()) return
                // A null or empty uidArr targets everyone; otherwise the user's id, as a string,
                // must be listed.
                if (mqttCommonModel.uidArr != null && mqttCommonModel.uidArr.isNotEmpty() && !mqttCommonModel.uidArr.contains(PreferenceManager.getInstance().userId.toString())) return
                val data = JSONUtil.fromJSON(mqttCommonModel.data, PopListData2.Data::class.java)
                if (data != null) {
                    showPop(data) {
                        // While a popup is showing, the new message is dropped rather than queued.
                        if (maleAvChatDemandPopupWindow == null || !maleAvChatDemandPopupWindow!!.isShowing) {
                            maleAvChatDemandPopupWindow?.dismiss()
                            maleAvChatDemandPopupWindow = MaleAvChatDemandPopupWindow()
                            maleAvChatDemandPopupWindow!!.show(mqttCommonModel)
                        }
                    }
                }
            }

            "chat_accost_pop" -> {
                if (PreferenceManager.getInstance().userGender != 2) return
                if (AVChatManager.beCalledId > 0) return
                if (AVChatManager.callerId > 0) return
                val mqttCommonModel = JSONUtil.fromJSON(msg, MqttCommonModel::class.java)
                if (mqttCommonModel == null || mqttCommonModel.data.isEmpty()) return
                val data = JSONUtil.fromJSON(mqttCommonModel.data, PopListData2.Data::class.java)
                if (mqttCommonModel.uidArr.isNotEmpty()) {
                    if (!mqttCommonModel.uidArr.contains(PreferenceManager.getInstance().userId.toString())) return
                }
                if (data != null) {
                    showPop(data) {
                        if (maleAvChatDemandPopupWindow == null || !maleAvChatDemandPopupWindow!!.isShowing) {
                            maleAvChatDemandPopupWindow?.dismiss()
                            maleAvChatDemandPopupWindow = MaleAvChatDemandPopupWindow()
                            maleAvChatDemandPopupWindow!!.show(mqttCommonModel)
                        }
                    }
                }

            }
        }
    }

    internal fun canShowPop(popData: PopListData2.Data): Boolean {
        // Hidden only when isShow is not 1 and autoHidden is also negative; e.g. isShow 0 with
        // autoHidden 0 still goes on to the position check.
        if (popData.isShow != 1 && popData.autoHidden < 0) return false
        return if (popData.popPosition == null || popData.popPosition.isEmpty()) {
            false
        } else {
            // "*" matches any page; otherwise the page PageMappingManager reports right now must
            // be listed.
            popData.popPosition.contains(ALL_POP) || popData.popPosition.contains(PageMappingManager.currentPage)
        }
    }

    private fun showPop(popData: PopListData2.Data, callback: () -> Unit) {
        // autoPop is in seconds: autoPop 3 waits 3000 ms, and canShowPop runs again when the delay
        // ends, so the page current at that moment decides.
        if (popData.autoPop > 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (canShowPop(popData)) callback()
            }, popData.autoPop * 1000L)
        } else if (canShowPop(popData)) {
            callback()
        }
    }

    /**
     * 应用前后台状态变化
     * @param background 是否是后台
     */
    fun setAppBackgroundStatus(background: Boolean) {

    }

}
