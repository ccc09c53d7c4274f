package com.pelvonor.chat.common.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Times as text. */
object TimeUtil {

    /** Seconds as "mm:ss", or "hh:mm:ss" from an hour on; e.g. 75 gives "01:15". */
    @JvmStatic
    fun secToTime(seconds: Long): String {
        val s = seconds.coerceAtLeast(0)
        val hours = s / 3600
        val minutes = s % 3600 / 60
        val secs = s % 60
        return if (hours > 0) String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs)
        else String.format(Locale.US, "%02d:%02d", minutes, secs)
    }

    /**
     * A moment (ms since 1970) as the lists show it: "HH:mm" today, "MM-dd HH:mm" this year,
     * "yyyy-MM-dd" before.
     */
    @JvmStatic
    fun getTimeStrMill(millis: Long): String {
        val then = Calendar.getInstance().apply { timeInMillis = millis }
        val now = Calendar.getInstance()
        val pattern = when {
            then.get(Calendar.YEAR) != now.get(Calendar.YEAR) -> "yyyy-MM-dd"
            then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) -> "HH:mm"
            else -> "MM-dd HH:mm"
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }
}
