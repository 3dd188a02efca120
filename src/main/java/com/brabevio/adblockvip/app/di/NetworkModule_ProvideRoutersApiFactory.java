/*
 * Provides the RoutersApi binding: each get() call pulls a Retrofit instance from its provider and
 * passes it to NetworkModule.provideRoutersApi to build the API object.
 */
package com.brabevio.adblockvip.app.di;

import com.brabevio.adblockvip.app.data.api.RoutersApi;

import dagger.internal.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRoutersApiFactory implements Provider<RoutersApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideRoutersApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RoutersApi get() {
    return provideRoutersApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideRoutersApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideRoutersApiFactory(retrofitProvider);
  }

  public static RoutersApi provideRoutersApi(Retrofit retrofit) {
    RoutersApi api = NetworkModule.INSTANCE.provideRoutersApi(retrofit);
    // A null RoutersApi from the module is rejected here with a NullPointerException instead of
    // being injected.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
