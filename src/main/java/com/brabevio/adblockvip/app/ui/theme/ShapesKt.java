/*
 * Builds the Material 3 Shapes scale and a pill shape once at class load, and the two getters
 * return those same instances.
 */
package com.brabevio.adblockvip.app.ui.theme;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.Shapes;

public final class ShapesKt {
    private static final Shapes AdBlockVipShapes;
    private static final RoundedCornerShape PillShape;

    static {
        // The casts give plain floats that RoundedCornerShape_0680j_4 takes as dp sizes.
        float dp = (float) 10;
        float dp2 = (float) 14;
        float dp3 = (float) 18;
        float dp4 = (float) 24;
        float dp5 = (float) 28;
        // Shapes takes its arguments as extraSmall, small, medium, large and extraLarge, so the
        // corners grow from 10 dp for extraSmall to 28 dp for extraLarge. Swapping arguments swaps
        // which size gets which radius.
        AdBlockVipShapes = new Shapes(RoundedCornerShapeKt.RoundedCornerShape_0680j_4(dp), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(dp2), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(dp3), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(dp4), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(dp5));
        // The pill shape uses 50 percent corners from RoundedCornerShape and does not depend on
        // the scale above.
        PillShape = RoundedCornerShapeKt.RoundedCornerShape(50);
    }

    public static final Shapes getAdBlockVipShapes() {
        return AdBlockVipShapes;
    }

    public static final RoundedCornerShape getPillShape() {
        return PillShape;
    }
}
