package com.pelvonor.chat.refactor.net

import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap

/**
 * The API client's resolver: the system's, remembering each host's last addresses so a request
 * still goes out while the resolver fails for a moment.
 */
object NewHttpDNS : Dns {

    private val lastGood = ConcurrentHashMap<String, List<InetAddress>>()

    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            Dns.SYSTEM.lookup(hostname).also { lastGood[hostname] = it }
        } catch (e: UnknownHostException) {
            lastGood[hostname] ?: throw e
        }
    }
}
