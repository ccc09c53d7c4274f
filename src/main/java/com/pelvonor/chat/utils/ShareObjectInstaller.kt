package com.pelvonor.chat.utils

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Makes the native libraries of the media SDKs ready before a room opens. In this build the
 * media layer is the stand-in in stubs/ and has no native libraries to fetch, so the install
 * completes at once; the callback still comes on the main thread, as after a download.
 */
object ShareObjectInstaller {

    fun installZego(context: Context, callback: (Boolean) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback(true) }
    }
}
