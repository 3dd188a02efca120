/*
 * Keeps RegisterViewModel's full class name as a string key next to a static field of that type.
 */
package com.brabevio.adblockvip.app.viewmodel;

public final class RegisterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RegisterViewModel keepFieldType;

  public static String lazyClassKeyName = "com.brabevio.adblockvip.app.viewmodel.RegisterViewModel";
}
