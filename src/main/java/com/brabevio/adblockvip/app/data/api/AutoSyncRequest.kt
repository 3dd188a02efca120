/*
 * Serializable payload with a single flag, enabled, which has no default value.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

@Serializable data class AutoSyncRequest(val enabled: Boolean)
