package com.brabevio.adblockvip.app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import com.brabevio.adblockvip.app.dataprefs.ThemeStore

/** The app's [ThemeStore], read by [AdBlockVipTheme] when no fixed mode is passed. */
val LocalThemeStore = staticCompositionLocalOf<ThemeStore> {
    error("No ThemeStore provided: wrap the content in ProvideThemeStore")
}

/** Makes [themeStore] the [LocalThemeStore] for [content]. */
@Composable
fun ProvideThemeStore(themeStore: ThemeStore, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalThemeStore provides themeStore, content = content)
}
