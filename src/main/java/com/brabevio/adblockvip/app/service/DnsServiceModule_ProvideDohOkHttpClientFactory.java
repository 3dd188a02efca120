/*
 * Dagger provider for the DNS OkHttpClient, delegating to DnsServiceModule.provideDohOkHttpClient
 * with a null check.
 */
package com.brabevio.adblockvip.app.service;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class DnsServiceModule_ProvideDohOkHttpClientFactory implements Provider<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideDohOkHttpClient();
  }

  public static DnsServiceModule_ProvideDohOkHttpClientFactory create() {
    // The factory has no state, so one lazily created instance is shared by all callers.
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideDohOkHttpClient() {
    // Each call builds a fresh client with the four-second limits. Any sharing has to come from
    // the binding's scope.
    return Preconditions.checkNotNullFromProvides(DnsServiceModule.INSTANCE.provideDohOkHttpClient());
  }

  public static final class InstanceHolder {
    static final DnsServiceModule_ProvideDohOkHttpClientFactory INSTANCE = new DnsServiceModule_ProvideDohOkHttpClientFactory();

    private InstanceHolder() {
    }
  }
}
