/*
 * Writes log lines at error, info and verbose level and times named steps: beg keeps a step's
 * start time in a shared map, and end logs the time elapsed since then.
 */
package com.solrorel.vshow.beautylibrary.utils;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** The recorder's log: lines under one tag (or the given one), and how long a named step took (beg … end). */
public class MediaLog {
    private static final String TAG = "WTMedia";
    private static final Map<String, Long> begun = new HashMap<>();

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static synchronized void beg(String step) {
        begun.put(step, SystemClock.elapsedRealtime());
    }

    /**
     * An end with no matching beg logs nothing, and a second beg restarts the clock. For example,
     * beg at 1000 ms and end at 1250 ms logs 250 ms.
     */
    public static synchronized void end(String step) {
        Long start = begun.remove(step);
        if (start != null) Log.i(TAG, step + " took " + (SystemClock.elapsedRealtime() - start) + " ms");
    }
}
