/*
 * Wraps one captured ActivityUiState and an int as a two-argument function that takes a Composer
 * and a boxed int, then forwards all four values to one of three ActivityScreenKt methods. The
 * byte given at construction fixes the target for the object's lifetime, and invoke unboxes its
 * second argument, so that argument must be an Integer.
 */
package com.brabevio.adblockvip.app.ui.screens;

import androidx.compose.runtime.Composer;

import com.brabevio.adblockvip.app.viewmodel.ActivityUiState;

import kotlin.jvm.functions.Function2;

public final class ActivityScreenKt$$ExternalSyntheticLambda10 implements Function2 {
    public final byte $r8$classId;
    public final ActivityUiState f$0;
    public final int f$1;

    public ActivityScreenKt$$ExternalSyntheticLambda10(ActivityUiState state, int changed, byte classId) {
        $r8$classId = classId;
        f$0 = state;
        f$1 = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte classId = $r8$classId;
        int changed = f$1;
        ActivityUiState state = f$0;
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        // Values 0 and 1 pick their own targets, and every other byte falls through to the third.
        switch (classId) {
            case 0:
                return ActivityScreenKt.$r8$lambda$TljFvDjtC8NL3rGilVgiJK1oLn0(state, changed, composer, intValue);
            case 1:
                return ActivityScreenKt.$r8$lambda$sbR_astjVrd5bQTdAQKqZuiIAa4(state, changed, composer, intValue);
            default:
                return ActivityScreenKt.$r8$lambda$BSNiKyU7eRYHsiQFQb609PFvSxY(state, changed, composer, intValue);
        }
    }
}
