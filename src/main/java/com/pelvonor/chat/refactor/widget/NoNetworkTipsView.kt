package com.pelvonor.chat.refactor.widget

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.pelvonor.chat.R

/**
 * A bar that tells the user the network is down: shown while the device has no network, gone
 * while it has one. It follows the network while it is on screen.
 */
class NoNetworkTipsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            post { update() }
        }

        override fun onLost(network: Network) {
            post { update() }
        }
    }

    init {
        if (text.isNullOrEmpty()) setText(R.string.ui_no_network_tips)
        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColor(context, android.R.color.white))
        setBackgroundColor(ContextCompat.getColor(context, R.color.ui_no_network_background))
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        update()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        update()
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onDetachedFromWindow() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
        super.onDetachedFromWindow()
    }

    @Suppress("DEPRECATION")
    private fun update() {
        val connected = connectivityManager.activeNetworkInfo?.isConnected == true
        visibility = if (connected) GONE else VISIBLE
    }
}
