package com.pelvonor.chat.modules.index

/**
 * The voice rooms of the live list (user/info with infos index_voice_room_list): the room shown on
 * the voice cover, and the avatars and head count of the "voice rooms" card.
 */
data class IndexVoiceRoomData(var index_voice_room_list: VoiceRoomList? = null) {

    data class VoiceRoomList(
        var faker_info: FakerInfo? = null,
        var list: List<VoiceChatFragment.VoiceRoomListModel.VoiceRoomListBean>? = null
    )

    /** Up to three avatars of people in voice rooms, and how many are in them. */
    data class FakerInfo(var avatars: List<String> = listOf(), var num: Int = 0)
}
