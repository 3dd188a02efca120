/*
 * Supplies a resume-pause effect result whose pause-or-dispose callback is empty, so nothing runs
 * when the lifecycle pauses or the effect leaves.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

private class VpnDohPauseOrDisposeResult(scope: LifecycleResumePauseEffectScope) :
    LifecyclePauseOrDisposeEffectResult {

    override fun runPauseOrOnDisposeEffect() {}
}
