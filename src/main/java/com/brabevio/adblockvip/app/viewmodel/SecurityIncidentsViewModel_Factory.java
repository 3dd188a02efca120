/*
 * Builds SecurityIncidentsViewModel objects from one ad-block repository provider: create stores
 * it unread, and each get reads it and passes the value to newInstance, which calls the
 * constructor.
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
public final class SecurityIncidentsViewModel_Factory implements Provider<SecurityIncidentsViewModel> {
  private final Provider<AdBlockRepository> repositoryProvider;

  private SecurityIncidentsViewModel_Factory(Provider<AdBlockRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SecurityIncidentsViewModel get() {
    // Each call builds a separate view model from whatever the provider returns at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static SecurityIncidentsViewModel_Factory create(
      Provider<AdBlockRepository> repositoryProvider) {
    return new SecurityIncidentsViewModel_Factory(repositoryProvider);
  }

  public static SecurityIncidentsViewModel newInstance(AdBlockRepository repository) {
    return new SecurityIncidentsViewModel(repository);
  }
}
