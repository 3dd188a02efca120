package com.brabevio.adblockvip.app.ui.components;

import kotlin.enums.EnumEntries;

import okhttp3.internal.Tags;

/**
 * Entries follow declaration order and are built once. Reordering constants changes the ordinals
 * and the entries order.
 */
public enum StatTone {
    VIOLET,
    RED,
    GOLD,
    GREEN;

    private static final EnumEntries entries = Tags.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
