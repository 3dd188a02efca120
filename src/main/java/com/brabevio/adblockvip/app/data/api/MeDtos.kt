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
import kotlinx.serialization.Serializable

// Counts arrive as strings; blank or non-numeric values become null.
private fun countOrNull(value: String?): Int? =
    value?.trim()?.toIntOrNull()

/**
 * Only paused, off or inactive pause a profile. A missing or unknown status counts as ACTIVE.
 */
internal fun profileStatus(status: String?): ProtectionStatus =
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

/**
 * Wire types of the account API ([MeApi]). Every response field defaults, so partial replies still
 * decode; counts and ids arrive as strings and are parsed by the mappers above.
 */
object MeDtos {
    @Serializable
    data class AccountResponse(
        val email: String? = null,
        val displayName: String? = null,
        val authProvider: String? = null,
        val profilesCount: String? = null,
    )

    /** A null subscription means no plan; null limits fall back to the basic plan. */
    @Serializable
    data class SubscriptionResponse(
        val subscription: SubscriptionJson? = null,
        val limits: PlanLimitsJson? = null,
    )

    @Serializable
    data class SubscriptionJson(
        val id: String? = null,
        val status: String? = null,
        val billingCycle: String? = null,
        val planName: String? = null,
        val planSlug: String? = null,
        val startedAt: String? = null,
        val expiresAt: String? = null,
    )

    /** The three counts arrive as digit strings. */
    @Serializable
    data class PlanLimitsJson(
        val maxProfiles: String? = null,
        val maxLinks: String? = null,
        val retentionDays: String? = null,
        val customRules: Boolean? = null,
        val youtubeAds: Boolean? = null,
        val facebookAds: Boolean? = null,
        val prioritySupport: Boolean? = null,
    )

    @Serializable
    data class ProfilesResponse(
        val profiles: List<ProfileJson> = emptyList(),
    )

    @Serializable
    data class ProfileJson(
        val configId: String? = null,
        val name: String? = null,
        val status: String? = null,
        val dohHost: String? = null,
        val dnsIpv4: String? = null,
        val dnsIpv6: String? = null,
    )

    /** Network links of a profile (the endpoint calls them devices). */
    @Serializable
    data class DevicesResponse(
        val devices: List<LinkJson> = emptyList(),
    )

    @Serializable
    data class LinkJson(
        val type: String? = null,
        val value: String? = null,
        val status: String? = null,
        val resolvedIp: String? = null,
        val lastCheckedAt: String? = null,
    )

    @Serializable
    data class CreateProfileRequest(
        val name: String,
    )

    /** A reply missing "ok" decodes as false. */
    @Serializable
    data class CreateProfileResponse(
        val ok: Boolean = false,
        val configId: String? = null,
        val name: String? = null,
        val error: String? = null,
    )

    /** Either ok or deleted marks success; nextConfigId is the profile to switch to. */
    @Serializable
    data class DeleteProfileResponse(
        val ok: Boolean = false,
        val deleted: Boolean = false,
        val nextConfigId: String? = null,
        val error: String? = null,
    )

    @Serializable
    data class SecurityIncidentsResponse(
        val incidents: List<SecurityIncidentJson> = emptyList(),
    )

    /** id and count arrive as digit strings. */
    @Serializable
    data class SecurityIncidentJson(
        val id: String? = null,
        val place: String? = null,
        val category: String? = null,
        val domain: String? = null,
        val deviceIdentity: String? = null,
        val channel: String? = null,
        val firstSeen: String? = null,
        val lastSeen: String? = null,
        val count: String? = null,
        val acknowledged: Boolean? = null,
        val threatActor: String? = null,
        val remediation: String? = null,
        val serverCutStatus: String? = null,
    )

    @Serializable
    data class SecurityAckResponse(
        val ok: Boolean? = null,
    )

    @Serializable
    data class PasswordChangeRequest(
        val current: String?,
        val new: String,
    )

    /** created is true when the call set a first password (e.g. on a Google account). */
    @Serializable
    data class PasswordChangeResponse(
        val ok: Boolean? = null,
        val created: Boolean? = null,
        val error: String? = null,
    )

    /** confirm must carry the literal "DELETE". */
    @Serializable
    data class DeleteAccountRequest(
        val confirm: String,
    )

    @Serializable
    data class DeleteAccountResponse(
        val ok: Boolean? = null,
        val error: String? = null,
    )
}
