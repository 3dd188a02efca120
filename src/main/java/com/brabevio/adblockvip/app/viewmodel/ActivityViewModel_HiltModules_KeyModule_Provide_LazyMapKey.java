/*
 * Stores ActivityViewModel's fully qualified class name as a string key.
 */
package com.brabevio.adblockvip.app.viewmodel;

public final class ActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.brabevio.adblockvip.app.viewmodel.ActivityViewModel";

  static ActivityViewModel keepFieldType;
}
