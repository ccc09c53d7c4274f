package com.pelvonor.chat.modules.me.editprofile

/** The categories of the user's profile tags: value is the server's category, title the shown name. */
enum class TagType(val value: String, val title: String) {
    TAG_OUTLINE("outline", "外形"),
    TAG_CHARACTER("character", "性格"),
    TAG_SKILL("skill", "技能")
}
