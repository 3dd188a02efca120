/*
 * Dagger provider for DohClient. It takes an OkHttpClient from its Provider and hands it to
 * DnsServiceModule.provideDohClient.
 */
package com.brabevio.adblockvip.app.service;

import com.brabevio.adblockvip.app.service.dns.DohClient;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class DnsServiceModule_ProvideDohClientFactory implements Provider<DohClient> {
  private final Provider<OkHttpClient> clientProvider;

  private DnsServiceModule_ProvideDohClientFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public DohClient get() {
    // A new DohClient is made on every get, wrapping whichever client the Provider returns.
    return provideDohClient(clientProvider.get());
  }

  public static DnsServiceModule_ProvideDohClientFactory create(
      Provider<OkHttpClient> clientProvider) {
    return new DnsServiceModule_ProvideDohClientFactory(clientProvider);
  }

  public static DohClient provideDohClient(OkHttpClient client) {
    // The module result is checked for null, so a null fails here with an exception instead of
    // being injected.
    return Preconditions.checkNotNullFromProvides(DnsServiceModule.INSTANCE.provideDohClient(client));
  }
}
