/*
 * Shows the given text as a snackbar, suspending the caller until that snackbar is dismissed.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.material3.SnackbarHostState

internal suspend inline fun showCopiedSnackbar(
    snackbarHostState: SnackbarHostState,
    copiedSnackbarText: String
) {
    snackbarHostState.showSnackbar(copiedSnackbarText)
}
