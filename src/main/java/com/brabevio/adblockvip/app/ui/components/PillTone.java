/*
 * Lists five tone constants; getEntries returns one list built once from values() in declaration
 * order.
 */
package com.brabevio.adblockvip.app.ui.components;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum PillTone {
    NEUTRAL,
    OK,
    BAD,
    GOLD,
    VIOLET;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
