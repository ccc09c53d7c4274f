/*
 * Reads the photo_list JSON key into photoList, a list of the nested Photo class, which is
 * distinct from the top-level Photo model.
 */
package com.pelvonor.chat.model

import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.refactor.model.BaseResponseMode
import java.io.Serializable

/** A page of a user's photos. */
data class PhotoList(@SerializedName("photo_list") var photoList: ArrayList<Photo>? = null) : BaseResponseMode() {

    data class Photo(
        var id: String = "",
        var cover: String = "",
        var filename: String = ""
    ) : Serializable
}
