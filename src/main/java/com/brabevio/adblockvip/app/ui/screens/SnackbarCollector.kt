/*
 * Shows each string emitted into this collector as a snackbar on the given host state.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.flow.FlowCollector

internal class SnackbarCollector(
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<String> {
    /**
     * showSnackbar suspends until the snackbar is dismissed, so each later message waits until the
     * earlier one is gone.
     */
    override suspend fun emit(value: String) {
        snackbarHostState.showSnackbar(value)
    }
}
