/*
 * Keeps the base addresses for API calls and static assets, and builds full URLs by putting a base
 * in front of a relative path. It also holds the relative endpoint paths and some underscore-named
 * strings used by the rest of the app. Call setHosts before getApiFullUrl or getAssetsFullUrl:
 * both hosts start empty, so until then those methods return the path unchanged. setHosts also
 * copies the API host into Requester.baseUrl, so apiHost and the requester's base move together.
 */
package com.pelvonor.chat.refactor.net

import com.jiandanlangman.requester.Requester

/**
 * The path constants are relative; at call time they go through getApiFullUrl, or go to Requester,
 * which holds the same base.
 */
object Apis {

    /**
     * Both fields have public setters, so assigning apiHost directly skips the Requester.baseUrl
     * update that setHosts makes.
     */
    public var apiHost: String = ""
    public var assetHost: String = ""

    /**
     * 设置api及静态资源地址，空值不覆盖
     */
    fun setHosts(api: String?, staticAsset: String?) {
        // A null or empty argument keeps the earlier value, so setHosts(null, "h/") changes only
        // the asset host.
        if (!api.isNullOrEmpty()) {
            apiHost = api
            // Updating this here keeps calls made through Requester's base URL aimed at the same
            // host as getApiFullUrl.
            Requester.baseUrl = api
        }
        if (!staticAsset.isNullOrEmpty()) {
            assetHost = staticAsset
        }

    }

    /**
     * Appends each value followed by "|", then cuts off the last character. For ("a", "b") the
     * builder holds "a|b|" and the result is "a|b". Callers must pass at least one value, because
     * the final substring counts on a trailing separator being there.
     */
    fun getApiUserInfo(vararg infos: String): String {
        val builder = StringBuilder("")
        for (info in infos) {
            builder.append(info)
            builder.append("|")
        }
        return builder.substring(0, builder.length - 1)
    }

    //获取静态文件的完整地址
    fun getAssetsFullUrl(url: String): String {
        // Plain concatenation with no slash handling, so the base must end with "/" or the path
        // must start with one. For example, "h/" plus "img.png" gives "h/img.png".
        return assetHost + url
    }

    /**
     * Same joining rule as the asset version, but it reads apiHost, which setHosts sets at the
     * same time as Requester.baseUrl.
     */
    fun getApiFullUrl(url: String): String {
        return apiHost + url
    }

    //用户登录接口
    const val USER_LOGIN = "user/login"

    //系统配置信息
    const val INFOS = "infos"

    //上传文件
    const val UPLOAD_FILE = "upload/file"

    //签到任务信息
    const val CHECK_IN_INFO = "task/check-in-info"

    //任务完成
    const val TASK_LOG_CREATE = "task-log/create"

    //用户签到
    const val CHECK_IN = "task/check-in"

    const val USER_SETTING_CREATE = "user-setting/create"

    //用户信息设置接口
    const val USER_SET = "user/set"

    //用户基础信息设置
    const val USER_UPDATE = "user/update"

    //基本信息设置  标签设置
    const val TAG_SET = "tag/set"

    //标签类型获取
    const val TAG_LIST = "tag/category-tags"

    //上传设备信息
    const val UPLOAD_DEVICE_INFO = "user/set-device-info"

    //设备推送绑定
    const val CLIENT_COLLECT = "client/collect"

    //用户详情接口
    const val USER_INFO = "user/info"

    //用户访问接口
    const val USER_VISIT = "user/visit"

    //点赞接口
    const val USER_FAV_CREATE = "user-fav/create"

    /**
     * Unlike the path constants around it, this value and USER_SETTING below are underscore-joined
     * names with no slash.
     */
    const val DOT_CREATE_FROM = "dot_create_from"

    const val USER_SETTING = "user_setting"

    //获取缘分推荐接口（换一批）
    const val FATE_ACCOST = "coin/fate-accost-v2"

    //进入房间接口
    const val ROOM_JOIN_DATING = "room/join-dating"

