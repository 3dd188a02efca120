/*
 * Holds a decoded onboarding reply, where a missing ok flag reads as false.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

@Serializable
data class OnboardingResponse(
    val ok: Boolean = false,
)
