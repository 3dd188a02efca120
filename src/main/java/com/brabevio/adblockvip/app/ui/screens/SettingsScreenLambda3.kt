/*
 * Holds a Context and, when invoked, calls one of five click handlers chosen by kind, returning
 * that handler's result.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.content.Context

class SettingsScreenLambda3(
    val context: Context,
    val kind: Byte
) : Function0<Any?> {
    // kind selects which click handler this instance forwards to
    override fun invoke(): Any? {
        val context = this.context
        // Any kind outside 0 through 3, including negative values, falls to the last handler.
        return when (kind.toInt()) {
            0 -> onSettingsItemClick(context)
            1 -> onSettingsLinkClick(context)
            2 -> onSettingsRowClick(context)
            3 -> onSettingsActionClick(context)
            else -> onSettingsOptionClick(context)
        }
    }
}
