/*
 * Supplies a DeviceRuleDao for injection by fetching the AdBlockDatabase from the held provider
 * and passing it to DatabaseModule's provideDeviceRuleDao. The instance get and the static method
 * share one path, so both apply the same null check.
 */
package com.brabevio.adblockvip.app.data.local;

import com.brabevio.adblockvip.app.data.local.dao.DeviceRuleDao;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideDeviceRuleDaoFactory implements Provider<DeviceRuleDao> {
  /**
   * Queried again on every get; this class stores neither the database nor any DAO.
   */
  private final Provider<AdBlockDatabase> dbProvider;

  private DatabaseModule_ProvideDeviceRuleDaoFactory(Provider<AdBlockDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public DeviceRuleDao get() {
    return provideDeviceRuleDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideDeviceRuleDaoFactory create(
      Provider<AdBlockDatabase> dbProvider) {
    return new DatabaseModule_ProvideDeviceRuleDaoFactory(dbProvider);
  }

  public static DeviceRuleDao provideDeviceRuleDao(AdBlockDatabase db) {
    DeviceRuleDao dao = DatabaseModule.INSTANCE.provideDeviceRuleDao(db);
    // Throws if the module method returned null, so a missing DAO fails at injection time and not
    // at its first use.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
