/*
 * Handles a customer-service tap from the skin page config. When the customer page's main entry
 * has an action, a "url" action opens its link through H5. Any other type opens a chat with the
 * staff uid from preferences, a fixed name and the asset host's logo.
 */
package com.pelvonor.chat.common

import android.content.Context

import com.pelvonor.chat.im.ui.chat.ChatActivity
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.utils.ApiUtils

class H5CustomerAction(private val context: Context) : (SystemSkinModel.Pages) -> Unit {

	override fun invoke(pages: SystemSkinModel.Pages) {
		val main = pages.customer?.main
		if (main != null) {
			val action = main.action
			if (action != null) {
				if (action.type == "url") {
					H5.url(action.params.link)
				} else {
					ChatActivity.toChat(
						context, PreferenceManager.getInstance().staffUid, "官方客服",
						ApiUtils.getAssetHost() + "/assets/logo/512.png"
					)
				}
			}
		}
	}
}
