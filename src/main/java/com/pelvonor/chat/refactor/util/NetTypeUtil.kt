/*
 * Asks the system's connectivity service for the active network's capabilities and names its
 * transport in one word.
 */
package com.pelvonor.chat.refactor.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.pelvonor.chat.refactor.RefactorLibrary

/** The kind of network the device is on. */
object NetTypeUtil {

    /** "wifi", "mobile", "ethernet", "other", or "none" without a connection. */
    @JvmStatic
    fun getNetworkState(): String {
        val manager = RefactorLibrary.application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return "none"
        // With no active network, or no capabilities known for it, the answer is also "none".
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
        // The checks run in order, so a network that has both the Wi-Fi and the cellular transport
        // is reported as "wifi".
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }
}
