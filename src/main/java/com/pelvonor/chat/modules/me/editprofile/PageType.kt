package com.pelvonor.chat.modules.me.editprofile

/** The pages of MyTagActivity: choosing one's tag of a category, or creating a new one. */
enum class PageType(val value: String) {
    ADD("add"),
    EDIT("edit")
}
