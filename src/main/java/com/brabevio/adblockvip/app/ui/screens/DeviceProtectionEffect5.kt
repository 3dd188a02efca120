/*
 * Serves as the empty pause-or-dispose result of a device protection lifecycle effect; the resume
 * side has nothing to tear down.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

internal class DeviceProtectionEffect5(
    private val scope: LifecycleResumePauseEffectScope,
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        // Nothing to stop on pause or dispose.
    }
}
