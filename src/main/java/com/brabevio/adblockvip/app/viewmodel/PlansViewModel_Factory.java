/*
 * Builds PlansViewModel objects from two providers, a cache repository and an ad-block repository:
 * create stores both unread, and each get reads them, cache first, and passes the values to
 * newInstance, which runs the constructor.
 */
package com.brabevio.adblockvip.app.viewmodel;

import com.brabevio.adblockvip.app.data.local.CacheRepository;
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlansViewModel_Factory implements Provider<PlansViewModel> {
  private final Provider<CacheRepository> cacheProvider;

  private final Provider<AdBlockRepository> repositoryProvider;

  private PlansViewModel_Factory(Provider<CacheRepository> cacheProvider,
      Provider<AdBlockRepository> repositoryProvider) {
    this.cacheProvider = cacheProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PlansViewModel get() {
    // Argument order follows newInstance, cache then repository; the two parameter types differ,
    // so a swap would not compile.
    return newInstance(cacheProvider.get(), repositoryProvider.get());
  }

  public static PlansViewModel_Factory create(Provider<CacheRepository> cacheProvider,
      Provider<AdBlockRepository> repositoryProvider) {
    return new PlansViewModel_Factory(cacheProvider, repositoryProvider);
  }

  // Usable directly with ready objects, without going through any provider.
  public static PlansViewModel newInstance(CacheRepository cache, AdBlockRepository repository) {
    return new PlansViewModel(cache, repository);
  }
}
