/*
 * Handles a (channel, filter, JSON) callback by ignoring its arguments and refetching the skin
 * model from the server. In that callback, the nearby fragment's middleBar is replaced with
 * near.middle_bar, and the receiver returns true.
 */
package com.pelvonor.chat.modules.index

import com.pelvonor.chat.model.SystemSkinModel
import org.json.JSONObject

internal class NearByMsgReceiver(private val fragment: IndexNearByFragment) :
    (String, String, JSONObject) -> Boolean {
    override fun invoke(channel: String, filter: String, json: JSONObject): Boolean {
        SystemSkinHelper.getSystemSkinByServer({ systemSkinModel: SystemSkinModel ->
            fragment.middleBar.clear()
            systemSkinModel.pages.near?.middle_bar?.let { fragment.middleBar.addAll(it) }
        })
        return true
    }
}
