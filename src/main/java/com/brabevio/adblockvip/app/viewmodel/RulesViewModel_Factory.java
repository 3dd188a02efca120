/*
 * Builds RulesViewModel objects from one ad-block repository provider: create stores it unread,
 * and each get reads it and passes the value to newInstance, which calls the constructor.
 */
package com.brabevio.adblockvip.app.viewmodel;

import com.brabevio.adblockvip.app.data.repository.AdBlockRepository;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RulesViewModel_Factory implements Provider<RulesViewModel> {
  private final Provider<AdBlockRepository> repositoryProvider;

  private RulesViewModel_Factory(Provider<AdBlockRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RulesViewModel get() {
    // Every call yields a separate view model; nothing is cached.
    return newInstance(repositoryProvider.get());
  }

  public static RulesViewModel_Factory create(Provider<AdBlockRepository> repositoryProvider) {
    return new RulesViewModel_Factory(repositoryProvider);
  }

  public static RulesViewModel newInstance(AdBlockRepository repository) {
    return new RulesViewModel(repository);
  }
}
