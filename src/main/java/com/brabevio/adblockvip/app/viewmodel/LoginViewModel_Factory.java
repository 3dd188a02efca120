/*
 * Builds LoginViewModel objects from three providers: create only stores them, and each get call
 * asks every provider for a value, in the order auth repository, sign-in facade, ad-block
 * repository, then passes the values to newInstance, which calls the constructor. Callers that
 * already hold the three objects can call newInstance directly and skip the providers.
 */
package com.brabevio.adblockvip.app.viewmodel;

import com.brabevio.adblockvip.app.data.auth.GoogleSignInFacade;
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository;
import com.brabevio.adblockvip.app.data.repository.AuthRepository;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoginViewModel_Factory implements Provider<LoginViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<GoogleSignInFacade> googleSignInProvider;

  private final Provider<AdBlockRepository> repositoryProvider;

  private LoginViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<GoogleSignInFacade> googleSignInProvider,
      Provider<AdBlockRepository> repositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.googleSignInProvider = googleSignInProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // Nothing is cached, so two get calls build two separate view models, each from whatever the
    // providers return at that moment.
    return newInstance(authRepositoryProvider.get(), googleSignInProvider.get(), repositoryProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<GoogleSignInFacade> googleSignInProvider,
      Provider<AdBlockRepository> repositoryProvider) {
    // No provider is asked for a value here; that waits until get runs.
    return new LoginViewModel_Factory(authRepositoryProvider, googleSignInProvider, repositoryProvider);
  }

  public static LoginViewModel newInstance(AuthRepository authRepository,
      GoogleSignInFacade googleSignIn, AdBlockRepository repository) {
    return new LoginViewModel(authRepository, googleSignIn, repository);
  }
}
