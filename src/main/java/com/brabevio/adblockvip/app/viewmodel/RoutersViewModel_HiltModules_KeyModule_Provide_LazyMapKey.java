/*
 * Names RoutersViewModel by its full class name in a string key, next to a static field of that
 * type.
 */
package com.brabevio.adblockvip.app.viewmodel;

public final class RoutersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RoutersViewModel keepFieldType;

  public static String lazyClassKeyName = "com.brabevio.adblockvip.app.viewmodel.RoutersViewModel";
}
