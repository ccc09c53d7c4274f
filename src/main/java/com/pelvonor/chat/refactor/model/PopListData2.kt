package com.pelvonor.chat.refactor.model

import com.google.gson.annotations.SerializedName

/** The pop-ups the server has for the user now (pop/list), in the order to show them. */
data class PopListData2(var data: List<Data> = listOf()) : BaseResponseMode() {

    /**
     * One pop-up, named by name (e.g. change_avatar, perfect_info). It is shown when isShow is 1;
     * autoPop delays it by that many seconds and autoHidden hides it after as many (below 0:
     * never); popPosition lists the pages it may show on ("*" any). list carries extra JSON of the
     * pop (e.g. the user it offers).
     */
    data class Data(
        var name: String = "",
        @SerializedName("is_show") var isShow: Int = 0,
        var icon: String = "",
        var title: String = "",
        var text: String = "",
        var button: String = "",
        var list: String = "",
        var action: Action = Action(),
        @SerializedName("auto_hidden") var autoHidden: Int = -1,
        @SerializedName("auto_pop") var autoPop: Int = 0,
        @SerializedName("pop_position") val popPosition: List<String>? = null
    )

    /** What the pop's button does: call to_uid ("video" or "audio" in type), open a page, … */
    data class Action(
        @SerializedName("to_uid") var to_uid: Int = 0,
        var type: String = "",
        var link: String = ""
    )
}
