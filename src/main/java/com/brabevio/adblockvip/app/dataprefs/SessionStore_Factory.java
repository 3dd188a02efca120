/*
 * Gives SessionStore instances to the injection graph: get() asks the stored Context provider for
 * a context and hands it to newInstance, which constructs a new store each time.
 */
package com.brabevio.adblockvip.app.dataprefs;

import android.content.Context;

import dagger.internal.Provider;

public final class SessionStore_Factory implements Provider<SessionStore> {
  private final Provider<Context> contextProvider;

  private SessionStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionStore get() {
    // Nothing is cached here, so two get() calls yield two distinct stores.
    return newInstance(contextProvider.get());
  }

  public static SessionStore_Factory create(Provider<Context> contextProvider) {
    return new SessionStore_Factory(contextProvider);
  }

  public static SessionStore newInstance(Context context) {
    return new SessionStore(context);
  }
}
