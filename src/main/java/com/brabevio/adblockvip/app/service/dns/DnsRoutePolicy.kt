/*
 * Classifies DNS server addresses for routing. isPrivateOrLocalAddress flags loopback, link-local,
 * wildcard, multicast and private ranges using the JDK flags plus raw-byte range checks.
 * isRoutableDnsServer rejects those addresses, then any address equal to an entry of the fixed
 * exclusion set or the caller's bypass set.
 */
package com.brabevio.adblockvip.app.service.dns

import java.net.Inet4Address
import java.net.InetAddress

/**
 * Decides whether a DNS server address may be routed as a DNS server.
 */
object DnsRoutePolicy {
    /** Server addresses that are never treated as routable DNS servers. */
    val EXCLUDED_SERVER_IPS: Set<String> = setOf("", "")

    /**
     * A literal that fails to parse counts as no match instead of throwing.
     */
    private fun sameAddress(literal: String, candidate: InetAddress): Boolean =
        runCatching { InetAddress.getByName(literal) == candidate }.getOrDefault(false)

    fun isPrivateOrLocalAddress(address: InetAddress): Boolean {
        if (
            address.isLoopbackAddress ||
            address.isLinkLocalAddress ||
            address.isAnyLocalAddress ||
            address.isMulticastAddress ||
            address.isSiteLocalAddress
        ) {
            return true
        }

        val raw = address.address ?: return false
        if (raw.size == 4) {
            val octet0 = raw[0].toInt() and 0xFF
            val octet1 = raw[1].toInt() and 0xFF
            if (octet0 == 10) return true
            if (octet0 == 172 && octet1 in 16..31) return true
            if (octet0 == 192 && octet1 == 168) return true
            if (octet0 == 127) return true
            if (octet0 == 169 && octet1 == 254) return true
        }
        // IPv6 unique-local fc00::/7; isSiteLocalAddress covers only the old fec0::/10.
        if (raw.size == 16 && (raw[0].toInt() and 0xFE) == 0xFC) return true
        return false
    }

    /**
     * The set entries are compared as parsed addresses, so differently written forms of the same
     * IP still match.
     */
    fun isRoutableDnsServer(address: InetAddress, bypassAddresses: Set<String>): Boolean {
        if (isPrivateOrLocalAddress(address)) return false
        if (EXCLUDED_SERVER_IPS.any { sameAddress(it, address) }) return false
        if (bypassAddresses.any { sameAddress(it, address) }) return false
        return true
    }

    /**
     * Gives a single-host route prefix: 32 bits for IPv4, otherwise 128 for IPv6.
     */
    fun prefixBitsFor(address: InetAddress): Int = if (address is Inet4Address) 32 else 128
}
