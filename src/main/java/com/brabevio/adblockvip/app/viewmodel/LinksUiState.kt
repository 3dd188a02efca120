package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.data.api.SetupParsers
import com.brabevio.adblockvip.app.domain.LinkStatus
import com.brabevio.adblockvip.app.domain.LinkType
import com.brabevio.adblockvip.app.domain.NetworkLink

/**
 * isLoading starts true, so a fresh state reads as loading until replaced.
 */
data class LinksUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val isMutating: Boolean = false,
    /** The configuration the links belong to. */
    val configId: String? = null,
    val links: List<NetworkLink> = emptyList(),
    /** The last detected IP address; it may be public or not. */
    val detectedIp: SetupParsers.DetectedIp? = null,
    val errorMessage: String? = null,
) {
    /**
     * Counts VERIFIED links only; any other status is left out, and an empty list gives 0.
     */
    val connectedCount: Int get() = links.count { it.status == LinkStatus.VERIFIED }
    val hasDdnsLink: Boolean get() = links.any { it.type == LinkType.DDNS }

    /** The detected address when it is public, otherwise null. */
    val publicIp: String? get() = detectedIp?.takeIf { it.isPublic }?.address
}
