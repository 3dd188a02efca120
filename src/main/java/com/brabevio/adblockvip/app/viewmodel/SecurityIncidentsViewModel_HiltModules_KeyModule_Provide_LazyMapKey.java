/*
 * Stores SecurityIncidentsViewModel's fully qualified class name as a string, next to a static
 * field typed as that class.
 */
package com.brabevio.adblockvip.app.viewmodel;

public final class SecurityIncidentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SecurityIncidentsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.brabevio.adblockvip.app.viewmodel.SecurityIncidentsViewModel";
}
