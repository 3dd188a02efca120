/*
 * Builds WatchViewModel instances for Dagger. create() keeps four providers. Each get() reads one
 * value from each provider and hands them to newInstance(), which runs the WatchViewModel
 * constructor.
 */
package com.brabevio.adblockvip.app.viewmodel;

import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar;
import com.brabevio.adblockvip.app.data.api.YtLinkApi;

import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

public final class WatchViewModel_Factory implements Provider<WatchViewModel> {
  private final Provider<AdBlockCookieJar> cookieJarProvider;

  private final Provider<YtLinkApi> ytLinkApiProvider;

  private final Provider<OkHttpClient> okProvider;

  private final Provider<Json> jsonProvider;

  private WatchViewModel_Factory(Provider<AdBlockCookieJar> cookieJarProvider,
      Provider<YtLinkApi> ytLinkApiProvider, Provider<OkHttpClient> okProvider,
      Provider<Json> jsonProvider) {
    this.cookieJarProvider = cookieJarProvider;
    this.ytLinkApiProvider = ytLinkApiProvider;
    this.okProvider = okProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public WatchViewModel get() {
    // The providers are read on every call, so each get() returns a new view model. Whether the
    // cookie jar, HTTP client and Json instance are shared depends on their own bindings.
    return newInstance(cookieJarProvider.get(), ytLinkApiProvider.get(), okProvider.get(), jsonProvider.get());
  }

  public static WatchViewModel_Factory create(Provider<AdBlockCookieJar> cookieJarProvider,
      Provider<YtLinkApi> ytLinkApiProvider, Provider<OkHttpClient> okProvider,
      Provider<Json> jsonProvider) {
    return new WatchViewModel_Factory(cookieJarProvider, ytLinkApiProvider, okProvider, jsonProvider);
  }

  /**
   * Builds a view model from ready objects with no providers involved.
   */
  public static WatchViewModel newInstance(AdBlockCookieJar cookieJar, YtLinkApi ytLinkApi,
      OkHttpClient ok, Json json) {
    return new WatchViewModel(cookieJar, ytLinkApi, ok, json);
  }
}
