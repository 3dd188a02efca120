/*
 * Supplies AppUpdateStore instances for injection: get() takes a Context from the held provider
 * and passes it to newInstance, which builds a new store on every call. The factory itself caches
 * nothing.
 */
package com.brabevio.adblockvip.app.dataprefs;

import android.content.Context;

import dagger.internal.Provider;

public final class AppUpdateStore_Factory implements Provider<AppUpdateStore> {
  private final Provider<Context> contextProvider;

  private AppUpdateStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppUpdateStore get() {
    // A fresh store is built per call, so any reuse has to come from scoping outside this factory.
    return newInstance(contextProvider.get());
  }

  public static AppUpdateStore_Factory create(Provider<Context> contextProvider) {
    return new AppUpdateStore_Factory(contextProvider);
  }

  public static AppUpdateStore newInstance(Context context) {
    return new AppUpdateStore(context);
  }
}
