package com.pelvonor.chat.refactor.util

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.base.ActivityList

/**
 * Asks for runtime permissions from the activity on top. When some are missing, the hint (why
 * they are needed) is shown and the system asks the user; the callback gets whether all of them
 * were granted.
 */
object PermissionUtil {

    private const val TAG = "PermissionUtil"

    fun hasPermissions(vararg permissions: String): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(RefactorLibrary.application, it) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermissions(@StringRes hint: Int, permissions: Array<String>, callback: (Boolean) -> Unit) =
        requestPermissions(RefactorLibrary.application.getString(hint), permissions, callback)

    fun requestPermissions(hint: String, permissions: Array<String>, callback: (Boolean) -> Unit) {
        if (hasPermissions(*permissions)) {
            callback(true)
            return
        }
        val activity = ActivityList.topActivity as? FragmentActivity
        if (activity == null || activity.supportFragmentManager.isStateSaved) {
            callback(false)
            return
        }
        ToastUtils.showToast(hint)
        val fragment = RequestFragment()
        fragment.permissions = permissions
        fragment.callback = callback
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
    }

    /** A fragment without a view that asks for the permissions and removes itself with the answer. */
    class RequestFragment : Fragment() {
        internal var permissions: Array<String> = emptyArray()
        internal var callback: ((Boolean) -> Unit)? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (callback == null) {
                // Re-created by the system after the process died: nobody waits for the answer.
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            @Suppress("DEPRECATION")
            requestPermissions(permissions, 1)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            callback?.invoke(granted)
            callback = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
