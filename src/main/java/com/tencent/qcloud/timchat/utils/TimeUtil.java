/*
 * Formats a timestamp relative to the device's current date and time zone. Yesterday is checked
 * first, so a time on 31 December still reads as yesterday on 1 January.
 */
package com.tencent.qcloud.timchat.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Times of chat items as the lists show them. */
public final class TimeUtil {
    private TimeUtil() {
    }

    /**
     * A time in ms: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else
     * "yyyy-MM-dd HH:mm".
     */
    public static String getTimeStrMill(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String pattern;
        // Days are compared by year and day of year, so calendar dates count rather than 24-hour
        // spans: 23:59 yesterday gets the yesterday pattern even at 00:01 today.
        if (yesterday.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)) {
            pattern = "昨天 HH:mm";
        } else if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR) == 1) {
            pattern = "昨天 HH:mm";
        } else {
            pattern = "MM-dd HH:mm";
        }
        // A new SimpleDateFormat is made on each call, so no formatter state is shared between
        // callers.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