    //约仨聊天室关闭接口
    const val ROOM_END_DATING = "room/end-dating"

    //私聊接口（可以指定发送用户）
    const val ROOM_SEND = "room/send"

    const val LOG_ANALYSIS = "user/log-analysis"

    //进出房间调用
    const val GROUP_READ = "group-chat/read"

    //消息列表接口（文本消息列表）
    const val GROUP_TEXT = "group-chat/text"

    //房间成员列表接口
    const val GROUP_USERS = "group-chat/users"

    //进入房间获取房间 banner接口
    const val GROUP_ANN_SCROLL = "group-chat/ann-scroll"

    //房间信息
    const val GROUP_CHAT_INFO = "group-chat/info"

    /**
     * Shares the user-msg prefix with the auto-reply paths near the end of this object.
     */
    const val SEND_GROUP_MSG = "user-msg/send-group-msg"

    //退出房间
    const val GROUP_EXIT = "group-chat/leave"

    // 送礼物成员列表
    const val GROUP_USER_CARD_INFO = "group-chat/user-card"

    // 送礼物赠送接口
    const val SEND_GIFT_SINGLE = "gift-log/create"

    //相亲推荐列表
    const val RECOMMEND_DYNAMIC = "room/dating-user-list"

    //禁言接口
    const val GROUP_SHUT_UP = "group-chat/shut-up"

    //管理员添加/踢出
    const val GROUP_SET = "group-chat/set"

    //踢出房间
    const val GROUP_KICK_OUT = "group-chat/kick-out"

    //清空聊天记录接口
    const val GROUP_DEL_HISTORY = "group-chat/del-history"

    //动态背景列表
    const val SYSTEM_SKIN = "system/skin"

    //动态背景下载成功
    const val SYSTEM_SKIN_MARK = "system/skin-mark"

    //语音直播列表
    const val LIVE_NEWS = "live/broadcast-list"

    //创建游戏
    const val GAME_CREATE = "user-game/create"

    //发送房间消息
    const val ROOM_SEND_BULLET = "room/send-bullet"

    //申请发言接口
    const val ROOM_SEND_SPEAKER = "room/send-speaker"
    /**
     * Sits under the same room prefix as ROOM_SEND and ROOM_SEND_BULLET, with the verb after
     * "dating" instead of before it.
     */
    const val ROOM_SEND_DATING = "room/dating-send"

    //开启视频语音通话接口
    const val ROOM_START_DATING = "room/start-dating"

    // 房间内表情列表
    const val CHAT_EXPRESSION = "chat/expression"

    //语音声音删除
    const val VOICE_SING_DELETE = "user/delete-voice-sign"

    //语音声音上传
    const val VOICE_SING_EDIT = "user/edit-voice-sign"

    //语音文本接口
    const val VOICE_SING_TEXT = "user/voice-text"

    //约仨聊天室进入接口
    const val ROOM_DATING_IN = "room/dating-in"

    //开始约会接口
    const val START_DATING = "dating/start-dating"

    //结束约会接口
    const val DATING_END = "dating/end-dating"

    //未读私聊
    const val CHAT_UNREAD = "chat/unread"

    //匹配语音通话开始接口
    const val COIN_CHAT_START = "coin/chat-start"

    //匹配聊天取消接口
    const val COIN_CHAT_CANCEL = "coin/chat-cancel"

    //匹配视频语音邀请接口
    const val COIN_CHAT_TO = "coin/chat-to"

    //匹配聊天结束接口
    const val COIN_CHAT_END = "coin/chat-end"

    //匹配视频语音拒绝接口
    const val COIN_CHAT_REFUSE = "coin/chat-refuse"

    //被邀请方接听匹配私聊
    const val COIN_CHAT_IN = "coin/chat-in"

    /**
     * Sits under the coin prefix like the COIN_CHAT paths, even though its name starts with POP
     * like the pop paths that follow.
     */
    const val POP_CHAT_CANCEL = "coin/pop-chat-cancel"

