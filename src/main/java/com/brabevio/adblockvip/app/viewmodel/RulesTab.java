/*
 * Lists two rule tabs, ALLOW then DENY; getEntries returns one shared list built once from
 * values().
 */
package com.brabevio.adblockvip.app.viewmodel;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum RulesTab {
   ALLOW,
   DENY;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
