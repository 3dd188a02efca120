/*
 * Stores DevicesViewModel's fully qualified class name as a string key.
 */
package com.brabevio.adblockvip.app.viewmodel;

public final class DevicesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.brabevio.adblockvip.app.viewmodel.DevicesViewModel";

  static DevicesViewModel keepFieldType;
}
