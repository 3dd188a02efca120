/*
 * Builds CsrfInterceptor instances around an AdBlockCookieJar. get() asks the provider for the jar
 * at call time, so whether the interceptors share one jar depends on how that provider is scoped.
 */
package com.brabevio.adblockvip.app.data.api;

import dagger.internal.Provider;

/**
 * Dagger factory for [CsrfInterceptor], which is built from the shared
 * [AdBlockCookieJar].
 */
public final class CsrfInterceptor_Factory implements Provider<CsrfInterceptor> {
  private final Provider<AdBlockCookieJar> cookieJarProvider;

  private CsrfInterceptor_Factory(Provider<AdBlockCookieJar> cookieJarProvider) {
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public CsrfInterceptor get() {
    return newInstance(cookieJarProvider.get());
  }

  /**
   * Stores the provider only; no jar is requested until get() runs.
   */
  public static CsrfInterceptor_Factory create(Provider<AdBlockCookieJar> cookieJarProvider) {
    return new CsrfInterceptor_Factory(cookieJarProvider);
  }

  public static CsrfInterceptor newInstance(AdBlockCookieJar cookieJar) {
    return new CsrfInterceptor(cookieJar);
  }
}
