/*
 * Stores LinksViewModel's fully qualified class name as a string key.
 */
package com.brabevio.adblockvip.app.viewmodel;

public final class LinksViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.brabevio.adblockvip.app.viewmodel.LinksViewModel";

  static LinksViewModel keepFieldType;
}
