/*
 * Three levels: EmotionList holds packs (Data), and each pack holds its id, name, icon and
 * stickers (DataList). Strings default to empty, sizes to 0 and lists to null, so a missing list
 * must be checked.
 */
package com.pelvonor.chat.model

import java.io.Serializable

/** The sticker packs; each DataList is one sticker. */
data class EmotionList(var data: List<Data>? = null) : Serializable {

    data class Data(var id: String = "", var name: String = "", var icon: String = "", var list: List<DataList>? = null) : Serializable {

        data class DataList(
            var id: String = "",
            var name: String = "",
            var filename: String = "",
            var width: Int = 0,
            var height: Int = 0
        ) : Serializable
    }
}
