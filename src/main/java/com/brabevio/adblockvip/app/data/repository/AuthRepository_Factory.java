/*
 * Builds an AuthRepository from eight dependencies: the AdBlockApi and MeApi clients, the cookie
 * jar, the session store, a Context, the cache repository, the DNS service controller and the
 * Google sign-in facade. create only stores providers. get resolves all of them on each call and
 * hands them to newInstance, which calls the constructor. The order of arguments is what ties each
 * provider to its parameter, so all four places change together.
 */
package com.brabevio.adblockvip.app.data.repository;

import android.content.Context;

import com.brabevio.adblockvip.app.data.api.AdBlockApi;
import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar;
import com.brabevio.adblockvip.app.data.api.MeApi;
import com.brabevio.adblockvip.app.data.auth.GoogleSignInFacade;
import com.brabevio.adblockvip.app.data.local.CacheRepository;
import com.brabevio.adblockvip.app.dataprefs.SessionStore;
import com.brabevio.adblockvip.app.service.DnsServiceController;

import dagger.internal.Provider;

public final class AuthRepository_Factory implements Provider<AuthRepository> {
  /**
   * Each provider stays unresolved until get, so building this factory does not create any
   * dependency.
   */
  private final Provider<AdBlockApi> apiProvider;

  private final Provider<MeApi> meApiProvider;

  private final Provider<AdBlockCookieJar> cookieJarProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CacheRepository> cacheRepositoryProvider;

  private final Provider<DnsServiceController> dnsServiceControllerProvider;

  private final Provider<GoogleSignInFacade> googleSignInProvider;

  /**
   * Kept private so instances come only through create.
   */
  private AuthRepository_Factory(Provider<AdBlockApi> apiProvider,
      Provider<MeApi> meApiProvider, Provider<AdBlockCookieJar> cookieJarProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<Context> contextProvider,
      Provider<CacheRepository> cacheRepositoryProvider,
      Provider<DnsServiceController> dnsServiceControllerProvider,
      Provider<GoogleSignInFacade> googleSignInProvider) {
    this.apiProvider = apiProvider;
    this.meApiProvider = meApiProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.contextProvider = contextProvider;
    this.cacheRepositoryProvider = cacheRepositoryProvider;
    this.dnsServiceControllerProvider = dnsServiceControllerProvider;
    this.googleSignInProvider = googleSignInProvider;
  }

  @Override
  public AuthRepository get() {
    // Resolves all eight providers on every call and returns a new repository. Any sharing of the
    // controller, cache or session store comes from their own providers, not from this class.
    return newInstance(apiProvider.get(), meApiProvider.get(), cookieJarProvider.get(), sessionStoreProvider.get(), contextProvider.get(), cacheRepositoryProvider.get(), dnsServiceControllerProvider.get(), googleSignInProvider.get());
  }

  public static AuthRepository_Factory create(Provider<AdBlockApi> apiProvider,
      Provider<MeApi> meApiProvider, Provider<AdBlockCookieJar> cookieJarProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<Context> contextProvider,
      Provider<CacheRepository> cacheRepositoryProvider,
      Provider<DnsServiceController> dnsServiceControllerProvider,
      Provider<GoogleSignInFacade> googleSignInProvider) {
    return new AuthRepository_Factory(apiProvider, meApiProvider, cookieJarProvider, sessionStoreProvider, contextProvider, cacheRepositoryProvider, dnsServiceControllerProvider, googleSignInProvider);
  }

  /**
   * Builds the repository directly from resolved dependencies; the positional order must match
   * AuthRepository's constructor, or values of matching types could be swapped silently.
   */
  public static AuthRepository newInstance(AdBlockApi api, MeApi meApi,
      AdBlockCookieJar cookieJar, SessionStore sessionStore, Context context,
      CacheRepository cacheRepository, DnsServiceController dnsServiceController,
      GoogleSignInFacade googleSignIn) {
    return new AuthRepository(api, meApi, cookieJar, sessionStore, context, cacheRepository, dnsServiceController, googleSignIn);
  }
}
