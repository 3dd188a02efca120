/*
 * Keeps PlansViewModel's full class name as a string key next to a static field of that type.
 */
package com.brabevio.adblockvip.app.viewmodel;

public final class PlansViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PlansViewModel keepFieldType;

  public static String lazyClassKeyName = "com.brabevio.adblockvip.app.viewmodel.PlansViewModel";
}
