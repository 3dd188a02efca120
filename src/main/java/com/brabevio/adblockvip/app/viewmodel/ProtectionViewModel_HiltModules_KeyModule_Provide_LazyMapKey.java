/*
 * Names ProtectionViewModel by its full class name in a string key, beside a static field of that
 * type.
 */
package com.brabevio.adblockvip.app.viewmodel;

public final class ProtectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ProtectionViewModel keepFieldType;

  public static String lazyClassKeyName = "com.brabevio.adblockvip.app.viewmodel.ProtectionViewModel";
}
