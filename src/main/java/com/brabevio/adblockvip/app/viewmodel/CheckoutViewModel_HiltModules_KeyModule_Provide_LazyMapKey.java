/*
 * Stores CheckoutViewModel's fully qualified class name as a string key.
 */
package com.brabevio.adblockvip.app.viewmodel;

public final class CheckoutViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.brabevio.adblockvip.app.viewmodel.CheckoutViewModel";

  static CheckoutViewModel keepFieldType;
}
