/*
 * Stores SecurityIncidentsViewModel's fully qualified name as a string key, tied to the class
 * through a static field of that type.
 */
package com.brabevio.adblockvip.app.viewmodel;

public final class SecurityIncidentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SecurityIncidentsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.brabevio.adblockvip.app.viewmodel.SecurityIncidentsViewModel";
}
