package com.brabevio.adblockvip.app.ui.components;

import kotlin.enums.EnumEntries;

import okhttp3.internal.Tags;

/**
 * Entries are built once from values() in declaration order. Moving a constant changes its
 * ordinal.
 */
public enum PlanTone {
    Gold,
    Green,
    Violet;

    private static final EnumEntries entries = Tags.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
