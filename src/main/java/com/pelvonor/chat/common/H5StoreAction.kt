/*
 * Sets PopChatHelper.inStore, then opens the store page link full-screen through H5. The link
 * carries the type, and the room id as to_guard_uid.
 */
package com.pelvonor.chat.common

import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.refactor.module.avchat.PopChatHelper

class H5StoreAction(private val type: String, private val roomId: String) :
	(SystemSkinModel.Pages) -> Unit {

	override fun invoke(pages: SystemSkinModel.Pages) {
		pages.store?.main?.let {
			it.action?.let { action ->
				PopChatHelper.inStore = true
				H5.url(
					action.params.link,
					"&type=$type&to_guard_uid=$roomId"
				)
			}
		}
	}
}
