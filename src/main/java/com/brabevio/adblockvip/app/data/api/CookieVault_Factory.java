/*
 * Creates a CookieVault from a Context that is taken from the provider at each get(), so the
 * context is resolved only when a vault is actually built, not when the factory is created.
 */
package com.brabevio.adblockvip.app.data.api;

import android.content.Context;

import dagger.internal.Provider;

/**
 * Dagger factory for [CookieVault]. Injects the [Context] the vault is
 * built from.
 */
public final class CookieVault_Factory implements Provider<CookieVault> {
  private final Provider<Context> contextProvider;

  private CookieVault_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CookieVault get() {
    return newInstance(contextProvider.get());
  }

  public static CookieVault_Factory create(Provider<Context> contextProvider) {
    return new CookieVault_Factory(contextProvider);
  }

  /**
   * Lets callers that already hold a Context build a vault without going through a provider.
   */
  public static CookieVault newInstance(Context context) {
    return new CookieVault(context);
  }
}
