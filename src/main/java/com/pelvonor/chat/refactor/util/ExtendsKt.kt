/*
 * Kotlin extensions that read drawables, colors and strings from the application's resources by
 * resource id. It also adds a shortcut that hands an Observable and its observer to
 * RetrofitManager with the third argument fixed to true.
 */
@file:JvmName("ExtendsKt")

package com.pelvonor.chat.refactor.util

import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.troll.RetrofitManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

/**
 * The !! throws if the lookup yields null rather than returning a nullable drawable.
 */
fun Int.resToDrawable(): Drawable = ResourcesCompat.getDrawable(RefactorLibrary.application.resources, this, null)!!

fun Int.resToColor(): Int = ResourcesCompat.getColor(RefactorLibrary.application.resources, this, null)

fun Int.resToString(vararg params: Any?): String = RefactorLibrary.application.resources.getString(this, *params)

/**
 * Null is passed as the format-argument array, so the string is returned without formatting.
 */
fun Int.resToString(): String = RefactorLibrary.application.resources.getString(this, null)

/**
 * With no lifecycle owner, null is passed through; otherwise the request is tied to ON_DESTROY
 * unless another event is given.
 */
fun <T> Observable<T>.performRequest(observer: Observer<T>, lifecycleOwner: LifecycleOwner? = null, lifecycleEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY) {
    RetrofitManager.performRequest(this, observer, true, lifecycleOwner, lifecycleEvent)
}
