package com.pelvonor.chat.refactor.troll.requestmodel

import java.io.Serializable

/** 踢出成员  */
data class GroupKickOut (
    /** 被踢人员ID  */
    val to_uid: String? = null,
    /** 操作人ID  */
    val uid: String? = null
) : Serializable
