package com.brabevio.adblockvip.app.ui.theme

import androidx.compose.ui.graphics.Color

// The app's palette: the royal accents, the D1 (dark premium) and L2 (light clean) surfaces and
// texts. Every colour is fully opaque; alpha is applied at the use site.

val RoyalViolet = Color(0xFF8B5CF6)
val RoyalVioletDeep = Color(0xFF7C3AED)
val RoyalVioletSoft = Color(0xFFA78BFA)
val RoyalGold = Color(0xFFFBBF24)
val RoyalGoldDeep = Color(0xFFF59E0B)
val RoyalGoldText = Color(0xFFFCD34D)
val PremiumGreen = Color(0xFF34D399)
val PremiumGreenText = Color(0xFF6EE7B7)
val AlertRed = Color(0xFFFB7185)
val AlertRedText = Color(0xFFFDA4AF)

/** Glow accent; takes RoyalViolet's value, so editing RoyalViolet also changes the glow. */
val GlowViolet = RoyalViolet

/** Filled-button gradient, in gradient order: the deep violet first, the base violet last. */
val PrimaryButtonGradient = listOf(RoyalVioletDeep, RoyalViolet)

/** The three stops of the dark hero card background, drawn in list order. */
val HeroGradientDark = listOf(Color(0xFF221D3F), Color(0xFF171329), Color(0xFF12101F))

val D1Background = Color(0xFF07080F)
val D1BackgroundAlt = Color(0xFF0D0F1A)
val D1Outline = Color(0xFF2A3049)
val D1Surface = Color(0xFF141726)
val D1SurfaceAlt = Color(0xFF1B1F31)
val D1SurfaceHigh = Color(0xFF232841)
val D1Text = Color(0xFFF0F2FB)
val D1TextMuted = Color(0xFF8B91AD)
val D1TextSecondary = Color(0xFFC3C8E0)

val L2Background = Color(0xFFFFFFFF)
val L2Gold = Color(0xFFB45309)
val L2GoldContainer = Color(0xFFFEF3C7)
val L2Green = Color(0xFF047857)
val L2GreenContainer = Color(0xFFD1FAE5)
val L2Outline = Color(0xFFE2E5EF)
val L2OutlineStrong = Color(0xFFC9CEDF)
val L2Red = Color(0xFFBE123C)
val L2RedContainer = Color(0xFFFFE4E6)
val L2Surface = Color(0xFFFFFFFF)
val L2SurfaceAlt = Color(0xFFF7F8FC)
val L2SurfaceHigh = Color(0xFFEFF1F8)
val L2Text = Color(0xFF12141C)
val L2TextMuted = Color(0xFF6E7488)
val L2TextSecondary = Color(0xFF454A5E)
val L2Violet = Color(0xFF6D28D9)
val L2VioletContainer = Color(0xFFEDE9FE)

/** Same value as RoyalViolet but set on its own; editing one does not change the other. */
val L2VioletSoft = Color(0xFF8B5CF6)
