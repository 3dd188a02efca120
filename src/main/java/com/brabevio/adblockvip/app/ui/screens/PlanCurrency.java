package com.brabevio.adblockvip.app.ui.screens;

import kotlin.enums.EnumEntries;

import okhttp3.internal.Tags;

/**
 * Entries are built once in declaration order. Reordering changes the ordinals.
 */
public enum PlanCurrency {
    USD,
    EGP;

    private static final EnumEntries entries = Tags.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
