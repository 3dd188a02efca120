/*
 * Lists the two currencies USD and EGP; getEntries returns one list built at class load in
 * declaration order.
 */
package com.brabevio.adblockvip.app.ui.screens;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum PlanCurrency {
    USD,
    EGP;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
