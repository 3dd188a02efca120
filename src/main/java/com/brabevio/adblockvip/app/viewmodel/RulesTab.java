package com.brabevio.adblockvip.app.viewmodel;

import kotlin.enums.EnumEntries;

import okhttp3.internal.Tags;

public enum RulesTab {
   ALLOW,
   DENY;

   /**
    * Cached once from values(); the order of entries is the order of declaration.
    */
   private static final EnumEntries $ENTRIES = Tags.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
