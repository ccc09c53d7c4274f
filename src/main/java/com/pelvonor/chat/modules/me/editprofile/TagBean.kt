/*
 * One list row: tag name, mutable checked flag, and kind, "edit" unless "add".
 */
package com.pelvonor.chat.modules.me.editprofile

data class TagBean(
    val name: String,
    var check: Boolean = false,
    val type: String = "edit"
)
