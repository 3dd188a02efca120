/*
 * Immutable blocklist record whose data-class equality and copy cover all four fields.
 */
package com.brabevio.adblockvip.app.viewmodel

data class BlocklistSpec(
    val id: String,
    val name: String,
    val tier: String,
    val description: String,
)
