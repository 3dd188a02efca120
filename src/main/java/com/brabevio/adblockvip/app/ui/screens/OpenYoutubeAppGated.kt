/*
 * Opens YouTube from the dashboard after first binding the current IP. If protection is off, it
 * starts protection and records that YouTube is still wanted.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.brabevio.adblockvip.app.viewmodel.DashboardViewModel
import com.brabevio.adblockvip.app.viewmodel.DnsServiceViewModel
import kotlinx.coroutines.delay

internal suspend fun openYoutubeAppGated(
    viewModel: DashboardViewModel,
    openYoutubeApp: () -> Unit,
    protectionViewModel: DnsServiceViewModel,
    openingYoutube: MutableState<Boolean>,
    protectionState: State<DnsServiceViewModel.UiState>,
    youtubeAfterProtection: MutableState<Boolean>,
) {
    val result = viewModel.autoBindCurrentIp()
    // Waits 1.5 seconds only when a bind succeeds and is new; a repeated bind or a failed bind
    // goes on at once.
    if (result.ok && result.newBind) {
        delay(1500L)
    }
    // Clears the opening flag before either branch, so it resets whether YouTube opens now or is
    // deferred.
    openingYoutube.value = false

    if (protectionState.value.isActive) {
        openYoutubeApp()
        return
    }
    // Records the pending YouTube request before starting protection; on this path the function
    // does not open YouTube itself.
    youtubeAfterProtection.value = true
    protectionViewModel.startProtection()
}
