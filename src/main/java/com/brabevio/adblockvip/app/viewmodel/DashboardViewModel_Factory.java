/*
 * Creates DashboardViewModel instances for Hilt from nine providers, covering the context, the
 * repositories, the session store and the DNS service pieces. The factory keeps only the providers
 * and resolves nothing up front. Each get() call asks every provider for a value at that moment
 * and passes them, in constructor order, to newInstance. create is the only public way to build
 * the factory, while newInstance lets callers supply already-resolved dependencies directly.
 */
package com.brabevio.adblockvip.app.viewmodel;

import android.content.Context;

import com.brabevio.adblockvip.app.data.local.CacheRepository;
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository;
import com.brabevio.adblockvip.app.data.repository.AppUpdateRepository;
import com.brabevio.adblockvip.app.data.repository.AuthRepository;
import com.brabevio.adblockvip.app.dataprefs.SessionStore;
import com.brabevio.adblockvip.app.service.DnsQueryStats;
import com.brabevio.adblockvip.app.service.DnsServiceController;
import com.brabevio.adblockvip.app.service.DnsServiceStore;

import dagger.internal.Provider;

/**
 * Implements Provider so the graph can use it wherever a DashboardViewModel is needed.
 */
public final class DashboardViewModel_Factory implements Provider<DashboardViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<AdBlockRepository> repositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<CacheRepository> cacheProvider;

  private final Provider<AppUpdateRepository> appUpdateProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<DnsServiceController> dnsServiceControllerProvider;

  private final Provider<DnsServiceStore> dnsStoreProvider;

  private final Provider<DnsQueryStats> dnsQueryStatsProvider;

  /**
   * Every parameter has a distinct type, so passing providers in the wrong order fails to compile
   * rather than miswiring.
   */
  private DashboardViewModel_Factory(Provider<Context> contextProvider,
      Provider<AdBlockRepository> repositoryProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<CacheRepository> cacheProvider,
      Provider<AppUpdateRepository> appUpdateProvider,
      Provider<SessionStore> sessionStoreProvider,
      Provider<DnsServiceController> dnsServiceControllerProvider,
      Provider<DnsServiceStore> dnsStoreProvider, Provider<DnsQueryStats> dnsQueryStatsProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.cacheProvider = cacheProvider;
    this.appUpdateProvider = appUpdateProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.dnsServiceControllerProvider = dnsServiceControllerProvider;
    this.dnsStoreProvider = dnsStoreProvider;
    this.dnsQueryStatsProvider = dnsQueryStatsProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Calls each of the nine providers exactly once per view model, left to right. If any provider
    // throws, the later ones are never called and no DashboardViewModel is built.
    return newInstance(contextProvider.get(), repositoryProvider.get(), authRepositoryProvider.get(), cacheProvider.get(), appUpdateProvider.get(), sessionStoreProvider.get(), dnsServiceControllerProvider.get(), dnsStoreProvider.get(), dnsQueryStatsProvider.get());
  }

  /**
   * Static entry point that wraps the nine providers; the private constructor forbids direct
   * construction.
   */
  public static DashboardViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AdBlockRepository> repositoryProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<CacheRepository> cacheProvider,
      Provider<AppUpdateRepository> appUpdateProvider,
      Provider<SessionStore> sessionStoreProvider,
      Provider<DnsServiceController> dnsServiceControllerProvider,
      Provider<DnsServiceStore> dnsStoreProvider, Provider<DnsQueryStats> dnsQueryStatsProvider) {
    return new DashboardViewModel_Factory(contextProvider, repositoryProvider, authRepositoryProvider, cacheProvider, appUpdateProvider, sessionStoreProvider, dnsServiceControllerProvider, dnsStoreProvider, dnsQueryStatsProvider);
  }

  /**
   * Takes resolved instances rather than providers and forwards them unchanged to the constructor,
   * in the same order.
   */
  public static DashboardViewModel newInstance(Context context, AdBlockRepository repository,
      AuthRepository authRepository, CacheRepository cache, AppUpdateRepository appUpdate,
      SessionStore sessionStore, DnsServiceController dnsServiceController,
      DnsServiceStore dnsStore, DnsQueryStats dnsQueryStats) {
    return new DashboardViewModel(context, repository, authRepository, cache, appUpdate, sessionStore, dnsServiceController, dnsStore, dnsQueryStats);
  }
}
