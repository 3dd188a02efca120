/*
 * Groups the three DNS setting strings, each defaulting to empty.
 */
package com.brabevio.adblockvip.app.domain

data class NetworkDns(
    val ipv4: String = "",
    val ipv6: String = "",
    val dohUrl: String = "",
) {
    /**
     * Strings that contain only whitespace count as unset here.
     */
    val hasAny: Boolean get() = ipv4.isNotBlank() || ipv6.isNotBlank() || dohUrl.isNotBlank()
}
