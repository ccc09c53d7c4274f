package com.pelvonor.chat.refactor.model

/** A user in a list of the speed-dating screens (e.g. who is looking at the user). */
data class UserInfo(
    var id: String = "",
    var nickname: String = "",
    var avatar: String = ""
)
