/*
 * Four log filters, each carrying an API string; ALL carries null instead. getEntries returns one
 * immutable EnumEntries list.
 */
package com.brabevio.adblockvip.app.viewmodel;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum LogFilter {
   ALL((String)null),
   BLOCKED("blocked"),
   ALLOWED("allowed"),
   ERROR("error");

   private final String apiValue;
   private static final EnumEntries<LogFilter> $ENTRIES = EnumEntriesKt.enumEntries(values());

   private LogFilter(String apiValue) {
      this.apiValue = apiValue;
   }

   /**
    * Returns null for ALL and a lowercase word for the other three, so callers must handle null.
    */
   public final String getApiValue() {
      return this.apiValue;
   }

   public static EnumEntries<LogFilter> getEntries() {
      return $ENTRIES;
   }
}
