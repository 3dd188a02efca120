/*
 * Stores NotificationsViewModel's fully qualified name as a string key, tied to the class by a
 * typed static field.
 */
package com.brabevio.adblockvip.app.viewmodel;

public final class NotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NotificationsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.brabevio.adblockvip.app.viewmodel.NotificationsViewModel";
}
