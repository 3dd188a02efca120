/*
 * Provides the MeApi binding: get() resolves a Retrofit instance from its provider and passes it
 * to NetworkModule.provideMeApi, which creates the API object.
 */
package com.brabevio.adblockvip.app.di;

import com.brabevio.adblockvip.app.data.api.MeApi;

import dagger.internal.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideMeApiFactory implements Provider<MeApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideMeApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MeApi get() {
    return provideMeApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideMeApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideMeApiFactory(retrofitProvider);
  }

  public static MeApi provideMeApi(Retrofit retrofit) {
    MeApi api = NetworkModule.INSTANCE.provideMeApi(retrofit);
    // A null MeApi from the module throws a NullPointerException here instead of being injected.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
