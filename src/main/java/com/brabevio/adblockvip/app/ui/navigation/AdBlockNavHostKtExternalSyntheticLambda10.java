/*
 * One Function4 class that stands for many destination-content functions, chosen by a byte id
 * fixed at construction. Every call forwards the captured navController and the four arguments to
 * one AdBlockNavHostKt function. The arguments are cast to AnimatedContentScope,
 * NavBackStackEntry, Composer and Integer. All branches share the same navController, so one class
 * serves every destination.
 */
package com.brabevio.adblockvip.app.ui.navigation;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function4;

public final class AdBlockNavHostKtExternalSyntheticLambda10 implements Function4 {
    /**
     * Values 0 to 11 each select a named branch. Any other byte, including 12 and negatives, falls
     * to the default branch.
     */
    public final byte $id;
    /**
     * Captured once and handed to whichever destination function $id selects.
     */
    public final NavHostController navController;

    /**
     * Note the parameter order is controller first, then id.
     */
    public AdBlockNavHostKtExternalSyntheticLambda10(NavHostController navHostController, byte b) {
        this.$id = b;
        this.navController = navHostController;
    }

    // Dispatches to the destination content selected by $id.
    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        // p4 is unboxed with intValue, so a null p4 throws NullPointerException. Arguments of the
        // wrong type throw ClassCastException before the target runs.
        switch (this.$id) {
            case 0:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$15(this.navController, (AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Integer) p4).intValue());
            case 1:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$7(this.navController, (AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Integer) p4).intValue());
            case 2:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$9(this.navController, (AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Integer) p4).intValue());
            case 3:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$2(this.navController, (AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Integer) p4).intValue());
            case 4:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$11(this.navController, (AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Integer) p4).intValue());
            case 5:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$5(this.navController, (AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Integer) p4).intValue());
            case 6:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$3(this.navController, (AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Integer) p4).intValue());
            case 7:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$1(this.navController, (AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Integer) p4).intValue());
            case 8:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$17(this.navController, (AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Integer) p4).intValue());
            case 9:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$16(this.navController, (AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Integer) p4).intValue());
            case 10:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$13(this.navController, (AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Integer) p4).intValue());
            case 11:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$18(this.navController, (AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Integer) p4).intValue());
            // Reached for id 12 and for any value outside 0 to 11.
            default:
                return AdBlockNavHostKt.AdBlockNavHost$lambda$14(this.navController, (AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Integer) p4).intValue());
        }
    }
}
