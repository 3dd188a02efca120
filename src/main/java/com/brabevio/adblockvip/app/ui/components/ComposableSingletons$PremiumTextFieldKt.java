/*
 * Holds one shared composable lambda, built once when the class loads and handed out by the
 * getter, whose body draws an empty Box with zero padding. The body runs or skips depending on the
 * composer and on the flags passed in i.
 */
package com.brabevio.adblockvip.app.ui.components;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier$Companion;
import androidx.datastore.core.DataStoreImpl$$ExternalSyntheticLambda3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$PremiumTextFieldKt {
    public static final ComposableSingletons$PremiumTextFieldKt INSTANCE = new ComposableSingletons$PremiumTextFieldKt();
    /**
     * Built with key -237332047 and tracking off, wrapping the
     * DataStoreImpl$$ExternalSyntheticLambda3 made with byte argument 5. The same key is repeated
     * in traceEventStart below, so the two must be changed together.
     */
    private static Function2 spacerBoxLambda = ComposableLambdaKt.composableLambdaInstance(-237332047, false, new DataStoreImpl$$ExternalSyntheticLambda3((byte) 5));

    public static Unit $r8$lambda$A5k6XoEhWx_vkAwtr5CJMzigzpg(Composer composer, int i) {
        return spacerBoxContent(composer, i);
    }

    private static final Unit spacerBoxContent(Composer composer, int i) {
        // With i = 2 the low two bits equal 2, so the first argument is false and the composer may
        // skip to the group end. With i = 3 or i = 0 the argument is true and the body runs.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            // Start and end each check tracing separately, so a trace section is opened and closed
            // only while tracing is on.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-237332047, i, -1, "com.brabevio.adblockvip.app.ui.components.ComposableSingletons$PremiumTextFieldKt.lambda$-237332047.<anonymous> (PremiumTextField.kt:196)");
            }
            BoxKt.Box(SpacerKt.padding_3ABfNKs(Modifier$Companion.$$INSTANCE, 0.0f), composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the same instance on every call, so every caller shares one lambda.
     */
    public final Function2 getLambda$_237332047$AdBlockVip_app_vpnRelease() {
        return spacerBoxLambda;
    }
}
