/*
 * Pairs a profile's config id and name with its protection status.
 */
package com.brabevio.adblockvip.app.domain

data class Profile(
    val configId: String,
    val name: String,
    val status: ProtectionStatus,
)
