/*
 * Derives a list item's key by calling the captured key function with the index and the element at
 * that index. The boxed overload turns any Number into an int first, and an index outside the list
 * throws from List.get.
 */
package com.brabevio.adblockvip.app.ui.screens;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActivityScreenKt$ActivityList$lambda$2$0$$inlined$itemsIndexed$default$1 implements Function1 {
    final Function2 $key;
    final List $items;

    public ActivityScreenKt$ActivityList$lambda$2$0$$inlined$itemsIndexed$default$1(Function2 key, List items) {
        $key = key;
        $items = items;
    }

    public final Object invoke(int index) {
        return $key.invoke(index, $items.get(index));
    }

    @Override
    public Object invoke(Object index) {
        return invoke(((Number) index).intValue());
    }
}
