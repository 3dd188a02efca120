/*
 * Builds SettingsViewModel instances for Dagger. create() stores six providers. Each get() then
 * takes one value from every provider and passes them, in constructor order, to newInstance(),
 * which calls the SettingsViewModel constructor. Nothing is cached here, so each get() returns a
 * new view model. Whether its dependencies are shared depends on how their own providers are
 * scoped.
 */
package com.brabevio.adblockvip.app.viewmodel;

import com.brabevio.adblockvip.app.data.repository.AdBlockRepository;
import com.brabevio.adblockvip.app.data.repository.AuthRepository;
import com.brabevio.adblockvip.app.dataprefs.SessionStore;
import com.brabevio.adblockvip.app.dataprefs.ThemeStore;
import com.brabevio.adblockvip.app.service.DnsServiceController;
import com.brabevio.adblockvip.app.service.DnsServiceStore;

import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Provider<SettingsViewModel> {
  private final Provider<AdBlockRepository> repositoryProvider;

  private final Provider<ThemeStore> themeStoreProvider;

  private final Provider<DnsServiceStore> dnsStoreProvider;

  private final Provider<DnsServiceController> dnsControllerProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  /**
   * The constructor is private, so callers must go through create(). The providers are stored as
   * given and are not called until get().
   */
  private SettingsViewModel_Factory(Provider<AdBlockRepository> repositoryProvider,
      Provider<ThemeStore> themeStoreProvider, Provider<DnsServiceStore> dnsStoreProvider,
      Provider<DnsServiceController> dnsControllerProvider,
      Provider<SessionStore> sessionStoreProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.themeStoreProvider = themeStoreProvider;
    this.dnsStoreProvider = dnsStoreProvider;
    this.dnsControllerProvider = dnsControllerProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Provider values are read in the same order as the newInstance parameters. All six types
    // differ, so passing them in the wrong order fails to compile instead of silently wiring the
    // wrong objects.
    return newInstance(repositoryProvider.get(), themeStoreProvider.get(), dnsStoreProvider.get(), dnsControllerProvider.get(), sessionStoreProvider.get(), authRepositoryProvider.get());
  }

  /**
   * Returns a new factory on every call and does not share instances the way the key-module
   * factories do.
   */
  public static SettingsViewModel_Factory create(
      Provider<AdBlockRepository> repositoryProvider,
      Provider<ThemeStore> themeStoreProvider, Provider<DnsServiceStore> dnsStoreProvider,
      Provider<DnsServiceController> dnsControllerProvider,
      Provider<SessionStore> sessionStoreProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new SettingsViewModel_Factory(repositoryProvider, themeStoreProvider, dnsStoreProvider, dnsControllerProvider, sessionStoreProvider, authRepositoryProvider);
  }

  /**
   * Builds a view model directly from ready objects without any providers, so other callers can
   * pass dependencies in by hand.
   */
  public static SettingsViewModel newInstance(AdBlockRepository repository, ThemeStore themeStore,
      DnsServiceStore dnsStore, DnsServiceController dnsController, SessionStore sessionStore,
      AuthRepository authRepository) {
    return new SettingsViewModel(repository, themeStore, dnsStore, dnsController, sessionStore, authRepository);
  }
}
