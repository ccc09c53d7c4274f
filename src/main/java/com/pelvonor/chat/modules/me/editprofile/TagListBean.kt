package com.pelvonor.chat.modules.me.editprofile

import com.google.gson.annotations.SerializedName

data class TagListBean(
    val tags: List<String>,
    @SerializedName("my_tag")
    val myTag: String
) {
    // The first entry is the "create my tag" button, followed by the selectable tags
    fun getTagList(): ArrayList<TagBean> {
        val list = ArrayList<TagBean>()
        list.add(TagBean("创建我的标签", false, "add"))
        tags.forEach {
            // A tag is checked when it equals myTag. For example, tags [a, b] with my_tag "b"
            // gives [create, a, b checked]. With no match, nothing is checked.
            list.add(TagBean(it, it == myTag))
        }
        return list
    }
}
