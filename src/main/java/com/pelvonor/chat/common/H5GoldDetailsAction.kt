/*
 * Opens the gold-details page link through H5 with "&type=" plus the given type, and skips it when
 * the page, main or action is null.
 */
package com.pelvonor.chat.common

import com.pelvonor.chat.model.SystemSkinModel

class H5GoldDetailsAction(private val type: String) : (SystemSkinModel.Pages) -> Unit {

	override fun invoke(pages: SystemSkinModel.Pages) {
		pages.gold_details?.main?.let {
			it.action?.let { action ->
				H5.url(action.params.link, "&type=$type")
			}
		}
	}
}