    const val POP_INDEX = "pop/index"

    const val POP_NOTIFY = "pop/notify"

    const val POP_LIST = "pop/list"

    const val POP_BUBBLE = "pop/bubble"

    const val POP_CASH_BACK = "pop/mai-coin"

    const val POP_WARNING = "pop/warning"

    const val CHAT_BACK = "pop/chat-back"

    //视频语音邀请接口
    const val POP_VIDEO_CHAT = "room/pop-video-chat"

    //语音匹配价格
    const val VOICE_PRICE = "voice_chat_jia_text"
    /**
     * Like VOICE_PRICE above, this holds an underscore name with no slash, not a path.
     */
    const val VIDEO_PRICE = "video_chat_jia_text"

    //获取视频装扮信息
    const val VIDEO_JIA_INFO = "user/video-jia-info"

    const val VIDEO_FREE_TIME = "video_chat_free_times"

    //拨打电话的花费文本
    const val COIN_TEXT = "coin/text"

    const val DATING_SCROLL = "dating_scroll"
    /**
     * Shares the dating prefix with START_DATING and DATING_END.
     */
    const val DATING_START_INFO = "dating/start-info"
    const val FANS_CLUB_JOIN = "fans-club/join"

    //背景资源
    const val SYSTEM_ONLINE_RESOURCE = "system/online-resource"

    //轮播图
    const val INDEX_BANNER = "system/banner"

    const val INDEX_VOICE_SWITCH = "index_voice_room_list"

    const val USER_EDIT_DATA = "user/edit-data"

    const val USER_DEL_COMMAND = "user/del-command"

    /**
     * Adds a "-rand" suffix to the ROOM_JOIN_DATING path.
     */
    const val ROOM_CALL_RANDOM_USER = "room/join-dating-rand"

    const val DYNAMIC_CREATE = "dynamic/create"

    //上传人物头像
    const val AVATAR_SET = "avatar/set"

    //头像删除
    const val AVATAR_DELETE = "avatar/delete"

    //关注|取关
    const val FAN = "user-fav/create"

    //问题反馈
    const val BUG_REPORT = "help/bug"

    //用户公告
    const val NOTICE_LIST = "notice/list"

    //直播列表
    const val LIVE_LIST = "live/list"

    const val LIVE_LOG_DETAIL = "live-log/detail"

    //发送漂流瓶内容
    const val BOTTLE_SEND = "bottle/send"

    //获取漂流瓶列表
    const val BOTTLE_LIST = "bottle/list"

    //删除漂流瓶
    const val BOTTLE_DELETE = "bottle/delete"

    //漂流瓶回复
    const val BOTTLE_REPLY = "bottle/reply"

    //扔漂流瓶
    const val BOTTLE_THROW = "bottle/throw"

    //捡漂流瓶
    const val BOTTLE_FIND = "bottle/find"

    //清除漂流瓶
    const val BOTTLE_CLEAR = "bottle/clear"

    const val GROUP_SETTING_INFO = "group-chat/settings"

    //自动回复
    const val AUTO_REPLY_CREATE = "user-msg/create"
    /**
     * The auto-reply delete, edit, list and set-default paths all share the user-msg prefix with
     * AUTO_REPLY_CREATE.
     */
    const val AUTO_REPLY_DELETE = "user-msg/del"
    const val AUTO_REPLY_EDIT = "user-msg/edit"
    const val AUTO_REPLY_LIST = "user-msg/list"
    const val AUTO_REPLY_SET_AS_DEFAULT = "user-msg/set-default"

    //通话评价提交
    const val AV_EVALUATION_SUBMIT = "staff/coin-chat-grade"

    //匹配记录
    const val MATCH_HISTORY = "dating/chat-log"
    /**
     * Pairs with MATCH_HISTORY under the dating prefix and adds "clear-" to the same chat-log
     * segment.
     */
    const val CLEAR_MATCH_HISTORY = "dating/clear-chat-log"

}
