/*
 * Builds an AdBlockRepository from ten dependencies for Dagger: several API clients, an HTML
 * scraper, a cookie jar, the session store, the local cache and a Json instance. create stores one
 * provider per dependency. Each get resolves all ten and passes them to newInstance, which calls
 * the constructor. The order of arguments is the only link between provider and constructor
 * parameter, so changing the constructor means changing the fields, create, get and newInstance
 * together.
 */
package com.brabevio.adblockvip.app.data.repository;

import com.brabevio.adblockvip.app.data.api.AdBlockApi;
import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar;
import com.brabevio.adblockvip.app.data.api.DeviceApi;
import com.brabevio.adblockvip.app.data.api.HtmlScraper;
import com.brabevio.adblockvip.app.data.api.MeApi;
import com.brabevio.adblockvip.app.data.api.RootApi;
import com.brabevio.adblockvip.app.data.api.RoutersApi;
import com.brabevio.adblockvip.app.data.local.CacheRepository;
import com.brabevio.adblockvip.app.dataprefs.SessionStore;

import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class AdBlockRepository_Factory implements Provider<AdBlockRepository> {
  /**
   * Each field holds its provider unresolved until get runs, so a dependency is looked up only
   * when a repository is built.
   */
  private final Provider<AdBlockApi> apiProvider;

  private final Provider<DeviceApi> deviceApiProvider;

  private final Provider<RoutersApi> routersApiProvider;

  private final Provider<MeApi> meApiProvider;

  private final Provider<RootApi> rootApiProvider;

  private final Provider<HtmlScraper> scraperProvider;

  private final Provider<AdBlockCookieJar> cookieJarProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<CacheRepository> cacheProvider;

  private final Provider<Json> jsonProvider;

  /**
   * Private, so create is the only way to build one; it stores the providers without calling them.
   */
  private AdBlockRepository_Factory(Provider<AdBlockApi> apiProvider,
      Provider<DeviceApi> deviceApiProvider, Provider<RoutersApi> routersApiProvider,
      Provider<MeApi> meApiProvider, Provider<RootApi> rootApiProvider,
      Provider<HtmlScraper> scraperProvider, Provider<AdBlockCookieJar> cookieJarProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<CacheRepository> cacheProvider,
      Provider<Json> jsonProvider) {
    this.apiProvider = apiProvider;
    this.deviceApiProvider = deviceApiProvider;
    this.routersApiProvider = routersApiProvider;
    this.meApiProvider = meApiProvider;
    this.rootApiProvider = rootApiProvider;
    this.scraperProvider = scraperProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.cacheProvider = cacheProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public AdBlockRepository get() {
    // Every call asks each provider again and builds a new repository, and this class keeps no
    // instance. Whether a dependency is shared depends on its own provider. Arguments must line up
    // one for one with newInstance's parameters.
    return newInstance(apiProvider.get(), deviceApiProvider.get(), routersApiProvider.get(), meApiProvider.get(), rootApiProvider.get(), scraperProvider.get(), cookieJarProvider.get(), sessionStoreProvider.get(), cacheProvider.get(), jsonProvider.get());
  }

  public static AdBlockRepository_Factory create(Provider<AdBlockApi> apiProvider,
      Provider<DeviceApi> deviceApiProvider, Provider<RoutersApi> routersApiProvider,
      Provider<MeApi> meApiProvider, Provider<RootApi> rootApiProvider,
      Provider<HtmlScraper> scraperProvider, Provider<AdBlockCookieJar> cookieJarProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<CacheRepository> cacheProvider,
      Provider<Json> jsonProvider) {
    return new AdBlockRepository_Factory(apiProvider, deviceApiProvider, routersApiProvider, meApiProvider, rootApiProvider, scraperProvider, cookieJarProvider, sessionStoreProvider, cacheProvider, jsonProvider);
  }

  /**
   * Lets code that already has the dependencies build a repository without providers; the
   * parameter order matches the constructor's exactly.
   */
  public static AdBlockRepository newInstance(AdBlockApi api, DeviceApi deviceApi,
      RoutersApi routersApi, MeApi meApi, RootApi rootApi, HtmlScraper scraper,
      AdBlockCookieJar cookieJar, SessionStore sessionStore, CacheRepository cache, Json json) {
    return new AdBlockRepository(api, deviceApi, routersApi, meApi, rootApi, scraper, cookieJar, sessionStore, cache, json);
  }
}
