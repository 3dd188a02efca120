/*
 * Holds RulesViewModel's full class name as a string key beside a static field typed to that
 * class.
 */
package com.brabevio.adblockvip.app.viewmodel;

public final class RulesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RulesViewModel keepFieldType;

  public static String lazyClassKeyName = "com.brabevio.adblockvip.app.viewmodel.RulesViewModel";
}
