/*
 * Supplies DeviceDao by resolving the database provider and calling
 * DatabaseModule.INSTANCE.provideDeviceDao. Preconditions.checkNotNullFromProvides turns a null
 * result into an error instead of returning it.
 */
package com.brabevio.adblockvip.app.data.local;

import com.brabevio.adblockvip.app.data.local.dao.DeviceDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideDeviceDaoFactory implements Provider<DeviceDao> {
  private final Provider<AdBlockDatabase> dbProvider;

  private DatabaseModule_ProvideDeviceDaoFactory(Provider<AdBlockDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public DeviceDao get() {
    // Nothing is cached here: each get() fetches the database and asks it for the DAO again.
    return provideDeviceDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideDeviceDaoFactory create(
      Provider<AdBlockDatabase> dbProvider) {
    return new DatabaseModule_ProvideDeviceDaoFactory(dbProvider);
  }

  public static DeviceDao provideDeviceDao(AdBlockDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDeviceDao(db));
  }
}
