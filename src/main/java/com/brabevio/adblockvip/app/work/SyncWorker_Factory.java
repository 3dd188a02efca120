/*
 * Creates SyncWorker objects. It joins the runtime Context and WorkerParameters with a
 * CacheRepository, an AdBlockRepository, an AppUpdateRepository and an AdBlockCookieJar taken from
 * Dagger providers. create() stores the four providers, get() reads them and calls newInstance(),
 * and newInstance() runs the SyncWorker constructor.
 */
package com.brabevio.adblockvip.app.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar;
import com.brabevio.adblockvip.app.data.local.CacheRepository;
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository;
import com.brabevio.adblockvip.app.data.repository.AppUpdateRepository;

import dagger.internal.Provider;

public final class SyncWorker_Factory {
  private final Provider<CacheRepository> cacheRepositoryProvider;

  private final Provider<AdBlockRepository> repositoryProvider;

  private final Provider<AppUpdateRepository> appUpdateRepositoryProvider;

  private final Provider<AdBlockCookieJar> cookieJarProvider;

  private SyncWorker_Factory(Provider<CacheRepository> cacheRepositoryProvider,
      Provider<AdBlockRepository> repositoryProvider,
      Provider<AppUpdateRepository> appUpdateRepositoryProvider,
      Provider<AdBlockCookieJar> cookieJarProvider) {
    this.cacheRepositoryProvider = cacheRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.appUpdateRepositoryProvider = appUpdateRepositoryProvider;
    this.cookieJarProvider = cookieJarProvider;
  }

  public SyncWorker get(Context appContext, WorkerParameters params) {
    // All four providers are read on every call, in constructor order. As a result, each worker is
    // built from whatever its bindings return at that moment.
    return newInstance(appContext, params, cacheRepositoryProvider.get(), repositoryProvider.get(), appUpdateRepositoryProvider.get(), cookieJarProvider.get());
  }

  /**
   * Returns a new factory on every call, storing the providers without calling them.
   */
  public static SyncWorker_Factory create(Provider<CacheRepository> cacheRepositoryProvider,
      Provider<AdBlockRepository> repositoryProvider,
      Provider<AppUpdateRepository> appUpdateRepositoryProvider,
      Provider<AdBlockCookieJar> cookieJarProvider) {
    return new SyncWorker_Factory(cacheRepositoryProvider, repositoryProvider, appUpdateRepositoryProvider, cookieJarProvider);
  }

  /**
   * Builds the worker directly from ready objects without providers, which suits callers that
   * already hold the dependencies.
   */
  public static SyncWorker newInstance(Context appContext, WorkerParameters params,
      CacheRepository cacheRepository, AdBlockRepository repository,
      AppUpdateRepository appUpdateRepository, AdBlockCookieJar cookieJar) {
    return new SyncWorker(appContext, params, cacheRepository, repository, appUpdateRepository, cookieJar);
  }
}
