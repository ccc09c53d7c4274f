@file:JvmName("ResExtends")

package com.pelvonor.chat.refactor.util

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/*
 * resToString(id) and resToColor(id), for callers that call them as plain functions; they are
 * the Int.resTo* extensions of ExtendsKt.kt.
 */

fun resToString(@StringRes id: Int): String = id.resToString()

fun resToString(@StringRes id: Int, vararg params: Any?): String = id.resToString(*params)

fun resToColor(@ColorRes id: Int): Int = id.resToColor()
