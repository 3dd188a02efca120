/*
 * Stores DashboardViewModel's fully qualified class name as a string key for lookup.
 */
package com.brabevio.adblockvip.app.viewmodel;

public final class DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.brabevio.adblockvip.app.viewmodel.DashboardViewModel";

  static DashboardViewModel keepFieldType;
}
