/*
 * Serializable record with an id, label, description, list of applies and scope note.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

/**
 * Only id must be present when decoding; missing fields default to empty values.
 */
@Serializable
data class YtAdsModeDto(
    val id: String,
    val label: String = "",
    val desc: String = "",
    val applies: List<String> = emptyList(),
    val scopeNote: String = ""
)
