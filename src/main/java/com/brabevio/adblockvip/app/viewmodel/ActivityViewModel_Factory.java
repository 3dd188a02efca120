/*
 * Builds ActivityViewModel instances for Hilt. The factory holds three providers; each get()
 * resolves repository, cache and session store at that moment and passes them through newInstance
 * to the constructor.
 */
package com.brabevio.adblockvip.app.viewmodel;

import com.brabevio.adblockvip.app.data.local.CacheRepository;
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository;
import com.brabevio.adblockvip.app.dataprefs.SessionStore;

import dagger.internal.Provider;

public final class ActivityViewModel_Factory implements Provider<ActivityViewModel> {
  private final Provider<AdBlockRepository> repositoryProvider;

  private final Provider<CacheRepository> cacheProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  /**
   * Private, so create is the only way to build a factory from providers.
   */
  private ActivityViewModel_Factory(Provider<AdBlockRepository> repositoryProvider,
      Provider<CacheRepository> cacheProvider, Provider<SessionStore> sessionStoreProvider) {
    this.repositoryProvider = repositoryProvider;
    this.cacheProvider = cacheProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public ActivityViewModel get() {
    // Java evaluates the arguments left to right, so if any provider throws, no view model is
    // constructed.
    return newInstance(repositoryProvider.get(), cacheProvider.get(), sessionStoreProvider.get());
  }

  public static ActivityViewModel_Factory create(Provider<AdBlockRepository> repositoryProvider,
      Provider<CacheRepository> cacheProvider, Provider<SessionStore> sessionStoreProvider) {
    return new ActivityViewModel_Factory(repositoryProvider, cacheProvider, sessionStoreProvider);
  }

  /**
   * Lets callers that already hold the three dependencies skip the providers.
   */
  public static ActivityViewModel newInstance(AdBlockRepository repository, CacheRepository cache,
      SessionStore sessionStore) {
    return new ActivityViewModel(repository, cache, sessionStore);
  }
}
