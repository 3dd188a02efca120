/*
 * Captures a boolean, a no-argument callback and an int, and when given a Composer and a boxed int
 * forwards all five values to an ActivityScreenKt or a RoutersScreenKt method, selected by the
 * byte set at construction.
 */
package com.brabevio.adblockvip.app.ui.screens;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActivityScreenKt$$ExternalSyntheticLambda7 implements Function2 {
    public final byte $r8$classId;
    public final boolean f$0;
    public final Function0 f$1;
    public final int f$2;

    public ActivityScreenKt$$ExternalSyntheticLambda7(boolean flag, Function0 function, int changed, byte classId) {
        $r8$classId = classId;
        f$0 = flag;
        f$1 = function;
        f$2 = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte classId = $r8$classId;
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        // Byte 0 picks the ActivityScreenKt method, and any other value picks the RoutersScreenKt
        // one.
        switch (classId) {
            case 0:
                return ActivityScreenKt.$r8$lambda$PkxDXtCnhpRVnQX_mJFY4cfgFW8(f$0, f$1, f$2, composer, intValue);
            default:
                return RoutersScreenKt.$r8$lambda$0Rgt_d9VrHCeiI0eW6qxA28vcy0(f$0, f$1, f$2, composer, intValue);
        }
    }
}
