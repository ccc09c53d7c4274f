/*
 * Groups a chat partner's profile, relation flags, balances and room data into one value, with a
 * companion factory for a blank instance. All fields are val except chat_background, which can be
 * reassigned after construction.
 */
package com.pelvonor.chat.im.vo

import com.pelvonor.chat.model.RoomAnnounce
import com.pelvonor.chat.model.User_setting
import com.pelvonor.chat.model.Vip_data

/**
 * Fields without defaults, such as uid, state, ann and user_setting, must always be supplied by
 * callers.
 */
data class ChatInfo(
        val uid: String,
        val nickname: String? = "",
        val avatar: String? = "",
        val gender: Int = 0,
        val is_police: Int, // 是否诈骗 0,1
        val is_black: Int, // 是否在黑名单 0,1
        val is_fav: String = "0", // 是否收藏
        val is_in_live: String = "0", // 是否正在直播 0,1
        val is_in_dating: String = "0", // 是否正在短视频 0,1
        val in_room: String = "0", //直播间号
        var chat_background: String, // 背景图
        val ward_sign_img: String, // 徽章
        val money: String = "0", // 柠檬
        val staff_uid: String,
        val coins: String = "0", // 金币
        val ann: RoomAnnounce?,
        val vip_data: Vip_data?,
        val state: Int, // 1 代表正常 2 已删除 3 代表权限已经修改 4 ni已经被拉黑 5二维码失效
        val city: String?,
        val distance_text: String?,
        val is_online: Int, // 在线状态, 0,1
        val sys_money: String = "0", // 系统柠檬
        val chat_send_photo_relation_score : Int , // 对方信用分数
        val user_setting:User_setting? , // 用户设置对象
) {
    companion object {
        /**
         * Passes all 24 arguments by position, so their order must track the constructor; the
         * result has empty strings, zero flags, state 1, a score of 5 and null ann, vip_data and
         * user_setting.
         */
        fun create() = ChatInfo("", "", "", 0, 0, 0, "0", "0", "0", "", "", "", "0", "", "0", null, null, 1, "", "", 0, "0", 5,null)
    }
}
