/*
 * Lists three tone constants; getEntries returns one list built once from values(), so reordering
 * the constants changes its order.
 */
package com.brabevio.adblockvip.app.ui.components;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum PlanTone {
    Gold,
    Green,
    Violet;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
