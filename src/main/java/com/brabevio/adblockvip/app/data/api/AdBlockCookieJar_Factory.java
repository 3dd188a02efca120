/*
 * Builds an AdBlockCookieJar from a CookieVault. get() asks the injected provider for a vault on
 * each call, while newInstance accepts a vault the caller already holds.
 */
package com.brabevio.adblockvip.app.data.api;

import dagger.internal.Provider;

/**
 * Dagger factory for [AdBlockCookieJar].
 */
public final class AdBlockCookieJar_Factory implements Provider<AdBlockCookieJar> {
  private final Provider<CookieVault> vaultProvider;

  private AdBlockCookieJar_Factory(Provider<CookieVault> vaultProvider) {
    this.vaultProvider = vaultProvider;
  }

  @Override
  public AdBlockCookieJar get() {
    return newInstance(vaultProvider.get());
  }

  /**
   * create only stores the provider; no vault or jar is built until get() runs.
   */
  public static AdBlockCookieJar_Factory create(Provider<CookieVault> vaultProvider) {
    return new AdBlockCookieJar_Factory(vaultProvider);
  }

  public static AdBlockCookieJar newInstance(CookieVault vault) {
    return new AdBlockCookieJar(vault);
  }
}
