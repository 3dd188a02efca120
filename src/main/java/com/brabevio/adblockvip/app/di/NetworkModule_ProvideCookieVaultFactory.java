/*
 * Supplies the CookieVault binding: get() resolves a Context from its provider and passes it to
 * NetworkModule.provideCookieVault. Each call reaches the module method again, so reuse depends on
 * scoping around this factory.
 */
package com.brabevio.adblockvip.app.di;

import android.content.Context;

import com.brabevio.adblockvip.app.data.api.CookieVault;

import dagger.internal.Provider;

import dagger.internal.Preconditions;

public final class NetworkModule_ProvideCookieVaultFactory implements Provider<CookieVault> {
  private final Provider<Context> contextProvider;

  private NetworkModule_ProvideCookieVaultFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CookieVault get() {
    return provideCookieVault(contextProvider.get());
  }

  public static NetworkModule_ProvideCookieVaultFactory create(Provider<Context> contextProvider) {
    return new NetworkModule_ProvideCookieVaultFactory(contextProvider);
  }

  public static CookieVault provideCookieVault(Context context) {
    CookieVault vault = NetworkModule.INSTANCE.provideCookieVault(context);
    // Rejects a null vault from the module with a NullPointerException instead of injecting it.
    Preconditions.checkNotNullFromProvides(vault);
    return vault;
  }
}
