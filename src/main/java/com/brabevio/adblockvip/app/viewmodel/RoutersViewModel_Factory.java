/*
 * Builds RoutersViewModel objects from one ad-block repository provider: create stores it unread,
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
public final class RoutersViewModel_Factory implements Provider<RoutersViewModel> {
  private final Provider<AdBlockRepository> repositoryProvider;

  private RoutersViewModel_Factory(Provider<AdBlockRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RoutersViewModel get() {
    // A new view model on every call, never a cached one.
    return newInstance(repositoryProvider.get());
  }

  public static RoutersViewModel_Factory create(Provider<AdBlockRepository> repositoryProvider) {
    return new RoutersViewModel_Factory(repositoryProvider);
  }

  public static RoutersViewModel newInstance(AdBlockRepository repository) {
    return new RoutersViewModel(repository);
  }
}
