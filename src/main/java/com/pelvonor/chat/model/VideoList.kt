/*
 * Gson fills videoList from the key video_list and leaves it null when the key is absent. The
 * nested Video is a separate type from the package's own Video.
 */
package com.pelvonor.chat.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A page of a user's videos. */
data class VideoList(@SerializedName("video_list") var videoList: ArrayList<Video>? = null) : Serializable {

    data class Video(
        var id: String = "",
        var cover: String = "",
        var filename: String = "",
        var duration: Int = 0
    ) : Serializable
}
