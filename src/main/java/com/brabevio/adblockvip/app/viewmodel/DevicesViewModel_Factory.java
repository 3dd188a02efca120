/*
 * Builds DevicesViewModel instances for Hilt. The factory keeps a repository provider and a cache
 * provider. Each get() resolves both at call time and passes them to newInstance, which calls the
 * constructor.
 */
package com.brabevio.adblockvip.app.viewmodel;

import com.brabevio.adblockvip.app.data.local.CacheRepository;
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository;

import dagger.internal.Provider;

public final class DevicesViewModel_Factory implements Provider<DevicesViewModel> {
  private final Provider<AdBlockRepository> repositoryProvider;

  private final Provider<CacheRepository> cacheProvider;

  /**
   * Private, so instances come only from create.
   */
  private DevicesViewModel_Factory(Provider<AdBlockRepository> repositoryProvider,
      Provider<CacheRepository> cacheProvider) {
    this.repositoryProvider = repositoryProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public DevicesViewModel get() {
    // The repository is resolved before the cache; if it throws, the cache provider is never
    // called.
    return newInstance(repositoryProvider.get(), cacheProvider.get());
  }

  public static DevicesViewModel_Factory create(Provider<AdBlockRepository> repositoryProvider,
      Provider<CacheRepository> cacheProvider) {
    return new DevicesViewModel_Factory(repositoryProvider, cacheProvider);
  }

  /**
   * Direct path for callers already holding both dependencies, skipping the providers.
   */
  public static DevicesViewModel newInstance(AdBlockRepository repository, CacheRepository cache) {
    return new DevicesViewModel(repository, cache);
  }
}
