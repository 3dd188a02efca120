/*
 * Produces the Retrofit binding by combining an OkHttpClient and a kotlinx Json instance, both
 * pulled from their providers in get() and passed to NetworkModule.provideRetrofit. The
 * Retrofit-taking factories in this package, such as the AdBlockApi and DeviceApi ones, turn its
 * output into API interfaces.
 */
package com.brabevio.adblockvip.app.di;

import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Provider<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Json> jsonProvider;

  private NetworkModule_ProvideRetrofitFactory(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider) {
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(clientProvider.get(), jsonProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider) {
    return new NetworkModule_ProvideRetrofitFactory(clientProvider, jsonProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient client, Json json) {
    Retrofit retrofit = NetworkModule.INSTANCE.provideRetrofit(client, json);
    // A null Retrofit from the module fails fast with a NullPointerException.
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
