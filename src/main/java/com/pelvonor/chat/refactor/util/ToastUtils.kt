package com.pelvonor.chat.refactor.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.pelvonor.chat.refactor.RefactorLibrary

/**
 * Short messages to the user, shown on the main thread with the application context. The app's
 * com.pelvonor.chat.utils.ToastUtils goes through this one.
 */
object ToastUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Shows the text at once; null or empty text shows nothing. */
    @JvmStatic
    @JvmOverloads
    fun showToast(text: String?, duration: Int = Toast.LENGTH_SHORT) {
        if (text.isNullOrEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeToast(RefactorLibrary.application, text, duration).show()
        } else {
            mainHandler.post { makeToast(RefactorLibrary.application, text, duration).show() }
        }
    }

    @JvmStatic
    fun showToast(@StringRes resId: Int) {
        showToast(RefactorLibrary.application.getString(resId))
    }

    /** The toast for the text, not yet shown. */
    @JvmStatic
    fun makeToast(context: Context?, text: CharSequence?, duration: Int): Toast =
        Toast.makeText((context ?: RefactorLibrary.application).applicationContext, text ?: "", duration)
}
