/*
 * Dagger provider for DnsServiceStore. Each get takes a Context from its Provider and builds a new
 * store with it.
 */
package com.brabevio.adblockvip.app.service;

import android.content.Context;

import dagger.internal.Provider;

public final class DnsServiceStore_Factory implements Provider<DnsServiceStore> {
  private final Provider<Context> contextProvider;

  private DnsServiceStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DnsServiceStore get() {
    // The Context is fetched on each call rather than stored, so it reflects whatever the Provider
    // returns at that moment.
    return newInstance(contextProvider.get());
  }

  public static DnsServiceStore_Factory create(Provider<Context> contextProvider) {
    return new DnsServiceStore_Factory(contextProvider);
  }

  public static DnsServiceStore newInstance(Context context) {
    return new DnsServiceStore(context);
  }
}
