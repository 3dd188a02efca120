package com.brabevio.adblockvip.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class AutoPreferenceCollector(
    private val viewModel: ProtectionViewModel
) : FlowCollector<Pair<Boolean, YtAdsUiState?>> {
    override suspend fun emit(value: Pair<Boolean, YtAdsUiState?>) {
        val enabled = value.first
        // A null ytAds state skips both the state update and the watcher calls.
        value.second ?: return
        // The flag is applied to the ytAds state currently held, not to the emitted one
        viewModel._uiState.update { state ->
            state.copy(ytAds = state.ytAds?.copy(autoActive = enabled))
        }
        // Enabling registers the watcher and applies auto; disabling only unregisters, never
        // calling applyYtAdsAuto(false).
        if (enabled) {
            viewModel.registerNetWatcher()
            viewModel.applyYtAdsAuto(true)
        } else {
            viewModel.unregisterNetWatcher()
        }
    }
}
