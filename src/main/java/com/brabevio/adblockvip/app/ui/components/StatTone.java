/*
 * Lists four tone constants; getEntries returns a single list built once from values(), in
 * declaration order.
 */
package com.brabevio.adblockvip.app.ui.components;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum StatTone {
    VIOLET,
    RED,
    GOLD,
    GREEN;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
