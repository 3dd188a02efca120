/*
 * Provides the application Context binding: get() resolves an input Context from its provider and
 * runs it through NetworkModule.provideAppContext, whose result becomes the injected value.
 */
package com.brabevio.adblockvip.app.di;

import android.content.Context;

import dagger.internal.Provider;

import dagger.internal.Preconditions;

public final class NetworkModule_ProvideAppContextFactory implements Provider<Context> {
  private final Provider<Context> contextProvider;

  private NetworkModule_ProvideAppContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideAppContext(contextProvider.get());
  }

  public static NetworkModule_ProvideAppContextFactory create(Provider<Context> contextProvider) {
    return new NetworkModule_ProvideAppContextFactory(contextProvider);
  }

  public static Context provideAppContext(Context context) {
    Context appContext = NetworkModule.INSTANCE.provideAppContext(context);
    // Fails with a NullPointerException instead of handing out a null Context when the module
    // method returns null.
    Preconditions.checkNotNullFromProvides(appContext);
    return appContext;
  }
}
