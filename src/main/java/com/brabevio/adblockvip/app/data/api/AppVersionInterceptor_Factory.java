/*
 * Supplies AppVersionInterceptor instances, which need no dependencies. create() always returns
 * the one shared factory kept in InstanceHolder, and each get() builds a new interceptor.
 */
package com.brabevio.adblockvip.app.data.api;

import dagger.internal.Provider;

/**
 * Dagger factory for [AppVersionInterceptor].
 */
public final class AppVersionInterceptor_Factory implements Provider<AppVersionInterceptor> {
  @Override
  public AppVersionInterceptor get() {
    return newInstance();
  }

  public static AppVersionInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppVersionInterceptor newInstance() {
    return new AppVersionInterceptor();
  }

  /**
   * The holder class delays building the shared factory until create() first reads INSTANCE,
   * relying on Java's lazy class initialization.
   */
  public static final class InstanceHolder {
    static final AppVersionInterceptor_Factory INSTANCE = new AppVersionInterceptor_Factory();

    private InstanceHolder() {}
  }
}
