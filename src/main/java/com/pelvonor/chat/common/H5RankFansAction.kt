/*
 * Opens the rank-fans page link through H5 with the room id as room_id, and skips it when the
 * page, main or action is null.
 */
package com.pelvonor.chat.common

import com.pelvonor.chat.model.SystemSkinModel

class H5RankFansAction(private val roomId: String) : (SystemSkinModel.Pages) -> Unit {

	override fun invoke(pages: SystemSkinModel.Pages) {
		pages.rank_fans?.main?.let {
			it.action?.let { action ->
				H5.url(action.params.link, "room_id=$roomId")
			}
		}
	}
}
