/*
 * Provides the DeviceApi binding: get() pulls a Retrofit instance from its provider and lets
 * NetworkModule.provideDeviceApi build the API object from it.
 */
package com.brabevio.adblockvip.app.di;

import com.brabevio.adblockvip.app.data.api.DeviceApi;

import dagger.internal.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideDeviceApiFactory implements Provider<DeviceApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideDeviceApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeviceApi get() {
    return provideDeviceApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideDeviceApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideDeviceApiFactory(retrofitProvider);
  }

  public static DeviceApi provideDeviceApi(Retrofit retrofit) {
    DeviceApi api = NetworkModule.INSTANCE.provideDeviceApi(retrofit);
    // Throws a NullPointerException when the module yields null, so callers of get() never receive
    // a null DeviceApi.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
