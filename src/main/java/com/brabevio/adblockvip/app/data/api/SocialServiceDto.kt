/*
 * Serializable service record: id and name are required, while note, icon and the nested
 * SocialDomainsDto domains default to empty when absent.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

@Serializable
data class SocialServiceDto(
    val id: String,
    val name: String,
    val note: String = "",
    val icon: String = "",
    val domains: SocialDomainsDto = SocialDomainsDto(),
)
