package com.brabevio.adblockvip.app.viewmodel;

import kotlin.enums.EnumEntries;

import okhttp3.internal.Tags;

public enum DeviceSort {
   ACTIVITY,
   NAME;

   /**
    * Created once from values(); its order follows ACTIVITY, then NAME.
    */
   private static final EnumEntries<DeviceSort> $ENTRIES = Tags.enumEntries(values());

   public static EnumEntries<DeviceSort> getEntries() {
      return $ENTRIES;
   }
}
