package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only configId and status are required; a missing links or activity key decodes to an empty list
 * or an all-null ActivityJson.
 */
@Serializable
data class StatusResponse(
    val configId: String,
    val status: String,
    val links: List<LinkJson> = emptyList(),
    val activity: ActivityJson = ActivityJson(),
    // DNS routing data; null when the response leaves it out.
    val dohHost: String? = null,
    val dnsIpv4: String? = null,
    // Wire names differ from the property names for these two fields.
    @SerialName("dmsIpv6") val dnsIpv6: String? = null,
    @SerialName("dnsIpv6") val dnsIpv6Compat: String? = null,
) {
    /**
     * type, value and status have no defaults, so a link entry lacking any of them fails to
     * decode.
     */
    @Serializable
    data class LinkJson(
        val type: String,
        val value: String,
        val status: String,
        @SerialName("resolved_ip") val resolvedIp: String? = null,
        @SerialName("last_checked_at") val lastCheckedAt: String? = null,
    )

    /**
     * Counts arrive as strings, not numbers.
     */
    @Serializable
    data class ActivityJson(
        val blocked: String? = null,
        val total: String? = null,
    )
}
