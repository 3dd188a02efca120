/*
 * Reports the content type for a list position, which is always null. The boxed overload converts
 * any Number into an int index before delegating.
 */
package com.brabevio.adblockvip.app.ui.screens;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ActivityScreenKt$ActivityList$lambda$2$0$$inlined$itemsIndexed$default$2 implements Function1 {
    final List $items;

    public ActivityScreenKt$ActivityList$lambda$2$0$$inlined$itemsIndexed$default$2(List items) {
        $items = items;
    }

    @Override
    public Object invoke(Object index) {
        return invoke(((Number) index).intValue());
    }

    // Items carry no content type.
    public final Object invoke(int index) {
        // The element is read and discarded, so an out-of-range index still throws.
        $items.get(index);
        return null;
    }
}
