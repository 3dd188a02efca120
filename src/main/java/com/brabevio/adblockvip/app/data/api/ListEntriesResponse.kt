/*
 * Decodes a list response of domain entries and counts; absent fields become zero or empty.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ListEntriesResponse(
    val total: Long = 0L,
    val entries: List<EntryJson> = emptyList(),
    val customCount: Long = 0L,
) {
    /**
     * Domain is required; an absent custom flag decodes as false.
     */
    @Serializable
    data class EntryJson(
        val domain: String,
        val custom: Boolean = false,
    )
}
