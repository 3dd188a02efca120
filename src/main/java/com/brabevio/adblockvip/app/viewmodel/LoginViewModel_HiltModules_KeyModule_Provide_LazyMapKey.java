/*
 * Keeps LoginViewModel's full class name as a string key beside a static field typed to that
 * class.
 */
package com.brabevio.adblockvip.app.viewmodel;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LoginViewModel keepFieldType;

  public static String lazyClassKeyName = "com.brabevio.adblockvip.app.viewmodel.LoginViewModel";
}
