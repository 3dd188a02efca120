/*
 * Dagger provider for DnsServiceController. It keeps five dependency Providers, and on each get it
 * pulls one value from each and passes them to the controller's constructor. The static create and
 * newInstance methods let the generated component either wrap the Providers or pass ready values
 * directly.
 */
package com.brabevio.adblockvip.app.service;

import android.content.Context;

import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar;

import dagger.internal.Provider;

public final class DnsServiceController_Factory implements Provider<DnsServiceController> {
  private final Provider<Context> contextProvider;

  private final Provider<DnsServiceStore> storeProvider;

  private final Provider<AdBlockCookieJar> cookieJarProvider;

  private final Provider<DnsQueryStats> statsProvider;

  private final Provider<DohClientFactory> clientFactoryProvider;

  private DnsServiceController_Factory(Provider<Context> contextProvider,
      Provider<DnsServiceStore> storeProvider, Provider<AdBlockCookieJar> cookieJarProvider,
      Provider<DnsQueryStats> statsProvider, Provider<DohClientFactory> clientFactoryProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.statsProvider = statsProvider;
    this.clientFactoryProvider = clientFactoryProvider;
  }

  @Override
  public DnsServiceController get() {
    // Each get asks all five Providers in the order context, store, cookie jar, stats, client
    // factory. Whether the result is a new controller or a shared one depends on the scope given
    // to this binding, not on this class.
    return newInstance(contextProvider.get(), storeProvider.get(), cookieJarProvider.get(), statsProvider.get(), clientFactoryProvider.get());
  }

  public static DnsServiceController_Factory create(Provider<Context> contextProvider,
      Provider<DnsServiceStore> storeProvider, Provider<AdBlockCookieJar> cookieJarProvider,
      Provider<DnsQueryStats> statsProvider, Provider<DohClientFactory> clientFactoryProvider) {
    return new DnsServiceController_Factory(contextProvider, storeProvider, cookieJarProvider, statsProvider, clientFactoryProvider);
  }

  /**
   * The argument order must match the DnsServiceController constructor exactly. Adding or
   * reordering a constructor parameter means updating this method, get and create together.
   */
  public static DnsServiceController newInstance(Context context, DnsServiceStore store,
      AdBlockCookieJar cookieJar, DnsQueryStats stats, DohClientFactory clientFactory) {
    return new DnsServiceController(context, store, cookieJar, stats, clientFactory);
  }
}
