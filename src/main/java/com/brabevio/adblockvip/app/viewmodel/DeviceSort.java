/*
 * Two device orderings, ACTIVITY and NAME; getEntries returns one immutable EnumEntries list built
 * from values().
 */
package com.brabevio.adblockvip.app.viewmodel;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum DeviceSort {
   ACTIVITY,
   NAME;

   private static final EnumEntries<DeviceSort> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<DeviceSort> getEntries() {
      return $ENTRIES;
   }
}
