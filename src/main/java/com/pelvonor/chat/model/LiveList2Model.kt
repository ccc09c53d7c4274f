/*
 * Holds listing data for live rooms: a section with a status, tag title and icon, a type number
 * and a list of room entries. Each entry carries host and room details, and its equality and hash
 * depend on uid alone. Entries with the same uid therefore merge in sets and map keys.
 * LiveListModel pairs a type number with optional payloads of several kinds.
 */
package com.pelvonor.chat.model

import com.pelvonor.chat.modules.index.IndexLiveNews
import com.pelvonor.chat.modules.index.IndexVoiceRoomData

data class LiveList2Model(
    var status: String? = null,
    var tags_title: String? = null,
    var tags_icon: String? = null,
    var type: Int = 0,
    var live_list2: List<LiveList2Bean>? = null
) {

    data class LiveList2Bean(
        var id: String? = null,
        var roomid: String? = null,
        var nickname: String? = null,
        var avatar: String? = null,
        var sign: String? = null,
        var gender: String? = null,
        var city: String? = null,
        var room_cover: String? = null,
        var room_enter_cover: String? = null,
        var room_notice: String? = null,
        var is_pk: Int = 0,
        var live_level: String? = null,
        var online_count: String? = null,
        var live_count: String? = null,
        var uid: String? = null,
        var view_count: String? = null,
        var live_tags: List<String>? = null,
        var tag: List<String>? = null,
        var voice_tags: List<String>? = null,
        var chosen: Int = 0,
        var chosen_avatars: List<String>? = null,
        var pk_level_icon: String? = null,
        var hostRank: Int = 0,
        var pk_type: Int = 0,
        var list_play_url: String? = null,
        var province_top_text: String? = null
    ) {


        // Beans count as equal when they belong to the same user
        override fun equals(other: Any?): Boolean {
            // Any other class never matches; data class field comparison is replaced, so two
            // entries with different rooms but equal uid are equal, and two null uids also match.
            return if (other is LiveList2Bean) {
                uid == other.uid
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            // A null uid hashes to 0, which agrees with equals treating two null uids as equal.
            return uid?.hashCode() ?: 0
        }
    }


    /**
     * The six codes run from 0 through 5 with no gaps or repeats.
     */
    companion object {
        const val TYPE_ITEM = 0
        const val TYPE_BANNER = 1
        const val TYPE_NEWANCHOR = 2
        const val TYPE_NEWS = 3
        const val TYPE_VOICEROOM = 4
        const val TYPE_VOICEROOMNUMBER = 5
    }

    /**
     * Every payload field defaults to null and type defaults to 0.
     */
    data class LiveListModel(
        var data: LiveList2Bean? = null,
        var type: Int = 0,
        var bannerListBean: BannerListBean? = null,
        var indexLiveNews: IndexLiveNews? = null,
        var newAnchorList: List<LiveList2Bean>? = null,
        var voiceList: IndexVoiceRoomData? = null
    )
}
