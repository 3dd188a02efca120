/*
 * Builds CacheRepository instances on demand from thirteen providers: five cache DAOs, the HTML
 * scraper and HTML API, four network API interfaces, the cookie jar and the shared Json. Each
 * get() asks every provider for a value and passes the results to newInstance. Whether the DAOs,
 * APIs or Json are shared therefore depends only on how those providers behave, and this class
 * keeps no repository of its own. create() is the only way to obtain a factory because the
 * constructor is private. newInstance builds a repository from ready-made dependencies without any
 * providers.
 */
package com.brabevio.adblockvip.app.data.local;

import com.brabevio.adblockvip.app.data.api.AdBlockApi;
import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar;
import com.brabevio.adblockvip.app.data.api.DeviceApi;
import com.brabevio.adblockvip.app.data.api.HtmlApi;
import com.brabevio.adblockvip.app.data.api.HtmlScraper;
import com.brabevio.adblockvip.app.data.api.MeApi;
import com.brabevio.adblockvip.app.data.api.RootApi;
import com.brabevio.adblockvip.app.data.local.dao.DashboardSnapshotDao;
import com.brabevio.adblockvip.app.data.local.dao.DeviceDao;
import com.brabevio.adblockvip.app.data.local.dao.DeviceRuleDao;
import com.brabevio.adblockvip.app.data.local.dao.PlanDao;
import com.brabevio.adblockvip.app.data.local.dao.QueryLogDao;

import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class CacheRepository_Factory implements Provider<CacheRepository> {
  /**
   * There is one provider per CacheRepository constructor argument, held in the same order the
   * constructor takes them. None of them is called until get().
   */
  private final Provider<DeviceDao> deviceDaoProvider;

  private final Provider<QueryLogDao> queryLogDaoProvider;

  private final Provider<PlanDao> planDaoProvider;

  private final Provider<DeviceRuleDao> deviceRuleDaoProvider;

  private final Provider<DashboardSnapshotDao> dashboardSnapshotDaoProvider;

  private final Provider<HtmlScraper> scraperProvider;

  private final Provider<HtmlApi> htmlApiProvider;

  private final Provider<AdBlockApi> apiProvider;

  private final Provider<DeviceApi> deviceApiProvider;

  private final Provider<MeApi> meApiProvider;

  private final Provider<RootApi> rootApiProvider;

  private final Provider<AdBlockCookieJar> cookieJarProvider;

  private final Provider<Json> jsonProvider;

  /**
   * Private, so only create() builds a factory. It stores the providers without resolving any of
   * them.
   */
  private CacheRepository_Factory(Provider<DeviceDao> deviceDaoProvider,
      Provider<QueryLogDao> queryLogDaoProvider, Provider<PlanDao> planDaoProvider,
      Provider<DeviceRuleDao> deviceRuleDaoProvider,
      Provider<DashboardSnapshotDao> dashboardSnapshotDaoProvider,
      Provider<HtmlScraper> scraperProvider, Provider<HtmlApi> htmlApiProvider,
      Provider<AdBlockApi> apiProvider, Provider<DeviceApi> deviceApiProvider,
      Provider<MeApi> meApiProvider, Provider<RootApi> rootApiProvider,
      Provider<AdBlockCookieJar> cookieJarProvider, Provider<Json> jsonProvider) {
    this.deviceDaoProvider = deviceDaoProvider;
    this.queryLogDaoProvider = queryLogDaoProvider;
    this.planDaoProvider = planDaoProvider;
    this.deviceRuleDaoProvider = deviceRuleDaoProvider;
    this.dashboardSnapshotDaoProvider = dashboardSnapshotDaoProvider;
    this.scraperProvider = scraperProvider;
    this.htmlApiProvider = htmlApiProvider;
    this.apiProvider = apiProvider;
    this.deviceApiProvider = deviceApiProvider;
    this.meApiProvider = meApiProvider;
    this.rootApiProvider = rootApiProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public CacheRepository get() {
    // Resolves all thirteen providers in constructor order on every call, and each call constructs
    // a new CacheRepository, so two get() calls return two distinct objects.
    return newInstance(deviceDaoProvider.get(), queryLogDaoProvider.get(), planDaoProvider.get(), deviceRuleDaoProvider.get(), dashboardSnapshotDaoProvider.get(), scraperProvider.get(), htmlApiProvider.get(), apiProvider.get(), deviceApiProvider.get(), meApiProvider.get(), rootApiProvider.get(), cookieJarProvider.get(), jsonProvider.get());
  }

  public static CacheRepository_Factory create(Provider<DeviceDao> deviceDaoProvider,
      Provider<QueryLogDao> queryLogDaoProvider, Provider<PlanDao> planDaoProvider,
      Provider<DeviceRuleDao> deviceRuleDaoProvider,
      Provider<DashboardSnapshotDao> dashboardSnapshotDaoProvider,
      Provider<HtmlScraper> scraperProvider, Provider<HtmlApi> htmlApiProvider,
      Provider<AdBlockApi> apiProvider, Provider<DeviceApi> deviceApiProvider,
      Provider<MeApi> meApiProvider, Provider<RootApi> rootApiProvider,
      Provider<AdBlockCookieJar> cookieJarProvider, Provider<Json> jsonProvider) {
    // Does no null checks on the providers. A null provider fails only when get() tries to call
    // it.
    return new CacheRepository_Factory(deviceDaoProvider, queryLogDaoProvider, planDaoProvider, deviceRuleDaoProvider, dashboardSnapshotDaoProvider, scraperProvider, htmlApiProvider, apiProvider, deviceApiProvider, meApiProvider, rootApiProvider, cookieJarProvider, jsonProvider);
  }

  public static CacheRepository newInstance(DeviceDao deviceDao, QueryLogDao queryLogDao,
      PlanDao planDao, DeviceRuleDao deviceRuleDao, DashboardSnapshotDao dashboardSnapshotDao,
      HtmlScraper scraper, HtmlApi htmlApi, AdBlockApi api, DeviceApi deviceApi, MeApi meApi,
      RootApi rootApi, AdBlockCookieJar cookieJar, Json json) {
    // A plain constructor call with no provider involved, usable directly with dependencies that
    // are already built.
    return new CacheRepository(deviceDao, queryLogDao, planDao, deviceRuleDao, dashboardSnapshotDao, scraper, htmlApi, api, deviceApi, meApi, rootApi, cookieJar, json);
  }
}
