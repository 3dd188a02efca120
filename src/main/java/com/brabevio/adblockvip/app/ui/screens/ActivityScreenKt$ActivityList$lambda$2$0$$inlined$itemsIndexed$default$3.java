/*
 * Draws one activity-list row: it looks up the QueryLog at the given index and renders it with
 * ActivityScreenKt.LogRow inside a replace group. First it merges the caller's change flags with
 * its own checks of the scope and the index, and it skips the row when both are unchanged.
 */
package com.brabevio.adblockvip.app.ui.screens;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.brabevio.adblockvip.app.domain.QueryLog;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ActivityScreenKt$ActivityList$lambda$2$0$$inlined$itemsIndexed$default$3 implements Function4 {
    final List $items;

    public ActivityScreenKt$ActivityList$lambda$2$0$$inlined$itemsIndexed$default$3(List items) {
        $items = items;
    }

    public final void invoke(LazyItemScope scope, int index, Composer composer, int changed) {
        int dirty;
        // A value of 0 in the low two bits means the caller gave no information about the scope,
        // so composer.changed decides: 4 marks it changed and 2 marks it unchanged.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Bits 0x30 record the same for the index: 32 if it changed and 16 if it did not.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // The row is skipped only when dirty & 0x93 equals 146; for example, changed = 0x80 with
        // an unchanged scope and index gives dirty = 0x80|2|16 = 0x92, so the row is skipped.
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, dirty, -1,
                        "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            QueryLog log = (QueryLog) $items.get(index);
            composer.startReplaceGroup(2138550484);
            ActivityScreenKt.LogRow(log, composer, QueryLog.$stable);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        invoke((LazyItemScope) scope, ((Number) index).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
