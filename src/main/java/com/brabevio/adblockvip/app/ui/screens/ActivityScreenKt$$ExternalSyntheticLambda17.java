/*
 * Packs a String, a one-argument function, a Modifier and two ints so they can later be handed,
 * with a Composer and a boxed int, to one of three functions in ActivityScreenKt,
 * PremiumBottomBarKt or PremiumNavRailKt. The byte given to the constructor fixes which one is
 * called. The captured values are passed on in constructor order, so each target's parameter list
 * must match that order.
 */
package com.brabevio.adblockvip.app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.brabevio.adblockvip.app.ui.navigation.PremiumBottomBarKt;
import com.brabevio.adblockvip.app.ui.navigation.PremiumNavRailKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActivityScreenKt$$ExternalSyntheticLambda17 implements Function2 {
    public final byte $r8$classId;
    public final String f$0;
    public final Function1 f$1;
    public final Modifier f$2;
    public final int f$3;
    public final int f$4;

    public ActivityScreenKt$$ExternalSyntheticLambda17(String text, Function1 function, Modifier modifier, int changed,
            int defaults, byte classId) {
        $r8$classId = classId;
        f$0 = text;
        f$1 = function;
        f$2 = modifier;
        f$3 = changed;
        f$4 = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Byte 0 routes to the activity screen function and 1 to the bottom bar function; every
        // other value ends at the nav rail function.
        switch ($r8$classId) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    return ActivityScreenKt.$r8$lambda$ZN5b6qxeJwhd67dtQDlKcl_Atdg(f$0, f$1, f$2, f$3, f$4, composer,
                            intValue);
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    return PremiumBottomBarKt.$r8$lambda$dmCvg3oED8ZzMAV7oAzOoR1GhyY(f$0, f$1, f$2, f$3, f$4, composer,
                            intValue);
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    return PremiumNavRailKt.$r8$lambda$A4_e7CA81hGtvyT5um94wxdPkX8(f$0, f$1, f$2, f$3, f$4, composer,
                            intValue);
                }
        }
    }
}
