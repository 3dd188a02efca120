/*
 * Supplies the app-wide cache database and its five DAOs to Hilt's singleton component. Because
 * provideDatabase is @Singleton, the database is built once and shared. The DAO providers are
 * unscoped, so each request calls the matching accessor again on that one database instance.
 */
package com.brabevio.adblockvip.app.data.local;

import android.content.Context;

import androidx.room.Room;

import com.brabevio.adblockvip.app.data.local.dao.DashboardSnapshotDao;
import com.brabevio.adblockvip.app.data.local.dao.DeviceDao;
import com.brabevio.adblockvip.app.data.local.dao.DeviceRuleDao;
import com.brabevio.adblockvip.app.data.local.dao.PlanDao;
import com.brabevio.adblockvip.app.data.local.dao.QueryLogDao;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

/**
 * The offline cache: a Room database plus its DAOs. Schema changes drop and
 * rebuild the cache tables instead of migrating them.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class DatabaseModule {
    public static final DatabaseModule INSTANCE = new DatabaseModule();

    private DatabaseModule() {}

    @Provides
    @Singleton
    public final AdBlockDatabase provideDatabase(@ApplicationContext Context context) {
        // Uses the application context so that the database does not hold on to an activity. The
        // file name decides which database file the cache opens, so changing it starts from an
        // empty cache.
        return Room.databaseBuilder(
                context,
                AdBlockDatabase.class,
                "adblockvip-cache.db"
        ).fallbackToDestructiveMigration(true).build();
    }

    @Provides
    public final DeviceDao provideDeviceDao(AdBlockDatabase adBlockDatabase) {
        return adBlockDatabase.deviceDao();
    }

    @Provides
    public final QueryLogDao provideQueryLogDao(AdBlockDatabase adBlockDatabase) {
        return adBlockDatabase.queryLogDao();
    }

    @Provides
    public final PlanDao providePlanDao(AdBlockDatabase adBlockDatabase) {
        return adBlockDatabase.planDao();
    }

    @Provides
    public final DeviceRuleDao provideDeviceRuleDao(AdBlockDatabase adBlockDatabase) {
        return adBlockDatabase.deviceRuleDao();
    }

    @Provides
    public final DashboardSnapshotDao provideDashboardSnapshotDao(AdBlockDatabase adBlockDatabase) {
        return adBlockDatabase.dashboardSnapshotDao();
    }
}
