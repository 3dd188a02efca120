/*
 * Builds the AdBlockCookieJar binding from a CookieVault: get() resolves the vault from its
 * provider and passes it to NetworkModule.provideCookieJar. The jar receives whichever vault
 * instance that provider returns.
 */
package com.brabevio.adblockvip.app.di;

import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar;
import com.brabevio.adblockvip.app.data.api.CookieVault;

import dagger.internal.Provider;

import dagger.internal.Preconditions;

public final class NetworkModule_ProvideCookieJarFactory implements Provider<AdBlockCookieJar> {
  private final Provider<CookieVault> vaultProvider;

  private NetworkModule_ProvideCookieJarFactory(Provider<CookieVault> vaultProvider) {
    this.vaultProvider = vaultProvider;
  }

  @Override
  public AdBlockCookieJar get() {
    return provideCookieJar(vaultProvider.get());
  }

  public static NetworkModule_ProvideCookieJarFactory create(Provider<CookieVault> vaultProvider) {
    return new NetworkModule_ProvideCookieJarFactory(vaultProvider);
  }

  public static AdBlockCookieJar provideCookieJar(CookieVault vault) {
    AdBlockCookieJar jar = NetworkModule.INSTANCE.provideCookieJar(vault);
    // A null jar from the module stops injection here with a NullPointerException.
    Preconditions.checkNotNullFromProvides(jar);
    return jar;
  }
}
