package com.brabevio.adblockvip.app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color

/**
 * D1 — луксозна тъмна палитра: лилав primary, златен secondary, зелен tertiary
 * върху D1 фоновете и повърхностите.
 */
val DarkPremiumColors = darkColorScheme(
    primary = royalVioletSoft,
    onPrimary = Color(0xFF2A1C56),
    primaryContainer = royalVioletDeep,
    onPrimaryContainer = Color(0xFFE9E4FF),
    inversePrimary = royalVioletDeep,

    secondary = royalGold,
    onSecondary = Color(0xFF412800),
    secondaryContainer = Color(0xFF3A2E08),
    onSecondaryContainer = royalGoldText,

    tertiary = premiumGreen,
    onTertiary = Color(0xFF00382A),
    tertiaryContainer = Color(0xFF0E3B30),
    onTertiaryContainer = premiumGreenText,

    background = d1Background,
    onBackground = d1Text,
    surface = d1Surface,
    onSurface = d1Text,
    surfaceVariant = d1SurfaceHigh,
    onSurfaceVariant = d1TextSecondary,
    inverseSurface = Color(0xFFE5E7F2),
    inverseOnSurface = Color(0xFF141726),

    error = alertRed,
    onError = Color(0xFF5C0014),
    errorContainer = Color(0xFF4A1219),
    onErrorContainer = alertRedText,

    outline = d1Outline,
    outlineVariant = Color(0xFF222740),
    scrim = Color(0xFF000000),

    surfaceContainer = d1SurfaceAlt,
    surfaceContainerHigh = d1SurfaceHigh,
    surfaceContainerHighest = Color(0xFF2B3149),
)

/**
 * L2 — светла палитра (L2* константите): лилав primary, златен secondary,
 * зелен tertiary върху светли фонове и повърхности.
 */
val LightCleanColors = lightColorScheme(
    primary = l2Violet,
    onPrimary = Color(0xFFFFFFFF),
    primaryContainer = l2VioletContainer,
    onPrimaryContainer = Color(0xFF2C1155),
    inversePrimary = royalVioletSoft,

    secondary = l2Gold,
    onSecondary = Color(0xFFFFFFFF),
    secondaryContainer = l2GoldContainer,
    onSecondaryContainer = Color(0xFF3D2200),

    tertiary = l2Green,
    onTertiary = Color(0xFFFFFFFF),
    tertiaryContainer = l2GreenContainer,
    onTertiaryContainer = Color(0xFF003122),

    background = l2Background,
    onBackground = l2Text,
    surface = l2Surface,
    onSurface = l2Text,
    surfaceVariant = l2SurfaceHigh,
    onSurfaceVariant = l2TextSecondary,
    inverseSurface = Color(0xFF141726),
    inverseOnSurface = d1Text,

    error = l2Red,
    onError = Color(0xFFFFFFFF),
    errorContainer = l2RedContainer,
    onErrorContainer = Color(0xFF410008),

    outline = l2OutlineStrong,
    outlineVariant = l2Outline,
    scrim = Color(0xFF000000),

    surfaceContainer = l2SurfaceAlt,
    surfaceContainerHigh = l2SurfaceHigh,
    surfaceContainerHighest = Color(0xFFE4E7F0),
)

/**
 * Темата на приложението — 2 варианта (D1/L2).
 *
 * `mode == null` → следвай съхраненото предпочитание (чете `LocalThemeStore`;
 * докато няма стойност — `SYSTEM`). Иначе се ползва подаденият режим.
 */
@Composable
fun AdBlockVipTheme(
    mode: ThemeMode? = null,
    content: @Composable () -> Unit,
) {
    // Read on every composition, even when a fixed mode is passed, so that SYSTEM tracks the
    // device setting. This includes the default used before the store emits.
    val systemDark = isSystemInDarkTheme()
    // An explicit mode wins, and the store is then not read at all. With null, the first frame
    // uses SYSTEM until the stored value arrives.
    val resolved = mode ?: LocalThemeStore.current.themeMode.collectAsState(initial = ThemeMode.SYSTEM).value
    val dark = resolve(resolved, systemDark)

    // isDarkPremium() recovers this choice from colorScheme.background alone. So d1Background must
    // stay below luminance 0.25, and l2Background must be at or above it. The weights sum to 1
    // over the raw sRGB components, so black gives 0 and white gives 1.0.
    MaterialTheme(
        colorScheme = if (dark) DarkPremiumColors else LightCleanColors,
        shapes = adBlockVipShapes,
        typography = adBlockVipTypography,
        content = content,
    )
}

/**
 * Извежда light/dark само от colorScheme (без да чете ThemeMode): тъмна тема =
 * luminance на `background` под прага 0.25.
 */
fun ColorScheme.isDarkPremium(): Boolean = luminance(background) < 0.25f

// претеглена яркост с коефициенти 0.2126 / 0.7152 / 0.0722
private fun luminance(color: Color): Float =
    0.2126f * color.red + 0.7152f * color.green + 0.0722f * color.blue
