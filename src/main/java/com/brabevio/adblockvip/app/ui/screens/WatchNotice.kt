/*
 * Holds a notice's message, plus its action's label and click callback.
 */
package com.brabevio.adblockvip.app.ui.screens

internal data class WatchNotice(
    val text: String,
    val actionLabel: String,
    val onAction: () -> Unit,
)
