/*
 * Supplies a PlanDao for injection: get fetches the AdBlockDatabase from its provider, then the
 * static providePlanDao asks DatabaseModule for the DAO and rejects a null result.
 */
package com.brabevio.adblockvip.app.data.local;

import com.brabevio.adblockvip.app.data.local.dao.PlanDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvidePlanDaoFactory implements Provider<PlanDao> {
  /**
   * Consulted on each get, so nothing is cached here.
   */
  private final Provider<AdBlockDatabase> dbProvider;

  private DatabaseModule_ProvidePlanDaoFactory(Provider<AdBlockDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public PlanDao get() {
    return providePlanDao(dbProvider.get());
  }

  public static DatabaseModule_ProvidePlanDaoFactory create(
      Provider<AdBlockDatabase> dbProvider) {
    return new DatabaseModule_ProvidePlanDaoFactory(dbProvider);
  }

  public static PlanDao providePlanDao(AdBlockDatabase db) {
    PlanDao dao = DatabaseModule.INSTANCE.providePlanDao(db);
    // A null from the module method throws here instead of reaching the caller.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
