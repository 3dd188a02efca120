/*
 * Creates SecurityIncidentsWorker objects. It merges the runtime Context and WorkerParameters with
 * a MeApi, an AdBlockCookieJar and a SessionStore drawn from Dagger providers.
 */
package com.brabevio.adblockvip.app.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar;
import com.brabevio.adblockvip.app.data.api.MeApi;
import com.brabevio.adblockvip.app.dataprefs.SessionStore;

import dagger.internal.Provider;

public final class SecurityIncidentsWorker_Factory {
  private final Provider<MeApi> apiProvider;

  private final Provider<AdBlockCookieJar> cookieJarProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private SecurityIncidentsWorker_Factory(Provider<MeApi> apiProvider,
      Provider<AdBlockCookieJar> cookieJarProvider,
      Provider<SessionStore> sessionStoreProvider) {
    this.apiProvider = apiProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  public SecurityIncidentsWorker get(Context appContext, WorkerParameters params) {
    // The three providers are read on every call, so each worker gets values from its bindings at
    // creation time.
    return newInstance(appContext, params, apiProvider.get(), cookieJarProvider.get(), sessionStoreProvider.get());
  }

  /**
   * Returns a new factory each time, holding the providers without calling them.
   */
  public static SecurityIncidentsWorker_Factory create(Provider<MeApi> apiProvider,
      Provider<AdBlockCookieJar> cookieJarProvider,
      Provider<SessionStore> sessionStoreProvider) {
    return new SecurityIncidentsWorker_Factory(apiProvider, cookieJarProvider, sessionStoreProvider);
  }

  /**
   * Builds the worker from ready objects with no providers. The argument order must match the
   * SecurityIncidentsWorker constructor.
   */
  public static SecurityIncidentsWorker newInstance(Context appContext, WorkerParameters params,
      MeApi api, AdBlockCookieJar cookieJar, SessionStore sessionStore) {
    return new SecurityIncidentsWorker(appContext, params, api, cookieJar, sessionStore);
  }
}
