package com.pelvonor.chat.modules.index.dating

import com.pelvonor.chat.model.User
import com.pelvonor.chat.refactor.model.BaseResponseMode

/** The answer of room/dating-user-list: the users the speed-matching cloud shows. */
data class RecommendList(var list: List<User>? = null) : BaseResponseMode()
