/*
 * Produces ThemeStore instances on request: get() fetches a Context from its provider and forwards
 * it to newInstance, so each call makes a separate store.
 */
package com.brabevio.adblockvip.app.dataprefs;

import android.content.Context;

import dagger.internal.Provider;

public final class ThemeStore_Factory implements Provider<ThemeStore> {
  private final Provider<Context> contextProvider;

  private ThemeStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ThemeStore get() {
    // A shared store, if one is wanted, must come from a scope around this factory, not from this
    // code.
    return newInstance(contextProvider.get());
  }

  public static ThemeStore_Factory create(Provider<Context> contextProvider) {
    return new ThemeStore_Factory(contextProvider);
  }

  public static ThemeStore newInstance(Context context) {
    return new ThemeStore(context);
  }
}
