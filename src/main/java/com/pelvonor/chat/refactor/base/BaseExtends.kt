@file:JvmName("BaseExtends")

package com.pelvonor.chat.refactor.base

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.pelvonor.chat.refactor.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Runs the block on each click of the view; the block gets the view. */
infix fun View.onClick(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}

/** onClick(view) { } — the same as view.onClick { }. */
@JvmName("onClickOf")
fun onClick(view: View, block: (View) -> Unit) = view.onClick(block)

/** Shows the text as a short toast. */
fun toast(text: String?) = ToastUtils.showToast(text)

/** Scope for activities that have no lifecycle of their own; its tasks are not cancelled. */
private val detachedMainScope by lazy { MainScope() }

/**
 * Runs the block on the main thread: in the activity's lifecycle scope when it has one (so it is
 * cancelled when the activity is destroyed), else in an application-wide scope.
 */
fun Activity.launchWithMainDispatcher(block: suspend CoroutineScope.() -> Unit): Job =
    (this as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.Main, block = block)
        ?: detachedMainScope.launch(Dispatchers.Main, block = block)

/** Fragments use the fragment's own lifecycle. */
fun Fragment.launchWithMainDispatcher(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(Dispatchers.Main, block = block)

/** Switches the running coroutine to the main thread for the block. */
suspend fun <T> withMainDispatcher(block: suspend CoroutineScope.() -> T): T =
    withContext(Dispatchers.Main, block)
