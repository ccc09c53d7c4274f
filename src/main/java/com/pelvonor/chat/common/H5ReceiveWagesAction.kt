/*
 * Opens the receive-wages page link through H5 with the constructor string sent as type, and does
 * nothing when the page, main or action is null.
 */
package com.pelvonor.chat.common

import com.pelvonor.chat.model.SystemSkinModel

class H5ReceiveWagesAction(private val params: String) : (SystemSkinModel.Pages) -> Unit {

	override fun invoke(pages: SystemSkinModel.Pages) {
		pages.receive_wages?.main?.let {
			it.action?.let { action ->
				H5.url(action.params.link, "type=$params")
			}
		}
	}
}
