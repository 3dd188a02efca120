package com.brabevio.adblockvip.app.ui.theme

/**
 * Режим на темата; `storageKey` е стойността, под която режимът се съхранява.
 */
enum class ThemeMode(val storageKey: String) {
    /**
     * Keys are persisted. Renaming one makes saved choices read back as SYSTEM.
     */
    DARK("dark"),
    LIGHT("light"),
    SYSTEM("system");

    companion object {
        // непознати или липсващи стойности → SYSTEM
        fun fromStorage(value: String?): ThemeMode =
            entries.firstOrNull { it.storageKey.equals(value, ignoreCase = true) } ?: SYSTEM
    }
}

/** True for a dark theme; [systemDark] is read only for SYSTEM. */
fun resolve(mode: ThemeMode, systemDark: Boolean): Boolean = when (mode) {
    ThemeMode.DARK -> true
    ThemeMode.LIGHT -> false
    ThemeMode.SYSTEM -> systemDark
}
