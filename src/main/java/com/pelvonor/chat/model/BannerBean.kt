package com.pelvonor.chat.model

import java.io.Serializable

/** An advert of a banner: its picture and where a tap leads (type "url" opens link). */
data class BannerBean(
    var id: String = "",
    var image: String = "",
    var title: String = "",
    var type: String = "",
    var link: String = ""
) : Serializable
