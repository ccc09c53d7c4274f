/*
 * Opens the group-notice page link through H5 with the group id as group_id, but only for actions
 * of type "url".
 */
package com.pelvonor.chat.common

import com.pelvonor.chat.model.SystemSkinModel

class H5GroupNoticeAction(private val groupId: String?) : (SystemSkinModel.Pages) -> Unit {

	override fun invoke(pages: SystemSkinModel.Pages) {
		pages.group_notice?.main?.let {
			it.action?.let { action ->
				if (action.type == "url") {
					H5.url(action.params.link, "group_id=$groupId")
				}
			}
		}
	}
}
