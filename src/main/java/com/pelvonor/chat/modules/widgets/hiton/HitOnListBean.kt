package com.pelvonor.chat.modules.widgets.hiton

import com.google.gson.annotations.SerializedName

/**
 * user/info chat_accost_pop_info: whether to offer it (can_show "1"), the women to accost, the
 * greeting sent to each, and a tip under it.
 */
class HitOnListBean {
    @SerializedName("can_show")
    var canShow: String = "0"

    @SerializedName("user_list")
    var userList: List<HitOnUser> = listOf()

    var content: String = ""

    var tips: String = ""

    class HitOnUser {
        var uid: Int = 0
        var nickname: String = ""
        var avatar: String = ""
        var age: String = ""
    }
}
