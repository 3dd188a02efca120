/*
 * Builds DnsServiceViewModel instances for Hilt. The factory holds four providers: context, DNS
 * service controller, DNS service store and ad-block repository. Each get() resolves all four at
 * that moment and passes them through newInstance to the constructor in that order. create is the
 * only public way to build the factory.
 */
package com.brabevio.adblockvip.app.viewmodel;

import android.content.Context;

import com.brabevio.adblockvip.app.data.repository.AdBlockRepository;
import com.brabevio.adblockvip.app.service.DnsServiceController;
import com.brabevio.adblockvip.app.service.DnsServiceStore;

import dagger.internal.Provider;

public final class DnsServiceViewModel_Factory implements Provider<DnsServiceViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<DnsServiceController> controllerProvider;

  private final Provider<DnsServiceStore> storeProvider;

  private final Provider<AdBlockRepository> repositoryProvider;

  /**
   * Parameter types are all distinct, so a misordered argument is a compile error.
   */
  private DnsServiceViewModel_Factory(Provider<Context> contextProvider,
      Provider<DnsServiceController> controllerProvider, Provider<DnsServiceStore> storeProvider,
      Provider<AdBlockRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.controllerProvider = controllerProvider;
    this.storeProvider = storeProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DnsServiceViewModel get() {
    // Providers are called once each, left to right; a throwing provider stops creation before the
    // constructor runs.
    return newInstance(contextProvider.get(), controllerProvider.get(), storeProvider.get(), repositoryProvider.get());
  }

  public static DnsServiceViewModel_Factory create(Provider<Context> contextProvider,
      Provider<DnsServiceController> controllerProvider, Provider<DnsServiceStore> storeProvider,
      Provider<AdBlockRepository> repositoryProvider) {
    return new DnsServiceViewModel_Factory(contextProvider, controllerProvider, storeProvider, repositoryProvider);
  }

  /**
   * Skips the providers for callers that already hold resolved dependencies.
   */
  public static DnsServiceViewModel newInstance(Context context,
      DnsServiceController controller, DnsServiceStore store, AdBlockRepository repository) {
    return new DnsServiceViewModel(context, controller, store, repository);
  }
}
