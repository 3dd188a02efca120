package com.brabevio.adblockvip.app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color

/**
 * D1 — луксозна тъмна палитра: лилав primary, златен secondary, зелен tertiary
 * върху D1 фоновете и повърхностите.
 */
val DarkPremiumColors = darkColorScheme(
    primary = RoyalVioletSoft,
    onPrimary = Color(0xFF2A1C56),
    primaryContainer = RoyalVioletDeep,
    onPrimaryContainer = Color(0xFFE9E4FF),
    inversePrimary = RoyalVioletDeep,

    secondary = RoyalGold,
    onSecondary = Color(0xFF412800),
    secondaryContainer = Color(0xFF3A2E08),
    onSecondaryContainer = RoyalGoldText,

    tertiary = PremiumGreen,
    onTertiary = Color(0xFF00382A),
    tertiaryContainer = Color(0xFF0E3B30),
    onTertiaryContainer = PremiumGreenText,

    background = D1Background,
    onBackground = D1Text,
    surface = D1Surface,
    onSurface = D1Text,
    surfaceVariant = D1SurfaceHigh,
    onSurfaceVariant = D1TextSecondary,
    inverseSurface = Color(0xFFE5E7F2),
    inverseOnSurface = Color(0xFF141726),

    error = AlertRed,
    onError = Color(0xFF5C0014),
    errorContainer = Color(0xFF4A1219),
    onErrorContainer = AlertRedText,

    outline = D1Outline,
    outlineVariant = Color(0xFF222740),
    scrim = Color(0xFF000000),

    surfaceContainer = D1SurfaceAlt,
    surfaceContainerHigh = D1SurfaceHigh,
    surfaceContainerHighest = Color(0xFF2B3149),
)

/**
 * L2 — светла палитра (L2* константите): лилав primary, златен secondary,
 * зелен tertiary върху светли фонове и повърхности.
 */
val LightCleanColors = lightColorScheme(
    primary = L2Violet,
    onPrimary = Color(0xFFFFFFFF),
    primaryContainer = L2VioletContainer,
    onPrimaryContainer = Color(0xFF2C1155),
    inversePrimary = RoyalVioletSoft,

    secondary = L2Gold,
    onSecondary = Color(0xFFFFFFFF),
    secondaryContainer = L2GoldContainer,
    onSecondaryContainer = Color(0xFF3D2200),

    tertiary = L2Green,
    onTertiary = Color(0xFFFFFFFF),
    tertiaryContainer = L2GreenContainer,
    onTertiaryContainer = Color(0xFF003122),

    background = L2Background,
    onBackground = L2Text,
    surface = L2Surface,
    onSurface = L2Text,
    surfaceVariant = L2SurfaceHigh,
    onSurfaceVariant = L2TextSecondary,
    inverseSurface = Color(0xFF141726),
    inverseOnSurface = D1Text,

    error = L2Red,
    onError = Color(0xFFFFFFFF),
    errorContainer = L2RedContainer,
    onErrorContainer = Color(0xFF410008),

    outline = L2OutlineStrong,
    outlineVariant = L2Outline,
    scrim = Color(0xFF000000),

    surfaceContainer = L2SurfaceAlt,
    surfaceContainerHigh = L2SurfaceHigh,
    surfaceContainerHighest = Color(0xFFE4E7F0),
)

/**
 * Темата на приложението — 2 варианта (D1/L2).
 *
 * `themeMode == null` → следвай съхраненото предпочитание (чете `LocalThemeStore`;
 * докато няма стойност — `SYSTEM`). Иначе се ползва подаденият режим.
 */
@Composable
fun AdBlockVipTheme(
    themeMode: ThemeMode? = null,
    content: @Composable () -> Unit,
) {
    // Read on every composition, even when a fixed mode is passed, so that SYSTEM tracks the
    // device setting. This includes the default used before the store emits.
    val systemDark = isSystemInDarkTheme()
    // An explicit mode wins, and the store is then not read at all. With null, the first frame
    // uses SYSTEM until the stored value arrives.
    val resolved = themeMode ?: LocalThemeStore.current.themeMode.collectAsState(initial = ThemeMode.SYSTEM).value
    val dark = resolve(resolved, systemDark)

    // isDarkPremium() recovers this choice from colorScheme.background alone. So D1Background must
    // stay below luminance 0.25, and L2Background must be at or above it. The weights sum to 1
    // over the raw sRGB components, so black gives 0 and white gives 1.0.
    MaterialTheme(
        colorScheme = if (dark) DarkPremiumColors else LightCleanColors,
        shapes = AdBlockVipShapes,
        typography = AdBlockVipTypography,
    ) {
        // Texts and icons that name no colour read LocalContentColor, which MaterialTheme leaves black.
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onBackground, content = content)
    }
}

/**
 * Извежда light/dark само от colorScheme (без да чете ThemeMode): тъмна тема =
 * luminance на `background` под прага 0.25.
 */
fun ColorScheme.isDarkPremium(): Boolean = luminance(background) < 0.25f

/** [isDarkPremium] in call form: `isDarkPremium(MaterialTheme.colorScheme)`. */
@JvmName("isDarkPremiumOf")
fun isDarkPremium(scheme: ColorScheme): Boolean = scheme.isDarkPremium()

// претеглена яркост с коефициенти 0.2126 / 0.7152 / 0.0722
private fun luminance(color: Color): Float =
    0.2126f * color.red + 0.7152f * color.green + 0.0722f * color.blue
