/*
 * Opens the rank-area page link through H5 with room_id and type as query parameters, and does
 * nothing when the page, main or action is null.
 */
package com.pelvonor.chat.common

import com.pelvonor.chat.model.SystemSkinModel

class H5RankAreaAction(private val roomId: String, private val type: String) : (SystemSkinModel.Pages) -> Unit {

	override fun invoke(pages: SystemSkinModel.Pages) {
		pages.rank_area?.main?.let {
			it.action?.let { action ->
				H5.url(action.params.link, "room_id=$roomId&type=$type")
			}
		}
	}
}
