/*
 * Provides one shared composable lambda that draws the activity screen as a navigation
 * destination. It is built once when the class loads and handed out through a getter, so every
 * caller reuses the same instance. When run, it null-checks its scope and back-stack entry, then
 * calls the screen between trace markers that fire only while tracing is active.
 */
package com.brabevio.adblockvip.app.ui.navigation;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavBackStackEntry;

import com.brabevio.adblockvip.app.ui.screens.ActivityScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ComposableSingletons$AdBlockNavHostKt {

    public static final ComposableSingletons$AdBlockNavHostKt INSTANCE = new ComposableSingletons$AdBlockNavHostKt();

    private static Function4 activityScreenLambda = ComposableLambdaKt.composableLambdaInstance(-646866266, false, new Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit>() {
        public final Unit invoke(AnimatedContentScope animatedComposable, NavBackStackEntry it, Composer $composer, Integer $changed) {
            // Both getClass() calls throw NullPointerException on a null argument before anything
            // is drawn.
            animatedComposable.getClass();
            it.getClass();
            if (ComposerKt.isTraceInProgress()) {
                // This uses the same integer key as composableLambdaInstance, so the trace event
                // lines up with this lambda.
                ComposerKt.traceEventStart(-646866266, $changed, -1, "com.brabevio.adblockvip.app.ui.navigation.ComposableSingletons$AdBlockNavHostKt.lambda$-646866266.<anonymous> (AdBlockNavHost.kt:234)");
            }
            ActivityScreenKt.ActivityScreen(null, $composer, 0, 1);
            // The end marker is guarded by the same check as the start, so they always pair.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return Unit.INSTANCE;
        }
    });

    /**
     * This returns the same static instance on every call.
     */
    public final Function4 getLambda$_646866266$AdBlockVip_app_vpnRelease() {
        return activityScreenLambda;
    }
}
