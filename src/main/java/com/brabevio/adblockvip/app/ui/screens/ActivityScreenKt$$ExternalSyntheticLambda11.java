/*
 * Holds one ActivityUiState and, when called with a Composer and a boxed int, passes the three
 * values on to one of two ActivityScreenKt methods chosen by the byte set at construction.
 */
package com.brabevio.adblockvip.app.ui.screens;

import androidx.compose.runtime.Composer;

import com.brabevio.adblockvip.app.viewmodel.ActivityUiState;

import kotlin.jvm.functions.Function2;

public final class ActivityScreenKt$$ExternalSyntheticLambda11 implements Function2 {
    public final byte $r8$classId;
    public final ActivityUiState f$0;

    public ActivityScreenKt$$ExternalSyntheticLambda11(ActivityUiState state, byte classId) {
        $r8$classId = classId;
        f$0 = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte classId = $r8$classId;
        ActivityUiState state = f$0;
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        // Only 0 selects the first target; any other byte, including 1 or a negative value, goes
        // to the second.
        switch (classId) {
            case 0:
                return ActivityScreenKt.$r8$lambda$ojqFYQZDyuNCNbirq7k_cWEnfzc(state, composer, intValue);
            default:
                return ActivityScreenKt.$r8$lambda$eNzhs1UYDHUn3VCKgm9pfrNYFrA(state, composer, intValue);
        }
    }
}
