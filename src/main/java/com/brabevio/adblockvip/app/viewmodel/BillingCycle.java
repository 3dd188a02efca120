/*
 * Two billing periods; getEntries returns one immutable EnumEntries list, built once from
 * values().
 */
package com.brabevio.adblockvip.app.viewmodel;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum BillingCycle {
   MONTHLY,
   YEARLY;

   private static final EnumEntries<BillingCycle> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<BillingCycle> getEntries() {
      return $ENTRIES;
   }
}
