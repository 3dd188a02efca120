/*
 * Stores a ViewModel and two ints and, when invoked with a Composer and a boxed int, calls either
 * an ActivityScreenKt or a DashboardScreenKt method. The byte chosen at construction decides both
 * the target and the cast applied to the stored ViewModel.
 */
package com.brabevio.adblockvip.app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.ViewModel;

import com.brabevio.adblockvip.app.viewmodel.ActivityViewModel;
import com.brabevio.adblockvip.app.viewmodel.DnsServiceViewModel;

import kotlin.jvm.functions.Function2;

public final class ActivityScreenKt$$ExternalSyntheticLambda6 implements Function2 {
    public final byte $r8$classId;
    public final ViewModel f$0;
    public final int f$1;
    public final int f$2;

    public ActivityScreenKt$$ExternalSyntheticLambda6(ViewModel model, int changed, int defaults, byte classId) {
        $r8$classId = classId;
        f$0 = model;
        f$1 = changed;
        f$2 = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The cast happens only at call time: byte 0 needs an ActivityViewModel and any other byte
        // needs a DnsServiceViewModel, or invoke throws ClassCastException.
        switch ($r8$classId) {
            case 0:
                {
                    ActivityViewModel model = (ActivityViewModel) f$0;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    return ActivityScreenKt.$r8$lambda$zQ2F7oODSnHB1pi_EF61afPa3mg(model, f$1, f$2, composer, intValue);
                }
            default:
                {
                    DnsServiceViewModel model = (DnsServiceViewModel) f$0;
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    return DashboardScreenKt.$r8$lambda$d2GvhYCzj8cFHKyypegUALZPaYs(model, f$1, f$2, composer, intValue);
                }
        }
    }
}
