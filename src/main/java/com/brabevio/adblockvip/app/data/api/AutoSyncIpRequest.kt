/*
 * Serializable payload; configId and routerId default to null and isWifi to true when keys are
 * absent.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

@Serializable data class AutoSyncIpRequest(
    val configId: String? = null,
    val routerId: Long? = null,
    val isWifi: Boolean = true,
)
