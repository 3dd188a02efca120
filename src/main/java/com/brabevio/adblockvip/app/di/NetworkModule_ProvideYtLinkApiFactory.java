/*
 * Supplies the YtLinkApi binding: get() resolves a Retrofit instance from its provider and hands
 * it to NetworkModule.provideYtLinkApi, which builds the API object.
 */
package com.brabevio.adblockvip.app.di;

import com.brabevio.adblockvip.app.data.api.YtLinkApi;

import dagger.internal.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideYtLinkApiFactory implements Provider<YtLinkApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideYtLinkApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public YtLinkApi get() {
    return provideYtLinkApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideYtLinkApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideYtLinkApiFactory(retrofitProvider);
  }

  public static YtLinkApi provideYtLinkApi(Retrofit retrofit) {
    YtLinkApi api = NetworkModule.INSTANCE.provideYtLinkApi(retrofit);
    // If the module returns null, this throws a NullPointerException so no null YtLinkApi reaches
    // an injection site.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
