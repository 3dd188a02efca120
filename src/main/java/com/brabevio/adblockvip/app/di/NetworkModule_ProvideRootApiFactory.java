/*
 * Supplies the RootApi binding: get() resolves Retrofit from its provider and delegates to
 * NetworkModule.provideRootApi, which creates the interface instance.
 */
package com.brabevio.adblockvip.app.di;

import com.brabevio.adblockvip.app.data.api.RootApi;

import dagger.internal.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRootApiFactory implements Provider<RootApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideRootApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RootApi get() {
    return provideRootApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideRootApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideRootApiFactory(retrofitProvider);
  }

  public static RootApi provideRootApi(Retrofit retrofit) {
    RootApi api = NetworkModule.INSTANCE.provideRootApi(retrofit);
    // Throws a NullPointerException if the module method yields null, so a null RootApi is never
    // injected.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
