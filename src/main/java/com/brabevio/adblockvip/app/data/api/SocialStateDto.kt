/*
 * Serializable state with a master flag, selected strings and service entries; every field has a
 * default, so missing keys decode as false or empty lists.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

@Serializable
data class SocialStateDto(
    val master: Boolean = false,
    val selected: List<String> = emptyList(),
    val services: List<SocialServiceDto> = emptyList(),
)
