/*
 * Supplies GoogleSignInFacade instances for Dagger. get() pulls a Context from the wrapped
 * provider and builds a new facade on every call, so nothing is cached here. newInstance builds
 * one directly from a Context the caller already has.
 */
package com.brabevio.adblockvip.app.data.auth;

import android.content.Context;

import dagger.internal.Provider;

public final class GoogleSignInFacade_Factory implements Provider<GoogleSignInFacade> {
  private final Provider<Context> contextProvider;

  private GoogleSignInFacade_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleSignInFacade get() {
    return newInstance(contextProvider.get());
  }

  public static GoogleSignInFacade_Factory create(Provider<Context> contextProvider) {
    return new GoogleSignInFacade_Factory(contextProvider);
  }

  public static GoogleSignInFacade newInstance(Context context) {
    return new GoogleSignInFacade(context);
  }
}
