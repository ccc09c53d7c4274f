/*
 * Filters incoming chat messages for gift events from one remote user and hands each parsed
 * GiftLog to the fragment on the main thread.
 */
package com.pelvonor.chat.refactor.module.avchat

import com.pelvonor.chat.refactor.base.launchWithMainDispatcher
import com.pelvonor.chat.refactor.model.GiftLog
import com.pelvonor.chat.refactor.util.JSONUtil
import org.json.JSONObject

// Shows gift messages sent by the remote user in the effects fragment
internal class AVChatEffectsMsgReceiver(private val fragment: AVChatEffectsFragment) :
    (String, String, JSONObject) -> Boolean {
    override fun invoke(first: String, second: String, msg: JSONObject): Boolean {
        val data = msg.optJSONObject("data")
        // A missing uid reads as 0, so such messages match only when remoteUid is 0.
        if ("gift" == data?.optString("data_type") && fragment.remoteUid == msg.optInt("uid", 0)) {
            JSONUtil.fromJSON(msg, GiftLog::class.java)?.let {
                fragment.launchWithMainDispatcher {
                    fragment.addGiftLog(it)
                }
            }
        }
        // Returns false after every message, whether or not it was handled.
        return false
    }
}
