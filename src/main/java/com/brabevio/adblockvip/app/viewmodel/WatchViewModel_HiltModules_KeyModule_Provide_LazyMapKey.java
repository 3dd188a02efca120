/*
 * Stores WatchViewModel's qualified class name as text, next to a field of that type.
 */
package com.brabevio.adblockvip.app.viewmodel;

public final class WatchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WatchViewModel keepFieldType;

  public static String lazyClassKeyName = "com.brabevio.adblockvip.app.viewmodel.WatchViewModel";
}
