/*
 * Immutable category record whose data-class equality and copy cover id, glyph and label.
 */
package com.brabevio.adblockvip.app.viewmodel

data class CategorySpec(
    val id: String,
    val glyph: String,
    val label: String,
)
