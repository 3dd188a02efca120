/*
 * Dagger provider for DohClientFactory, building one per get from the OkHttpClient Provider.
 */
package com.brabevio.adblockvip.app.service;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class DohClientFactory_Factory implements Provider<DohClientFactory> {
  private final Provider<OkHttpClient> clientProvider;

  private DohClientFactory_Factory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public DohClientFactory get() {
    // The factory takes whatever OkHttpClient the Provider gives at this call. It keeps that
    // client for every DohClient it later creates.
    return newInstance(clientProvider.get());
  }

  public static DohClientFactory_Factory create(Provider<OkHttpClient> clientProvider) {
    return new DohClientFactory_Factory(clientProvider);
  }

  public static DohClientFactory newInstance(OkHttpClient client) {
    return new DohClientFactory(client);
  }
}
