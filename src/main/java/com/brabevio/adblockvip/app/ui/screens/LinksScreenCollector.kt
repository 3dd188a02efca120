package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows one-off snackbar messages emitted by the view-model.
 */
internal class LinksScreenCollector(
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // showSnackbar suspends until the snackbar is dismissed or its action is taken. Later
        // messages wait and are shown one at a time, in order.
        snackbarHostState.showSnackbar(value)
    }
}
