/*
 * Supplies a QueryLogDao for injection by getting the AdBlockDatabase from the stored provider and
 * passing it to DatabaseModule's provideQueryLogDao. Only the static method does the work, so
 * callers without a provider get the same null check.
 */
package com.brabevio.adblockvip.app.data.local;

import com.brabevio.adblockvip.app.data.local.dao.QueryLogDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideQueryLogDaoFactory implements Provider<QueryLogDao> {
  /**
   * Read fresh on every get; the factory holds no DAO.
   */
  private final Provider<AdBlockDatabase> dbProvider;

  private DatabaseModule_ProvideQueryLogDaoFactory(Provider<AdBlockDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public QueryLogDao get() {
    return provideQueryLogDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideQueryLogDaoFactory create(
      Provider<AdBlockDatabase> dbProvider) {
    return new DatabaseModule_ProvideQueryLogDaoFactory(dbProvider);
  }

  public static QueryLogDao provideQueryLogDao(AdBlockDatabase db) {
    QueryLogDao dao = DatabaseModule.INSTANCE.provideQueryLogDao(db);
    // Rejects a null DAO from the module with an exception before it is returned.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
