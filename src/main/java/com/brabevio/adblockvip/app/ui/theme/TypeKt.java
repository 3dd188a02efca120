/*
 * Builds one Material 3 Typography in a static initializer and exposes it through a getter. The
 * three largest styles use extra-bold weight with tightening negative letter spacing. The middle
 * sizes keep default spacing. The body-size styles use lighter weights with explicit line heights.
 * The smallest style is the only one with positive spacing.
 */
package com.brabevio.adblockvip.app.ui.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.math.MathKt;

public final class TypeKt {
    private static final Typography AdBlockVipTypography;

    static {
        FontWeight extraBold = FontWeight.ExtraBold;
        long size = MathKt.getSp(24);
        // Negative spacing shrinks with size: -0.5sp at 24sp, -0.4sp at 21sp and -0.3sp at 17sp.
        long spacing = MathKt.getSp(-0.5d);
        TextStyle textStyle2 = new TextStyle(0L, size, extraBold, spacing, 0, 0L, 16777049);
        TextStyle textStyle3 = new TextStyle(0L, MathKt.getSp(21), extraBold, MathKt.getSp(-0.4d), 0, 0L, 16777049);
        TextStyle textStyle4 = new TextStyle(0L, MathKt.getSp(17), extraBold, MathKt.getSp(-0.3d), 0, 0L, 16777049);
        // Here 0L leaves letter spacing at its default.
        TextStyle textStyle5 = new TextStyle(0L, MathKt.getSp(15), extraBold, 0L, 0, 0L, 16777177);
        TextStyle textStyle6 = new TextStyle(0L, MathKt.getSp(14), extraBold, 0L, 0, 0L, 16777177);
        TextStyle textStyle7 = new TextStyle(0L, MathKt.getSp(13), extraBold, 0L, 0, 0L, 16777177);
        FontWeight normal = FontWeight.Normal;
        // The line heights 20, 18 and 16sp for sizes 14, 13 and 12sp keep each line about 1.3 to
        // 1.4 times its font size.
        TextStyle textStyle8 = new TextStyle(0L, MathKt.getSp(14), normal, 0L, 0, MathKt.getSp(20), 16646105);
        TextStyle textStyle9 = new TextStyle(0L, MathKt.getSp(13), FontWeight.Medium, 0L, 0, MathKt.getSp(18), 16646105);
        TextStyle textStyle10 = new TextStyle(0L, MathKt.getSp(12), FontWeight.SemiBold, 0L, 0, MathKt.getSp(16), 16646105);
        TextStyle textStyle11 = new TextStyle(0L, MathKt.getSp(13), FontWeight.Bold, 0L, 0, 0L, 16777177);
        FontWeight extraBold2 = FontWeight.ExtraBold;
        // Typography takes the twelve styles by position, so their order decides which slot each
        // fills.
        AdBlockVipTypography = new Typography(textStyle2, textStyle3, textStyle4, textStyle5, textStyle6, textStyle7, textStyle8, textStyle9, textStyle10, textStyle11, new TextStyle(0L, MathKt.getSp(11), extraBold2, 0L, 0, 0L, 16777177), new TextStyle(0L, MathKt.getSp(10.5d), extraBold2, MathKt.getSp(0.6d), 0, 0L, 16777049), 7);
    }

    /**
     * This returns the same instance on every call.
     */
    public static final Typography getAdBlockVipTypography() {
        return AdBlockVipTypography;
    }
}
