/*
 * Captures a title, a summary, a click action and an Int, then forwards them in that same order,
 * with the composer and flags, to either the settings row or the dashboard row content.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer

class SettingsScreenLambda42(
    val title: String,
    val summary: String,
    val onClick: Function0<Unit>,
    val i: Int,
    val kind: Byte
) : Function2<Composer, Int, Any?> {
    // kind selects which composable body this instance forwards to
    override fun invoke(composer: Composer, changedFlags: Int): Any? {
        // Only kind 0 selects the settings row; every other value selects the dashboard row.
        return when (kind.toInt()) {
            0 -> SettingsScreenKt.settingsRowContent(
                title,
                summary,
                onClick,
                i,
                composer,
                changedFlags
            )
            else -> DashboardScreenKt.dashboardRowContent(title, summary, onClick, i, composer, changedFlags)
        }
    }
}
