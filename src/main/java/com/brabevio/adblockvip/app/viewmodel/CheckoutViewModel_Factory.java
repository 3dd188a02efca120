/*
 * Supplies CheckoutViewModel instances to Hilt. get() reads the cookie jar from its one provider
 * at call time and hands it to newInstance, which calls the injected constructor.
 */
package com.brabevio.adblockvip.app.viewmodel;

import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar;

import dagger.internal.Provider;

public final class CheckoutViewModel_Factory implements Provider<CheckoutViewModel> {
  private final Provider<AdBlockCookieJar> cookieJarProvider;

  private CheckoutViewModel_Factory(Provider<AdBlockCookieJar> cookieJarProvider) {
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public CheckoutViewModel get() {
    return newInstance(cookieJarProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to wrap a provider.
   */
  public static CheckoutViewModel_Factory create(Provider<AdBlockCookieJar> cookieJarProvider) {
    return new CheckoutViewModel_Factory(cookieJarProvider);
  }

  public static CheckoutViewModel newInstance(AdBlockCookieJar cookieJar) {
    return new CheckoutViewModel(cookieJar);
  }
}
