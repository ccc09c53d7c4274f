/*
 * Tag shown in the evaluation; the adapter toggles check in place.
 */
package com.pelvonor.chat.refactor.module.avchat

data class AVEvaluationBean(
    val id: String,
    val content: String,
    var check: Boolean = false
)
