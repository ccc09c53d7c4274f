/*
 * Gives each place a chat, call or gift can start from a fixed lower-case string in value. That
 * string, not the constant's name, is the created_in text. Renaming a constant changes nothing
 * that is sent, but editing a value does.
 */
package com.pelvonor.chat.refactor.constants

/** Where a chat, call or gift was started from; sent to the server as created_in. */
enum class CreateInType(val value: String) {
    MAIN("main"),
    ROOM("room"),
    DATING("dating"),
    LOCAL("local"),
    LOCAL_VIDEO_CHAT("local_video_chat"),
    HIT_ON_NEAR("hit_on_near"),
    HIT_ON_NEAR_A("hit_on_near_a"),
    HIT_ON_NEAR_B("hit_on_near_b"),
    HIT_ON_SEARCH("hit_on_search"),
    MATCH_HISTORY_VIDEO("match_history_video"),
    MATCH_HISTORY_VOICE("match_history_voice"),
    MATCH_RECORD("match_record"),
    STAR_STAR("star_star"),
    STAR_STAR_VIDEO("star_star_video"),
    STAR_STAR_VOICE("star_star_voice"),
    STAR_STAR_RUSH("star_star_rush"),
    STAR_STAR_RUSH_VIDEO("star_star_rush_video"),
    STAR_STAR_RUSH_VOICE("star_star_rush_voice"),
    CALL_POP_CHAT("call_pop_chat"),
    CALL_POP_CHAT_FIRST("call_pop_chat_first"),
    CALL_POP_CHAT_TWO("call_pop_chat_two"),
    CALL_POP_CHAT_THREE("call_pop_chat_three"),
    VOICE_CHAT_ASK_GIFT_DIALOG("voice_chat_ask_gift_dialog"),
    /**
     * The last entry has no trailing comma, so a new constant needs a comma added after this one.
     */
    CHAT_SEND_MESSAGE("chat_send_message")
}
