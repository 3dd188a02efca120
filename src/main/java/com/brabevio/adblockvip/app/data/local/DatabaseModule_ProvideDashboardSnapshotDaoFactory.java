/*
 * Hands out the DashboardSnapshotDao by asking the database provider for the database and calling
 * DatabaseModule.INSTANCE.provideDashboardSnapshotDao on it. A null return is rejected by
 * Preconditions.checkNotNullFromProvides, so callers never receive null.
 */
package com.brabevio.adblockvip.app.data.local;

import com.brabevio.adblockvip.app.data.local.dao.DashboardSnapshotDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideDashboardSnapshotDaoFactory implements Provider<DashboardSnapshotDao> {
  private final Provider<AdBlockDatabase> dbProvider;

  private DatabaseModule_ProvideDashboardSnapshotDaoFactory(
      Provider<AdBlockDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public DashboardSnapshotDao get() {
    // Resolves the database on each call; because provideDatabase is @Singleton, that is the same
    // database every time.
    return provideDashboardSnapshotDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideDashboardSnapshotDaoFactory create(
      Provider<AdBlockDatabase> dbProvider) {
    return new DatabaseModule_ProvideDashboardSnapshotDaoFactory(dbProvider);
  }

  public static DashboardSnapshotDao provideDashboardSnapshotDao(AdBlockDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDashboardSnapshotDao(db));
  }
}
