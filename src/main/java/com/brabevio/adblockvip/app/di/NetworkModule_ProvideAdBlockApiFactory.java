/*
 * Supplies the AdBlockApi binding: get() resolves a Retrofit instance from its provider and
 * delegates to NetworkModule.provideAdBlockApi, which turns it into the API object.
 */
package com.brabevio.adblockvip.app.di;

import com.brabevio.adblockvip.app.data.api.AdBlockApi;

import dagger.internal.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAdBlockApiFactory implements Provider<AdBlockApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideAdBlockApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AdBlockApi get() {
    return provideAdBlockApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideAdBlockApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAdBlockApiFactory(retrofitProvider);
  }

  public static AdBlockApi provideAdBlockApi(Retrofit retrofit) {
    AdBlockApi api = NetworkModule.INSTANCE.provideAdBlockApi(retrofit);
    // If the module method returns null, this throws a NullPointerException, so a null AdBlockApi
    // is never injected.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
