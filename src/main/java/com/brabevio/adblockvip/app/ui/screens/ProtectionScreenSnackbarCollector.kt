/*
 * Shows each String a flow emits as a snackbar and suspends until that snackbar is dismissed, so
 * messages appear one at a time.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

internal class ProtectionScreenSnackbarCollector(private val snackbarHostState: SnackbarHostState) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        snackbarHostState.showSnackbar(value)
    }
}
