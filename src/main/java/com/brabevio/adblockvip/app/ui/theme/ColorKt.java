/*
 * Defines a palette as packed Compose color values in static fields, plus two lists of Color, and
 * exposes each one through a static getter. Most values are set at their declarations. AlertRed,
 * AlertRedText, GlowViolet and both lists are set in the static block, which runs after every
 * field initializer above it because Java runs static initializers in textual order.
 */
package com.brabevio.adblockvip.app.ui.theme;

import androidx.compose.ui.graphics.Color;

import java.util.Arrays;
import java.util.List;

public final class ColorKt {
    private static final long AlertRed;
    private static final long AlertRedText;
    /**
     * Each Color(long) call reads its literal as a 32-bit ARGB value and returns Compose's packed
     * long. These fields therefore hold packed colors, not Color objects.
     */
    private static final long D1Background = androidx.compose.ui.graphics.ColorKt.Color(4278650895L);
    private static final long D1BackgroundAlt = androidx.compose.ui.graphics.ColorKt.Color(4279045914L);
    private static final long D1Outline = androidx.compose.ui.graphics.ColorKt.Color(4280954953L);
    private static final long D1Surface = androidx.compose.ui.graphics.ColorKt.Color(4279506726L);
    private static final long D1SurfaceAlt = androidx.compose.ui.graphics.ColorKt.Color(4279967537L);
    private static final long D1SurfaceHigh = androidx.compose.ui.graphics.ColorKt.Color(4280494145L);
    private static final long D1Text = androidx.compose.ui.graphics.ColorKt.Color(4293980923L);
    private static final long D1TextMuted = androidx.compose.ui.graphics.ColorKt.Color(4287336877L);
    private static final long D1TextSecondary = androidx.compose.ui.graphics.ColorKt.Color(4291021024L);
    private static final long GlowViolet;
    private static final List<Color> HeroGradientDark;
    /**
     * Uses the same literal as L2Surface, but the two are separate fields, so changing one leaves
     * the other as it is.
     */
    private static final long L2Background = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);
    private static final long L2Gold = androidx.compose.ui.graphics.ColorKt.Color(4290007817L);
    private static final long L2GoldContainer = androidx.compose.ui.graphics.ColorKt.Color(4294898631L);
    private static final long L2Green = androidx.compose.ui.graphics.ColorKt.Color(4278483031L);
    private static final long L2GreenContainer = androidx.compose.ui.graphics.ColorKt.Color(4291951333L);
    private static final long L2Outline = androidx.compose.ui.graphics.ColorKt.Color(4293060079L);
    private static final long L2OutlineStrong = androidx.compose.ui.graphics.ColorKt.Color(4291415775L);
    private static final long L2Red = androidx.compose.ui.graphics.ColorKt.Color(4290646588L);
    private static final long L2RedContainer = androidx.compose.ui.graphics.ColorKt.Color(4294960358L);
    private static final long L2Surface = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);
    private static final long L2SurfaceAlt = androidx.compose.ui.graphics.ColorKt.Color(4294441212L);
    private static final long L2SurfaceHigh = androidx.compose.ui.graphics.ColorKt.Color(4293915128L);
    private static final long L2Text = androidx.compose.ui.graphics.ColorKt.Color(4279374876L);
    private static final long L2TextMuted = androidx.compose.ui.graphics.ColorKt.Color(4285428872L);
    private static final long L2TextSecondary = androidx.compose.ui.graphics.ColorKt.Color(4282731102L);
    private static final long L2Violet = androidx.compose.ui.graphics.ColorKt.Color(4285343961L);
    private static final long L2VioletContainer = androidx.compose.ui.graphics.ColorKt.Color(4293782014L);
    /**
     * Uses the same literal as RoyalViolet but is written separately, so it does not follow
     * RoyalViolet, or GlowViolet, when they change.
     */
    private static final long L2VioletSoft = androidx.compose.ui.graphics.ColorKt.Color(4287323382L);
    private static final long PremiumGreen = androidx.compose.ui.graphics.ColorKt.Color(4281652121L);
    private static final long PremiumGreenText = androidx.compose.ui.graphics.ColorKt.Color(4285458359L);
    private static final List<Color> PrimaryButtonGradient;
    private static final long RoyalGold = androidx.compose.ui.graphics.ColorKt.Color(4294688548L);
    private static final long RoyalGoldDeep = androidx.compose.ui.graphics.ColorKt.Color(4294286859L);
    private static final long RoyalGoldText = androidx.compose.ui.graphics.ColorKt.Color(4294759245L);
    /**
     * Read by the static block for GlowViolet and for the second stop of PrimaryButtonGradient, so
     * changing this literal changes all three.
     */
    private static final long RoyalViolet = androidx.compose.ui.graphics.ColorKt.Color(4287323382L);
    private static final long RoyalVioletDeep = androidx.compose.ui.graphics.ColorKt.Color(4286331629L);
    private static final long RoyalVioletSoft = androidx.compose.ui.graphics.ColorKt.Color(4289170426L);

    static {
        long alertRed = androidx.compose.ui.graphics.ColorKt.Color(4294668677L);
        AlertRed = alertRed;
        AlertRedText = androidx.compose.ui.graphics.ColorKt.Color(4294812847L);
        // RoyalViolet and RoyalVioletDeep already hold their values here. Moving these reads above
        // the declarations of those fields would not compile, because it would be a forward
        // reference.
        long violet = RoyalViolet;
        // Arrays.asList returns a fixed-size list backed by the new array: set works, but add and
        // remove throw UnsupportedOperationException. Every caller of getPrimaryButtonGradient
        // shares this one list, whose stops run from RoyalVioletDeep to RoyalViolet in that order.
        PrimaryButtonGradient = Arrays.asList(new Color[]{new Color(RoyalVioletDeep), new Color(violet)});
        // Copies the packed value, so GlowViolet always equals RoyalViolet.
        GlowViolet = violet;
        // Three stops built from literals that no other field uses; the list has the same
        // fixed-size, shared form as PrimaryButtonGradient.
        HeroGradientDark = Arrays.asList(new Color[]{new Color(androidx.compose.ui.graphics.ColorKt.Color(4280425791L)), new Color(androidx.compose.ui.graphics.ColorKt.Color(4279702313L)), new Color(androidx.compose.ui.graphics.ColorKt.Color(4279373855L))});
    }

    /**
     * Each getter returns the packed long. Java callers that need a Color object wrap it with new
     * Color(...), as the static block does.
     */
    public static final long getAlertRed() {
        return AlertRed;
    }

    public static final long getAlertRedText() {
        return AlertRedText;
    }

    public static final long getD1Background() {
        return D1Background;
    }

    public static final long getD1BackgroundAlt() {
        return D1BackgroundAlt;
    }

    public static final long getD1Outline() {
        return D1Outline;
    }

    public static final long getD1Surface() {
        return D1Surface;
    }

    public static final long getD1SurfaceAlt() {
        return D1SurfaceAlt;
    }

    public static final long getD1SurfaceHigh() {
        return D1SurfaceHigh;
    }

    public static final long getD1Text() {
        return D1Text;
    }

    public static final long getD1TextMuted() {
        return D1TextMuted;
    }

    public static final long getD1TextSecondary() {
        return D1TextSecondary;
    }

    public static final long getGlowViolet() {
        return GlowViolet;
    }

    /**
     * Returns the shared list itself, not a copy, so a set on it changes what every later caller
     * sees.
     */
    public static final List<Color> getHeroGradientDark() {
        return HeroGradientDark;
    }

    public static final long getL2Background() {
        return L2Background;
    }

    public static final long getL2Gold() {
        return L2Gold;
    }

    public static final long getL2GoldContainer() {
        return L2GoldContainer;
    }

    public static final long getL2Green() {
        return L2Green;
    }

    public static final long getL2GreenContainer() {
        return L2GreenContainer;
    }

    public static final long getL2Outline() {
        return L2Outline;
    }

    public static final long getL2OutlineStrong() {
        return L2OutlineStrong;
    }

    public static final long getL2Red() {
        return L2Red;
    }

    public static final long getL2RedContainer() {
        return L2RedContainer;
    }

    public static final long getL2Surface() {
        return L2Surface;
    }

    public static final long getL2SurfaceAlt() {
        return L2SurfaceAlt;
    }

    public static final long getL2SurfaceHigh() {
        return L2SurfaceHigh;
    }

    public static final long getL2Text() {
        return L2Text;
    }

    public static final long getL2TextMuted() {
        return L2TextMuted;
    }

    public static final long getL2TextSecondary() {
        return L2TextSecondary;
    }

    public static final long getL2Violet() {
        return L2Violet;
    }

    public static final long getL2VioletContainer() {
        return L2VioletContainer;
    }

    public static final long getL2VioletSoft() {
        return L2VioletSoft;
    }

    public static final long getPremiumGreen() {
        return PremiumGreen;
    }

    public static final long getPremiumGreenText() {
        return PremiumGreenText;
    }

    public static final List<Color> getPrimaryButtonGradient() {
        return PrimaryButtonGradient;
    }

    public static final long getRoyalGold() {
        return RoyalGold;
    }

    public static final long getRoyalGoldDeep() {
        return RoyalGoldDeep;
    }

    public static final long getRoyalGoldText() {
        return RoyalGoldText;
    }

    public static final long getRoyalViolet() {
        return RoyalViolet;
    }

    public static final long getRoyalVioletDeep() {
        return RoyalVioletDeep;
    }

    public static final long getRoyalVioletSoft() {
        return RoyalVioletSoft;
    }
}
