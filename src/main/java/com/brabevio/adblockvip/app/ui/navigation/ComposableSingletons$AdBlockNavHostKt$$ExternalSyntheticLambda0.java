/*
 * Adapts a Function4 call to the lambda kept by ComposableSingletons$AdBlockNavHostKt. Each invoke
 * casts its four arguments to AnimatedContentScope, NavBackStackEntry, Composer and Integer, in
 * that order, and returns that lambda's result. An argument of another type throws
 * ClassCastException.
 */
package com.brabevio.adblockvip.app.ui.navigation;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;

import kotlin.jvm.functions.Function4;

public final class ComposableSingletons$AdBlockNavHostKt$$ExternalSyntheticLambda0 implements Function4 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        return ComposableSingletons$AdBlockNavHostKt.INSTANCE.getLambda$_646866266$AdBlockVip_app_vpnRelease().invoke((AnimatedContentScope) obj, (NavBackStackEntry) obj2, (Composer) obj3, (Integer) obj4);
    }
}
