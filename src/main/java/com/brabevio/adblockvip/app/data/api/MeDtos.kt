package com.brabevio.adblockvip.app.data.api

import com.brabevio.adblockvip.app.domain.Account
import com.brabevio.adblockvip.app.domain.DnsEndpoints
import com.brabevio.adblockvip.app.domain.LinkStatus
import com.brabevio.adblockvip.app.domain.LinkType
import com.brabevio.adblockvip.app.domain.NetworkLink
import com.brabevio.adblockvip.app.domain.PlanLimits
import com.brabevio.adblockvip.app.domain.Profile
import com.brabevio.adblockvip.app.domain.ProtectionStatus
import com.brabevio.adblockvip.app.domain.Subscription
import com.brabevio.adblockvip.app.domain.SubscriptionInfo
import java.util.Locale

// Counts arrive as strings; blank or non-numeric values become null.
private fun countOrNull(value: String?): Int? =
    value?.trim()?.toIntOrNull()

/**
 * Only paused, off or inactive pause a profile. A missing or unknown status counts as ACTIVE.
 */
private fun profileStatus(status: String?): ProtectionStatus =
    when (status?.lowercase(Locale.ROOT)) {
        "paused", "off", "inactive" -> ProtectionStatus.PAUSED
        else -> ProtectionStatus.ACTIVE
    }

fun MeDtos.ProfileJson.toDnsEndpoints(configId: String): DnsEndpoints {
    val host = dohHost ?: ""
    // Without a host the DoH URL is empty. Otherwise the configId is appended after /dns-query/.
    val dohUrl = if (host.isNotEmpty()) "https://$host/dns-query/$configId" else ""
    // A missing IPv4 becomes an empty string, but a blank IPv6 becomes null.
    return DnsEndpoints(
        dohUrl,
        dnsIpv4 ?: "",
        dnsIpv6?.takeIf { it.isNotBlank() }
    )
}

fun MeDtos.DevicesResponse.toDomain(): List<NetworkLink> =
    devices.map { json: MeDtos.LinkJson ->
        val type = if (json.type?.lowercase(Locale.ROOT) == "ddns") LinkType.DDNS else LinkType.PUBLIC_IP
        // Any status other than pending/verified is treated as a mismatch.
        val status = when (json.status?.lowercase(Locale.ROOT)) {
            "pending" -> LinkStatus.PENDING
            "verified" -> LinkStatus.VERIFIED
            else -> LinkStatus.MISMATCH
        }
        // The first field is always 0L in this mapping.
        NetworkLink(0L, type, json.value ?: "", status, json.resolvedIp, json.lastCheckedAt)
    }

fun MeDtos.ProfilesResponse.toDomain(): List<Profile> =
    profiles.map { json: MeDtos.ProfileJson ->
        Profile(json.configId ?: "", json.name ?: "", profileStatus(json.status))
    }

// Missing limits fall back to the basic plan.
fun MeDtos.PlanLimitsJson?.toDomain(): PlanLimits {
    if (this == null) {
        return PlanLimits.BASIC
    }
    return PlanLimits(
        countOrNull(maxProfiles),
        countOrNull(maxLinks),
        countOrNull(retentionDays) ?: PlanLimits.BASIC.retentionDays,
        customRules ?: false,
        youtubeAds ?: false,
        facebookAds ?: false,
        prioritySupport ?: false
    )
}

fun MeDtos.SubscriptionResponse.toDomain(): SubscriptionInfo {
    // A null subscription stays null, while limits still map.
    val sub = subscription?.let {
        Subscription(
            it.id ?: "",
            it.status ?: "",
            it.billingCycle ?: "",
            it.planName ?: "",
            it.planSlug ?: "",
            it.startedAt ?: "",
            it.expiresAt ?: ""
        )
    }
    return SubscriptionInfo(sub, limits.toDomain())
}

fun MeDtos.AccountResponse.toDomain(): Account =
    Account(
        email ?: "",
        displayName ?: "",
        authProvider ?: "",
        countOrNull(profilesCount) ?: 0
    )
