/*
 * Opens the feedback page link through H5 with the given params, and does nothing if the page,
 * main or action is null.
 */
package com.pelvonor.chat.common

import com.pelvonor.chat.model.SystemSkinModel

class H5FeedbackAction(private val params: String) : (SystemSkinModel.Pages) -> Unit {

	override fun invoke(pages: SystemSkinModel.Pages) {
		pages.feedback?.main?.let {
			it.action?.let { action ->
				H5.url(action.params.link, params)
			}
		}
	}
}
