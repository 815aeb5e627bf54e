/*
 * Resolves hostnames for OkHttp through a DnsManager whose only resolver is the server named in
 * DataSettings.dns_server. The constructor must succeed first; lookup then falls back to
 * Dns.SYSTEM whenever that query returns null or empty, or throws IOException.
 */
package com.daltatia.robot.data.net.ok

import com.daltatia.robot.data.DataSettings
import com.qiniu.android.dns.DnsManager
import com.qiniu.android.dns.IResolver
import com.qiniu.android.dns.NetworkInfo
import com.qiniu.android.dns.local.Resolver

import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException

import okhttp3.Dns

/**
 * Resolves hosts through the DNS server set in DataSettings, falling back to the system resolver.
 **/
class OkHttpDNS : Dns {

    private var dnsManager: DnsManager

    @Throws(UnknownHostException::class)
    constructor() {
        // If dns_server cannot be resolved, getByName throws UnknownHostException and the object
        // is never built.
        val resolvers = arrayOf<IResolver>(Resolver(InetAddress.getByName(DataSettings.dns_server)))
        dnsManager = DnsManager(NetworkInfo.normal, resolvers)
    }

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            val ips = dnsManager.query(hostname)
            if (ips != null && ips.isNotEmpty()) {
                val list = mutableListOf<InetAddress>()
                for (ip in ips) {
                    // Each returned string is turned into addresses; a literal IP gives back just
                    // that address.
                    list.addAll(InetAddress.getAllByName(ip).toList())
                }
                return list
            }
            return Dns.SYSTEM.lookup(hostname)
        } catch (e: IOException) {
            e.printStackTrace()
            // Errors from the system resolver itself are not caught here and reach OkHttp.
            return Dns.SYSTEM.lookup(hostname)
        }
    }
}
