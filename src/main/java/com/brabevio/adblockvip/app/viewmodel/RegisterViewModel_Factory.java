/*
 * Builds RegisterViewModel objects from an auth repository provider and a sign-in facade provider:
 * create stores both unread, and each get reads them, auth first, and passes the values to
 * newInstance, which runs the constructor.
 */
package com.brabevio.adblockvip.app.viewmodel;

import com.brabevio.adblockvip.app.data.auth.GoogleSignInFacade;
import com.brabevio.adblockvip.app.data.repository.AuthRepository;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RegisterViewModel_Factory implements Provider<RegisterViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<GoogleSignInFacade> googleSignInProvider;

  private RegisterViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<GoogleSignInFacade> googleSignInProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.googleSignInProvider = googleSignInProvider;
  }

  @Override
  public RegisterViewModel get() {
    // Each call makes a fresh view model; unlike the login factory, no ad-block repository is
    // taken.
    return newInstance(authRepositoryProvider.get(), googleSignInProvider.get());
  }

  public static RegisterViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<GoogleSignInFacade> googleSignInProvider) {
    return new RegisterViewModel_Factory(authRepositoryProvider, googleSignInProvider);
  }

  // Callers holding ready objects can build a view model here without any providers.
  public static RegisterViewModel newInstance(AuthRepository authRepository,
      GoogleSignInFacade googleSignIn) {
    return new RegisterViewModel(authRepository, googleSignIn);
  }
}
