package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

/** Shows each emitted message in the devices screen's snackbar. */
internal class DevicesScreenSnackbarCollector(
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // showSnackbar suspends until dismissed, so messages show one at a time, in order.
        snackbarHostState.showSnackbar(value)
    }
}
