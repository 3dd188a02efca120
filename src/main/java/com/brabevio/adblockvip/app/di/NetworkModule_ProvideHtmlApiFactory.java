/*
 * Supplies the HtmlApi binding: get() resolves Retrofit from its provider and delegates to
 * NetworkModule.provideHtmlApi to create the interface instance.
 */
package com.brabevio.adblockvip.app.di;

import com.brabevio.adblockvip.app.data.api.HtmlApi;

import dagger.internal.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideHtmlApiFactory implements Provider<HtmlApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideHtmlApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HtmlApi get() {
    return provideHtmlApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideHtmlApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideHtmlApiFactory(retrofitProvider);
  }

  public static HtmlApi provideHtmlApi(Retrofit retrofit) {
    HtmlApi api = NetworkModule.INSTANCE.provideHtmlApi(retrofit);
    // A null result from the module method is turned into a NullPointerException before it can be
    // injected.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
