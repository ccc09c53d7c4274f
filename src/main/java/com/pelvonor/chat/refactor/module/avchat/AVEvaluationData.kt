/*
 * Evaluation payload combining tags and star titles, display texts, and the chat-id action.
 */
package com.pelvonor.chat.refactor.module.avchat

data class AVEvaluationData(
    val list: AVEvaluationList,
    val name: String,
    val isShow: Int,
    val button: String,
    val title: String,
    val action: AVEvaluationAction,
)
