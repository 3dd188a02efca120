/*
 * Displays each collected string as a device protection snackbar; emit suspends until it is
 * dismissed, so messages show one at a time.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceProtectionSnackbarCollector(
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        snackbarHostState.showSnackbar(value)
    }
}
