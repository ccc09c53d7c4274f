package com.pelvonor.chat.model

/** The drift bottles the user has thrown. */
data class MyBottle(var data: List<DataBean>? = null) {

    /** created_at in ms. */
    data class DataBean(var id: Int = 0, var content: String = "", var created_at: Long = 0)
}
