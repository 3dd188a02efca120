/*
 * Builds NotificationsViewModel objects from one ad-block repository provider: create stores it
 * unread, and each get reads it and passes the value to newInstance, which calls the constructor.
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
public final class NotificationsViewModel_Factory implements Provider<NotificationsViewModel> {
  private final Provider<AdBlockRepository> repositoryProvider;

  private NotificationsViewModel_Factory(Provider<AdBlockRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // Each call makes a new view model; the repository is whatever the provider returns at that
    // moment.
    return newInstance(repositoryProvider.get());
  }

  public static NotificationsViewModel_Factory create(
      Provider<AdBlockRepository> repositoryProvider) {
    return new NotificationsViewModel_Factory(repositoryProvider);
  }

  public static NotificationsViewModel newInstance(AdBlockRepository repository) {
    return new NotificationsViewModel(repository);
  }
}
