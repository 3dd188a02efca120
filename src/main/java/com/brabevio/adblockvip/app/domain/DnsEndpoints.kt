/*
 * Groups a DoH URL and an IPv4 address with an optional IPv6 address.
 */
package com.brabevio.adblockvip.app.domain

data class DnsEndpoints(
    val dohUrl: String,
    val ipv4: String,
    val ipv6: String?,
)
