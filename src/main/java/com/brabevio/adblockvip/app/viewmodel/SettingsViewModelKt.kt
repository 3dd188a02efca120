/*
 * Defines the retention day choices and a check that a form's name, retention, active and logging
 * fields match saved ProfileSettings.
 */
@file:JvmName("SettingsViewModelKt")

package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.domain.ProfileSettings

/**
 * Day counts ascend from 0 to 365, each paired with its display label.
 */
val RETENTION_CHOICES: List<Pair<Int, String>> = listOf(
    0 to "لا تحفظ",
    1 to "يوم واحد",
    7 to "7 أيام",
    30 to "30 يومًا",
    90 to "90 يومًا",
    365 to "365 يومًا",
)

/** Whether the form content equals the persisted profile settings. */
fun SettingsForm.contentEquals(settings: ProfileSettings): Boolean =
    name == settings.name &&
        retentionDays == settings.retentionDays &&
        isActive == settings.isActive &&
        logsEnabled == settings.logsEnabled
