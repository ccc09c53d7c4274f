package com.pelvonor.chat.refactor.model

/** A user offered for speed dating (room/join-dating); uid 0 when there is none. */
data class SpeedDatingInfo(
    var uid: Int = 0,
    var nickname: String = "",
    var avatar: String = "",
    var city: String = "",
    var age: Int = 0
) : BaseResponseMode()
