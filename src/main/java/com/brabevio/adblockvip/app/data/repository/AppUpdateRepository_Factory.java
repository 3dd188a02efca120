/*
 * Builds an AppUpdateRepository from an Android Context, the AdBlockApi, an AppUpdateStore and the
 * SessionStore. create keeps the four providers, get resolves each one on every call, and
 * newInstance passes them to the constructor in the same order.
 */
package com.brabevio.adblockvip.app.data.repository;

import android.content.Context;

import com.brabevio.adblockvip.app.data.api.AdBlockApi;
import com.brabevio.adblockvip.app.dataprefs.AppUpdateStore;
import com.brabevio.adblockvip.app.dataprefs.SessionStore;

import dagger.internal.Provider;

public final class AppUpdateRepository_Factory implements Provider<AppUpdateRepository> {
  /**
   * None of these providers is called until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AdBlockApi> apiProvider;

  private final Provider<AppUpdateStore> storeProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private AppUpdateRepository_Factory(Provider<Context> contextProvider,
      Provider<AdBlockApi> apiProvider, Provider<AppUpdateStore> storeProvider,
      Provider<SessionStore> sessionStoreProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.storeProvider = storeProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public AppUpdateRepository get() {
    // A new repository comes out of every call; this class caches none.
    return newInstance(contextProvider.get(), apiProvider.get(), storeProvider.get(), sessionStoreProvider.get());
  }

  public static AppUpdateRepository_Factory create(Provider<Context> contextProvider,
      Provider<AdBlockApi> apiProvider, Provider<AppUpdateStore> storeProvider,
      Provider<SessionStore> sessionStoreProvider) {
    return new AppUpdateRepository_Factory(contextProvider, apiProvider, storeProvider, sessionStoreProvider);
  }

  /**
   * Parameter order must match the constructor, as get relies on this method to build the object.
   */
  public static AppUpdateRepository newInstance(Context context, AdBlockApi api,
      AppUpdateStore store, SessionStore sessionStore) {
    return new AppUpdateRepository(context, api, store, sessionStore);
  }
}
