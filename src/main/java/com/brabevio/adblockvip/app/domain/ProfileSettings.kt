/*
 * Holds a profile's name, retention days, active switch and logging switch.
 */
package com.brabevio.adblockvip.app.domain

data class ProfileSettings(
    val name: String,
    val retentionDays: Int,
    val isActive: Boolean,
    val logsEnabled: Boolean,
)
