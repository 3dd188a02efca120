/*
 * Stops the dashboard view model's live stats polling whenever the screen pauses or leaves
 * composition, as the pause-or-dispose half of a resume/pause lifecycle effect.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import com.brabevio.adblockvip.app.viewmodel.DashboardViewModel

internal class DashboardPauseOrDisposeEffect(
    private val scope: LifecycleResumePauseEffectScope,
    private val viewModel: DashboardViewModel,
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        viewModel.stopLiveStatsPolling()
    }
}
