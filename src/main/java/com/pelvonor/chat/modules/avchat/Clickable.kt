package com.pelvonor.chat.modules.avchat

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.pelvonor.chat.common.H5
import com.pelvonor.chat.modules.room.manager.RoomController
import com.pelvonor.chat.refactor.util.UploadActionUtils

/**
 * An action the server attaches to a line of text (a news line, a notice): what a tap on it does.
 * action "url" opens params.link as a web page; "room" enters the live room params.roomid; "voice_room"
 * enters the voice room of params.uid. Other actions do nothing. from names where the tap happened
 * (for the action log) and position the line's place in its list.
 */
class Clickable(
    private val context: Context,
    private val action: String?,
    private val from: String,
    private val params: JSONObject?,
    private val position: Int
) {

    fun performClick() {
        val params = params ?: JSONObject()
        if (from.isNotEmpty()) UploadActionUtils.addAction("$from:$action#$position", from, "click")
        when (action) {
            "url" -> params.getString("link")?.takeIf { it.isNotEmpty() }?.let { H5.url(it) }
            "room" -> params.getString("roomid")?.takeIf { it.isNotEmpty() }?.let {
                RoomController.getInstance().startLiveRoom(context, it)
            }
            "voice_room" -> params.getString("uid")?.takeIf { it.isNotEmpty() }?.let {
                RoomController.getInstance().startVoiceRoom(context, it)
            }
        }
    }
}
