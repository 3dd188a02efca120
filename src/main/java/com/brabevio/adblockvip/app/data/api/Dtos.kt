package com.brabevio.adblockvip.app.data.api

import com.brabevio.adblockvip.app.domain.DashboardStats
import com.brabevio.adblockvip.app.domain.DnsEndpoints
import com.brabevio.adblockvip.app.domain.LinkStatus
import com.brabevio.adblockvip.app.domain.LinkType
import com.brabevio.adblockvip.app.domain.NetworkLink
import com.brabevio.adblockvip.app.domain.Profile
import java.util.Locale

/*
 * Mappers from the status reply ([StatusResponse]) to domain types, shared by the live dashboard
 * and the cached snapshot.
 */

/**
 * The profile and its query counts. The reply carries no profile name, so the name is blank and
 * callers fill it in; the status follows the same rule as the profiles endpoint. Counts that are
 * missing or not numeric become 0.
 */
fun StatusResponse.toDomain(): Pair<Profile, DashboardStats> {
    val profile = Profile(configId, "", profileStatus(status))
    val stats = DashboardStats(
        activity.blocked?.trim()?.toLongOrNull() ?: 0L,
        activity.total?.trim()?.toLongOrNull() ?: 0L,
    )
    return profile to stats
}

/** Network links of the reply; the id is always 0 here, as in the account API mapping. */
fun StatusResponse.linksToDomain(): List<NetworkLink> =
    links.map { json ->
        val type = if (json.type.lowercase(Locale.ROOT) == "ddns") LinkType.DDNS else LinkType.PUBLIC_IP
        // Any status other than pending/verified is treated as a mismatch.
        val status = when (json.status.lowercase(Locale.ROOT)) {
            "pending" -> LinkStatus.PENDING
            "verified" -> LinkStatus.VERIFIED
            else -> LinkStatus.MISMATCH
        }
        NetworkLink(0L, type, json.value, status, json.resolvedIp, json.lastCheckedAt)
    }

/**
 * DNS endpoints for [configId]: the DoH URL is empty without a host, a missing IPv4 becomes "",
 * and IPv6 is taken from either wire name, blank meaning none.
 */
fun StatusResponse.dnsToDomain(configId: String): DnsEndpoints {
    val host = dohHost.orEmpty()
    val dohUrl = if (host.isNotEmpty()) "https://$host/dns-query/$configId" else ""
    val ipv6 = dnsIpv6?.takeIf { it.isNotBlank() } ?: dnsIpv6Compat?.takeIf { it.isNotBlank() }
    return DnsEndpoints(dohUrl, dnsIpv4.orEmpty(), ipv6)
}
