/*
 * Result of a resume/pause lifecycle effect whose pause-or-dispose step does nothing; it only
 * keeps the LifecycleResumePauseEffectScope it was created with.
 */
package com.brabevio.adblockvip.app.ui.screens;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

public final class ActivityScreenKt$ActivityScreen$lambda$3$0$$inlined$onPauseOrDispose$1
        implements LifecyclePauseOrDisposeEffectResult {
    final LifecycleResumePauseEffectScope this$0;

    public ActivityScreenKt$ActivityScreen$lambda$3$0$$inlined$onPauseOrDispose$1(LifecycleResumePauseEffectScope scope) {
        this$0 = scope;
    }

    @Override
    public void runPauseOrOnDisposeEffect() {}
}
