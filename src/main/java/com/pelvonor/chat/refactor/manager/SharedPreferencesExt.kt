/*
 * Reads and writes boolean flags through any Context in the app's own preference file, the same
 * file that PreferenceManager reads.
 */
package com.pelvonor.chat.refactor.manager

import android.content.Context
import android.content.SharedPreferences

private fun Context.appPreferences(): SharedPreferences =
    getSharedPreferences(com.pelvonor.chat.PreferenceManager.PREFERENCE_NAME, Context.MODE_PRIVATE)

/** Reads a boolean flag of the app's preferences. */
fun Context.getSpValue(key: String, default: Boolean): Boolean = appPreferences().getBoolean(key, default)

/**
 * apply() updates the in-memory values at once and writes to disk later, so a getSpValue right
 * after this already sees the new value.
 */
fun Context.putSpValue(key: String, value: Boolean) = appPreferences().edit().putBoolean(key, value).apply()
