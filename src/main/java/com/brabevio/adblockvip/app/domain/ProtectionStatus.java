/*
 * Lists the two protection states; getEntries returns an EnumEntries list built once from values()
 * in declaration order.
 */
package com.brabevio.adblockvip.app.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProtectionStatus {
   ACTIVE,
   PAUSED;
   
   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   
   public static EnumEntries getEntries() {
      return entries;
   }
}
