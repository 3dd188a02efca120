/*
 * Stores DnsServiceViewModel's fully qualified class name as a string key for lookup.
 */
package com.brabevio.adblockvip.app.viewmodel;

public final class DnsServiceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.brabevio.adblockvip.app.viewmodel.DnsServiceViewModel";

  static DnsServiceViewModel keepFieldType;
}
