@file:JvmName("ResExtends")

package com.pelvonor.chat.utils

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.pelvonor.chat.refactor.util.resToColor as refactorResToColor
import com.pelvonor.chat.refactor.util.resToString as refactorResToString

/*
 * The app's resource helpers, both as Int extensions (R.string.x.resToString()) and as plain
 * functions (resToString(R.string.x)); all are the ones of com.pelvonor.chat.refactor.util.
 */

fun Int.resToString(): String = this.refactorResToString()

fun Int.resToString(vararg params: Any?): String = this.refactorResToString(*params)

fun Int.resToColor(): Int = this.refactorResToColor()

@JvmName("stringOf")
fun resToString(@StringRes id: Int): String = id.refactorResToString()

@JvmName("colorOf")
fun resToColor(@ColorRes id: Int): Int = id.refactorResToColor()
