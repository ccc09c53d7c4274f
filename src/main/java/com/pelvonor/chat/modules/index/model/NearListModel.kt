/*
 * Holds one page of user entries for a paged list, with the list kept in near and handed to
 * PageModel through getObjectList and setObjectList. Each NearBean is a flat record of one user's
 * display fields, mapped by Gson. Two of its properties take their JSON keys from @SerializedName,
 * and the rest use their own names as keys. Beans compare and hash by uid alone.
 */
package com.pelvonor.chat.modules.index.model

import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.common.list.PageModel
import com.pelvonor.chat.model.VoiceSign

class NearListModel : PageModel<NearListModel.NearBean>() {
    var near: List<NearBean>? = null

    /**
     * Returns the near reference as it is, which is null until a list has been set.
     */
    override fun getObjectList(): List<NearBean>? {
        return near
    }

    // The list is the "near" field.
    override fun setObjectList(list: List<NearBean>?) {
        near = list
    }

    class NearBean {
        var accost_msg_content: String? = null
        var age: Int = 0
        var avatar: String? = null
        var can_free_chat: String? = null
        var city: String? = null
        var constellation: String? = null
        var distance_text: String? = null
        var dynamic_photo_list: ArrayList<DynamicPhotoList>? = null
        var gender: Int = 0
        var gift_id: String? = null
        var in_room: String? = null
        var in_room_text: String? = null
        var is_accost_city: String? = null
        var is_accost_tip: String? = null
        var is_fav: String? = null
        var is_in_dating: String? = null
        var is_in_live: String? = null
        var is_online: String? = null
        var job:  String? = null
        var last_online_at_text: String? = null
        var live_level: Int = 0
        var nickname: String? = null
        var room_cover: String? = null
        var room_enter_cover: String? = null
        var room_type: String? = null
        var sign: String? = null
        @SerializedName("tag_icon_type")
        var tagIconType: String? = null
        @SerializedName("tag_text")
        var tagText: String? = null
        var uid: String? = null
        var user_state_tip_button: UserStateTipButton? = null
        var video_chat_jia_text: String? = null
        var voice_sign: VoiceSign? = null
        var wealth_level: Int = 0

        /**
         * Two beans are equal when their uid values match, whatever their other fields hold. Two
         * beans that both have a null uid are also equal, because null == null is true in Kotlin.
         */
        override fun equals(other: Any?): Boolean {
            return when(other) {
                is NearBean -> this.uid == other.uid
                else -> false
            }
        }

        override fun hashCode(): Int {
            // This agrees with equals: an equal uid gives an equal hash, and a null uid hashes to
            // 0.
            return uid?.hashCode() ?: 0
        }

        class DynamicPhotoList {
            var filename: String? = null
        }

        /**
         * The setters are private, so code outside this class can only read these values. Gson can
         * still fill them, because it writes fields by reflection.
         */
        class UserStateTipButton {
            var action: String? = null
                private set

            var button_text: String? = null
                private set

            var state: String? = null
                private set

            var tip_text: String? = null
                private set

            var uid: String? = null
                private set
        }
    }
}
