package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows every collected message as a snackbar on the rules screen.
 */
fun RulesSnackbarCollector(
    snackbarHostState: SnackbarHostState,
) = FlowCollector<String> { msg ->
    snackbarHostState.showSnackbar(msg)
}
