/*
 * Creates NotificationsWorker objects. It combines the Context and WorkerParameters that arrive at
 * run time with a MeApi and an AdBlockCookieJar taken from Dagger providers.
 */
package com.brabevio.adblockvip.app.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar;
import com.brabevio.adblockvip.app.data.api.MeApi;

import dagger.internal.Provider;

public final class NotificationsWorker_Factory {
  private final Provider<MeApi> apiProvider;

  private final Provider<AdBlockCookieJar> cookieJarProvider;

  private NotificationsWorker_Factory(Provider<MeApi> apiProvider,
      Provider<AdBlockCookieJar> cookieJarProvider) {
    this.apiProvider = apiProvider;
    this.cookieJarProvider = cookieJarProvider;
  }

  public NotificationsWorker get(Context appContext, WorkerParameters params) {
    // Both providers are read on each call, so every worker receives whatever its bindings supply
    // at that moment. The argument order follows the NotificationsWorker constructor.
    return newInstance(appContext, params, apiProvider.get(), cookieJarProvider.get());
  }

  public static NotificationsWorker_Factory create(Provider<MeApi> apiProvider,
      Provider<AdBlockCookieJar> cookieJarProvider) {
    return new NotificationsWorker_Factory(apiProvider, cookieJarProvider);
  }

  /**
   * Builds the worker from ready objects without going through any providers.
   */
  public static NotificationsWorker newInstance(Context appContext, WorkerParameters params,
      MeApi api, AdBlockCookieJar cookieJar) {
    return new NotificationsWorker(appContext, params, api, cookieJar);
  }
}
