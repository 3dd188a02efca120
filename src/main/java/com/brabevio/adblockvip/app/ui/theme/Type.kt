package com.brabevio.adblockvip.app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The app's Material 3 type scale (display styles keep their defaults). The three headlines are
 * extra-bold with tightening negative spacing (-0.5sp at 24sp, -0.4sp at 21sp, -0.3sp at 17sp);
 * the titles keep default spacing; the body styles are lighter with line heights about 1.3–1.4×
 * their size; the smallest label is the only style with positive spacing.
 */
val AdBlockVipTypography = Typography(
    headlineLarge = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.5).sp),
    headlineMedium = TextStyle(fontSize = 21.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.4).sp),
    headlineSmall = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.3).sp),
    titleLarge = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.ExtraBold),
    titleMedium = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.ExtraBold),
    titleSmall = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.ExtraBold),
    bodyLarge = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp),
    bodyMedium = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium, lineHeight = 18.sp),
    bodySmall = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold, lineHeight = 16.sp),
    labelLarge = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Bold),
    labelMedium = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.ExtraBold),
    labelSmall = TextStyle(fontSize = 10.5.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 0.6.sp),
)
