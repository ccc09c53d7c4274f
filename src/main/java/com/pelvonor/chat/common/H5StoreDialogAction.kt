/*
 * Sets PopChatHelper.inStore, then opens the store page link in an H5 dialog. The link carries
 * type, back=none, and the room id as to_guard_uid.
 */
package com.pelvonor.chat.common

import com.pelvonor.chat.common.util.ScreenUtil
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.refactor.module.avchat.PopChatHelper

class H5StoreDialogAction(private val type: String, private val roomId: String) :
	(SystemSkinModel.Pages) -> Unit {

	override fun invoke(pages: SystemSkinModel.Pages) {
		pages.store?.main?.let {
			it.action?.let { action ->
				PopChatHelper.inStore = true
				H5.urlDialog(
					action.params.link,
					"&type=$type&back=none&to_guard_uid=$roomId",
					ScreenUtil.getDisplayHeight() * 3 / 4
				)
			}
		}
	}
}
