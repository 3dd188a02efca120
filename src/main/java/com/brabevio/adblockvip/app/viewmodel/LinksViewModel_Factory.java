/*
 * Builds LinksViewModel instances for Hilt. get() resolves the repository from its one provider at
 * call time and passes it through newInstance to the constructor.
 */
package com.brabevio.adblockvip.app.viewmodel;

import com.brabevio.adblockvip.app.data.repository.AdBlockRepository;

import dagger.internal.Provider;

public final class LinksViewModel_Factory implements Provider<LinksViewModel> {
  private final Provider<AdBlockRepository> repositoryProvider;

  private LinksViewModel_Factory(Provider<AdBlockRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LinksViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to wrap a provider.
   */
  public static LinksViewModel_Factory create(Provider<AdBlockRepository> repositoryProvider) {
    return new LinksViewModel_Factory(repositoryProvider);
  }

  public static LinksViewModel newInstance(AdBlockRepository repository) {
    return new LinksViewModel(repository);
  }
}
