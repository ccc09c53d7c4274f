/*
 * Serializable key, name and value triple describing one tag.
 */
package com.pelvonor.chat.modules.me.editprofile

import java.io.Serializable

data class MyTagBean(
    val key: String,
    val name: String,
    val value: String
):Serializable
