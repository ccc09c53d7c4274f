@file:JvmName("ClickExtends")

package com.pelvonor.common.utils

import android.os.SystemClock
import android.view.View
import com.pelvonor.chat.R

/**
 * Runs the block on a click of the view, ignoring clicks that come within [delay] ms of the last
 * one that ran (a double tap opens one screen, not two).
 */
fun <T : View> T.clickWithTrigger(delay: Long = 600, block: (T) -> Unit) {
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        val last = getTag(R.id.click_trigger_last_time) as? Long
        if (last == null || now - last >= delay) {
            setTag(R.id.click_trigger_last_time, now)
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}
