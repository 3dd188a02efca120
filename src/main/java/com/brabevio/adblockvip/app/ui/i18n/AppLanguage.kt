/*
 * Maps a stored language preference string back to an enum entry that carries its storage key and
 * language code.
 */
package com.brabevio.adblockvip.app.ui.i18n

/** User preference for the app language. */
enum class AppLanguage(val storageKey: String, val code: String) {
    SYSTEM("system", ""),
    ARABIC("ar", "ar"),
    ENGLISH("en", "en");

    companion object {
        /**
         * Lowercases and trims the input first, so " EN " gives ENGLISH, while null or any other
         * text falls back to SYSTEM.
         */
        fun fromStorage(raw: String?): AppLanguage = when (raw?.lowercase()?.trim()) {
            "ar" -> ARABIC
            "en" -> ENGLISH
            else -> SYSTEM
        }
    }
}
