/*
 * Backs AdBlockDatabase with five SQLite tables (devices, query_logs, plans, device_rules and
 * dashboard_snapshot) and hands out one lazily built DAO per table. The open delegate creates or
 * drops the tables and records the identity hash; on open, it compares each live table against the
 * expected columns and primary-key positions. createInvalidationTracker and clearAllTables name
 * the same five tables. A table added to the schema must therefore appear in createAllTables,
 * dropAllTables, onValidateSchema, the tracker list and the clear call. The DAO accessors build
 * their DAO through DaoFactory on first use and reuse it afterwards.
 */
package com.brabevio.adblockvip.app.data.local;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.brabevio.adblockvip.app.data.local.dao.DashboardSnapshotDao;
import com.brabevio.adblockvip.app.data.local.dao.DashboardSnapshotDao_Impl;
import com.brabevio.adblockvip.app.data.local.dao.DeviceDao;
import com.brabevio.adblockvip.app.data.local.dao.DeviceDao_Impl;
import com.brabevio.adblockvip.app.data.local.dao.DeviceRuleDao;
import com.brabevio.adblockvip.app.data.local.dao.DeviceRuleDao_Impl;
import com.brabevio.adblockvip.app.data.local.dao.PlanDao;
import com.brabevio.adblockvip.app.data.local.dao.PlanDao_Impl;
import com.brabevio.adblockvip.app.data.local.dao.QueryLogDao;
import com.brabevio.adblockvip.app.data.local.dao.QueryLogDao_Impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdBlockDatabase_Impl extends AdBlockDatabase {
  // Each DAO sits behind a kotlin Lazy whose DaoFactory byte picks the create method: 0 device, 1
  // query log, 2 plan, 3 device rule, 4 dashboard snapshot. The DAO is built on the first getValue
  // and the same instance is returned afterwards. Kotlin's lazy() defaults to synchronized mode,
  // so concurrent first calls still produce one instance. $stable simply mirrors the parent's
  // value.
  public static final int $stable = AdBlockDatabase.$stable;  private final Lazy<DeviceDao> _deviceDao = LazyKt.lazy(new DaoFactory(this, (byte)0));  private final Lazy<QueryLogDao> _queryLogDao = LazyKt.lazy(new DaoFactory(this, (byte)1));  private final Lazy<PlanDao> _planDao = LazyKt.lazy(new DaoFactory(this, (byte)2));  private final Lazy<DeviceRuleDao> _deviceRuleDao = LazyKt.lazy(new DaoFactory(this, (byte)3));  private final Lazy<DashboardSnapshotDao> _dashboardSnapshotDao = LazyKt.lazy(new DaoFactory(this, (byte)4));

  // Factories used by DaoFactory to build each DAO on first access.
  public static DeviceDao_Impl createDeviceDao(AdBlockDatabase_Impl database) {
    // Each create method returns a fresh DAO on every call; only the Lazy fields above keep it to
    // one per database.
    return new DeviceDao_Impl(database);
  }

  public static QueryLogDao_Impl createQueryLogDao(AdBlockDatabase_Impl database) {
    return new QueryLogDao_Impl(database);
  }

  public static PlanDao_Impl createPlanDao(AdBlockDatabase_Impl database) {
    return new PlanDao_Impl(database);
  }

  public static DeviceRuleDao_Impl createDeviceRuleDao(AdBlockDatabase_Impl database) {
    return new DeviceRuleDao_Impl(database);
  }

  public static DashboardSnapshotDao_Impl createDashboardSnapshotDao(AdBlockDatabase_Impl database) {
    return new DashboardSnapshotDao_Impl(database);
  }

  // Bundles the callbacks that create, drop, open and check the schema for version 4.
  @Override
  @NonNull
  public RoomOpenDelegate createOpenDelegate() {
    // Schema version is 4. The first hash must equal the identity hash written into
    // room_master_table by createAllTables, so a schema change needs both updated together.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(4, "4f1d8c0a7e93b2d65c1a0e8f7b3d2c19", "579c1f6585d19e19ff0c08f2d1208138") {
      // Every statement uses IF NOT EXISTS, so running this against a database that already has
      // some of the tables only adds the missing ones.
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // A device row is keyed by configId, ip and label together, so the same ip under two
        // labels gives two rows. deviceId is a plain column outside the key, and flags such as
        // isBlocked are stored as INTEGER.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `devices` (`configId` TEXT NOT NULL, `label` TEXT NOT NULL, `type` TEXT NOT NULL, `ip` TEXT NOT NULL, `os` TEXT NOT NULL, `queries` INTEGER NOT NULL, `uniqueDomains` INTEGER NOT NULL, `lastSeen` TEXT NOT NULL, `isBlocked` INTEGER NOT NULL, `cachedAt` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, PRIMARY KEY(`configId`, `ip`, `label`))");
        // Within one configId no two log rows can share an orderIndex. responseMs is the only
        // column here without NOT NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `query_logs` (`configId` TEXT NOT NULL, `time` TEXT NOT NULL, `domain` TEXT NOT NULL, `type` TEXT NOT NULL, `result` TEXT NOT NULL, `reason` TEXT NOT NULL, `responseMs` INTEGER, `cachedAt` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, PRIMARY KEY(`configId`, `orderIndex`))");
        // Plans are keyed by slug alone. Prices are REAL, and badge, maxProfiles and maxLinks are
        // the columns that may hold NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `plans` (`slug` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `priceMonthly` REAL NOT NULL, `priceYearly` REAL NOT NULL, `currency` TEXT NOT NULL, `trialDays` INTEGER NOT NULL, `savePercent` INTEGER NOT NULL, `badge` TEXT, `featured` INTEGER NOT NULL, `features` TEXT NOT NULL, `maxProfiles` INTEGER, `maxLinks` INTEGER, `retentionDays` INTEGER NOT NULL, `youtubeAds` INTEGER NOT NULL, `facebookAds` INTEGER NOT NULL, `customRules` INTEGER NOT NULL, `prioritySupport` INTEGER NOT NULL, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`slug`))");
        // Rules are keyed by configId and ruleId. deviceId is stored as a plain integer, with no
        // foreign key linking it to the devices table.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `device_rules` (`configId` TEXT NOT NULL, `ruleId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `action` TEXT NOT NULL, `domain` TEXT NOT NULL, `cachedAt` INTEGER NOT NULL, `orphan` INTEGER NOT NULL, PRIMARY KEY(`configId`, `ruleId`))");
        // Holds at most one snapshot per configId, with the status kept as a single TEXT value.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `dashboard_snapshot` (`configId` TEXT NOT NULL, `statusJson` TEXT NOT NULL, `profileName` TEXT NOT NULL, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`configId`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps room_master_table at a single row,
        // overwritten rather than duplicated when tables are re-created.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f1d8c0a7e93b2d65c1a0e8f7b3d2c19')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the five entity tables are dropped; room_master_table stays, and a later
        // createAllTables replaces its one row.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `devices`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `query_logs`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `plans`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `device_rules`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `dashboard_snapshot`");
      }

      // Nothing extra runs after first creation; createAllTables already built every table and the
      // hash row.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Links the invalidation tracker to this connection so observers of the five tables hear
        // about changes; it runs on every open, not just on first creation.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes any full-text-search sync triggers before migrations alter the tables.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Checks the five tables in turn and returns on the first mismatch, so a later broken table
      // is reported only once the earlier ones match. Each check builds the expected TableInfo
      // from the entity's columns, reads the live one with TableInfo.Companion.read and compares
      // the two with equals.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsDevices = new LinkedHashMap<String, TableInfo.Column>();
        // The third argument is notNull and the fourth is the column's position in the primary
        // key, where 0 means not in it. For devices, configId=1, ip=2 and label=3 follow the
        // PRIMARY KEY(configId, ip, label) clause rather than declaration order, where label comes
        // before ip.
        _columnsDevices.put("configId", new TableInfo.Column("configId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevices.put("label", new TableInfo.Column("label", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevices.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevices.put("ip", new TableInfo.Column("ip", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevices.put("os", new TableInfo.Column("os", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevices.put("queries", new TableInfo.Column("queries", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevices.put("uniqueDomains", new TableInfo.Column("uniqueDomains", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevices.put("lastSeen", new TableInfo.Column("lastSeen", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevices.put("isBlocked", new TableInfo.Column("isBlocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevices.put("cachedAt", new TableInfo.Column("cachedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevices.put("orderIndex", new TableInfo.Column("orderIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevices.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDevices = new LinkedHashSet<TableInfo.ForeignKey>();
        final Set<TableInfo.Index> _indicesDevices = new LinkedHashSet<TableInfo.Index>();
        final TableInfo _infoDevices = new TableInfo("devices", _columnsDevices, _foreignKeysDevices, _indicesDevices);
        final TableInfo _existingDevices = TableInfo.Companion.read(connection, "devices");
        // On a mismatch the message names the table and its entity class and prints the expected
        // and found TableInfo side by side, so the differing column can be located.
        if (!_infoDevices.equals(_existingDevices)) {
          return new RoomOpenDelegate.ValidationResult(false, "devices(com.brabevio.adblockvip.app.data.local.entity.DeviceEntity).\n"
                  + " Expected:\n" + _infoDevices + "\n"
                  + " Found:\n" + _existingDevices);
        }
        final Map<String, TableInfo.Column> _columnsQueryLogs = new LinkedHashMap<String, TableInfo.Column>();
        _columnsQueryLogs.put("configId", new TableInfo.Column("configId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueryLogs.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueryLogs.put("domain", new TableInfo.Column("domain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueryLogs.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueryLogs.put("result", new TableInfo.Column("result", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueryLogs.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false only for responseMs, matching its CREATE TABLE entry without NOT NULL.
        _columnsQueryLogs.put("responseMs", new TableInfo.Column("responseMs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueryLogs.put("cachedAt", new TableInfo.Column("cachedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // orderIndex is key position 2 after configId at 1, mirroring PRIMARY KEY(configId,
        // orderIndex).
        _columnsQueryLogs.put("orderIndex", new TableInfo.Column("orderIndex", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysQueryLogs = new LinkedHashSet<TableInfo.ForeignKey>();
        final Set<TableInfo.Index> _indicesQueryLogs = new LinkedHashSet<TableInfo.Index>();
        final TableInfo _infoQueryLogs = new TableInfo("query_logs", _columnsQueryLogs, _foreignKeysQueryLogs, _indicesQueryLogs);
        final TableInfo _existingQueryLogs = TableInfo.Companion.read(connection, "query_logs");
        if (!_infoQueryLogs.equals(_existingQueryLogs)) {
          return new RoomOpenDelegate.ValidationResult(false, "query_logs(com.brabevio.adblockvip.app.data.local.entity.QueryLogEntity).\n"
                  + " Expected:\n" + _infoQueryLogs + "\n"
                  + " Found:\n" + _existingQueryLogs);
        }
        final Map<String, TableInfo.Column> _columnsPlans = new LinkedHashMap<String, TableInfo.Column>();
        // slug at position 1 is the whole primary key of plans.
        _columnsPlans.put("slug", new TableInfo.Column("slug", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlans.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlans.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlans.put("priceMonthly", new TableInfo.Column("priceMonthly", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlans.put("priceYearly", new TableInfo.Column("priceYearly", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlans.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlans.put("trialDays", new TableInfo.Column("trialDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlans.put("savePercent", new TableInfo.Column("savePercent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // badge, maxProfiles and maxLinks carry notNull false, matching the plans columns declared
        // without NOT NULL.
        _columnsPlans.put("badge", new TableInfo.Column("badge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlans.put("featured", new TableInfo.Column("featured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlans.put("features", new TableInfo.Column("features", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlans.put("maxProfiles", new TableInfo.Column("maxProfiles", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlans.put("maxLinks", new TableInfo.Column("maxLinks", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlans.put("retentionDays", new TableInfo.Column("retentionDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlans.put("youtubeAds", new TableInfo.Column("youtubeAds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlans.put("facebookAds", new TableInfo.Column("facebookAds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlans.put("customRules", new TableInfo.Column("customRules", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlans.put("prioritySupport", new TableInfo.Column("prioritySupport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlans.put("cachedAt", new TableInfo.Column("cachedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPlans = new LinkedHashSet<TableInfo.ForeignKey>();
        final Set<TableInfo.Index> _indicesPlans = new LinkedHashSet<TableInfo.Index>();
        final TableInfo _infoPlans = new TableInfo("plans", _columnsPlans, _foreignKeysPlans, _indicesPlans);
        final TableInfo _existingPlans = TableInfo.Companion.read(connection, "plans");
        if (!_infoPlans.equals(_existingPlans)) {
          return new RoomOpenDelegate.ValidationResult(false, "plans(com.brabevio.adblockvip.app.data.local.entity.PlanEntity).\n"
                  + " Expected:\n" + _infoPlans + "\n"
                  + " Found:\n" + _existingPlans);
        }
        final Map<String, TableInfo.Column> _columnsDeviceRules = new LinkedHashMap<String, TableInfo.Column>();
        _columnsDeviceRules.put("configId", new TableInfo.Column("configId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // ruleId is key position 2 after configId at 1, mirroring PRIMARY KEY(configId, ruleId).
        _columnsDeviceRules.put("ruleId", new TableInfo.Column("ruleId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceRules.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceRules.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceRules.put("domain", new TableInfo.Column("domain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceRules.put("cachedAt", new TableInfo.Column("cachedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceRules.put("orphan", new TableInfo.Column("orphan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDeviceRules = new LinkedHashSet<TableInfo.ForeignKey>();
        final Set<TableInfo.Index> _indicesDeviceRules = new LinkedHashSet<TableInfo.Index>();
        final TableInfo _infoDeviceRules = new TableInfo("device_rules", _columnsDeviceRules, _foreignKeysDeviceRules, _indicesDeviceRules);
        final TableInfo _existingDeviceRules = TableInfo.Companion.read(connection, "device_rules");
        if (!_infoDeviceRules.equals(_existingDeviceRules)) {
          return new RoomOpenDelegate.ValidationResult(false, "device_rules(com.brabevio.adblockvip.app.data.local.entity.DeviceRuleEntity).\n"
                  + " Expected:\n" + _infoDeviceRules + "\n"
                  + " Found:\n" + _existingDeviceRules);
        }
        final Map<String, TableInfo.Column> _columnsDashboardSnapshot = new LinkedHashMap<String, TableInfo.Column>();
        // configId at position 1 is the sole key of dashboard_snapshot.
        _columnsDashboardSnapshot.put("configId", new TableInfo.Column("configId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardSnapshot.put("statusJson", new TableInfo.Column("statusJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardSnapshot.put("profileName", new TableInfo.Column("profileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashboardSnapshot.put("cachedAt", new TableInfo.Column("cachedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDashboardSnapshot = new LinkedHashSet<TableInfo.ForeignKey>();
        final Set<TableInfo.Index> _indicesDashboardSnapshot = new LinkedHashSet<TableInfo.Index>();
        final TableInfo _infoDashboardSnapshot = new TableInfo("dashboard_snapshot", _columnsDashboardSnapshot, _foreignKeysDashboardSnapshot, _indicesDashboardSnapshot);
        final TableInfo _existingDashboardSnapshot = TableInfo.Companion.read(connection, "dashboard_snapshot");
        if (!_infoDashboardSnapshot.equals(_existingDashboardSnapshot)) {
          return new RoomOpenDelegate.ValidationResult(false, "dashboard_snapshot(com.brabevio.adblockvip.app.data.local.entity.DashboardSnapshotEntity).\n"
                  + " Expected:\n" + _infoDashboardSnapshot + "\n"
                  + " Found:\n" + _existingDashboardSnapshot);
        }
        // Reached only when all five tables matched, so a valid result needs no message.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table is mapped to a shadow table and no view depends on these
    // tables.
    final Map<String, String> _shadowTablesMap = new LinkedHashMap<String, String>();
    final Map<String, Set<String>> _viewTables = new LinkedHashMap<String, Set<String>>();
    // Change notifications cover only the tables named here, so this list has to stay in step with
    // createAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "devices","query_logs","plans","device_rules","dashboard_snapshot");
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of the five tables but keeps the tables and room_master_table. The false
    // argument is the foreign-key flag, consistent with no table declaring foreign keys.
    super.performClear(false, "devices", "query_logs", "plans", "device_rules", "dashboard_snapshot");
  }

  @Override
  @NonNull
  public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
    // No auto-migration spec classes are required; a new empty set is returned on each call.
    final Set<KClass<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new LinkedHashSet<KClass<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> createAutoMigrations(@NonNull
  final Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are defined, so the specs map passed in is never read.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  @NonNull
  public Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
    // Maps each DAO interface to the converter classes its implementation reports as required, for
    // matching against the converters supplied to the database.
    final Map<KClass<?>, List<KClass<?>>> _typeConvertersMap = new LinkedHashMap<KClass<?>, List<KClass<?>>>();
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(DeviceDao.class), DeviceDao_Impl.Companion.getRequiredConverters());
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(QueryLogDao.class), QueryLogDao_Impl.Companion.getRequiredConverters());
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(PlanDao.class), PlanDao_Impl.Companion.getRequiredConverters());
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(DeviceRuleDao.class), DeviceRuleDao_Impl.Companion.getRequiredConverters());
    _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(DashboardSnapshotDao.class), DashboardSnapshotDao_Impl.Companion.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public DeviceDao deviceDao() {
    // The DAO is built on the first call here; every later call returns that same instance, and
    // the other four accessors work the same way.
    return _deviceDao.getValue();
  }

  @Override
  @NonNull
  public QueryLogDao queryLogDao() {
    return _queryLogDao.getValue();
  }

  @Override
  @NonNull
  public PlanDao planDao() {
    return _planDao.getValue();
  }

  @Override
  @NonNull
  public DeviceRuleDao deviceRuleDao() {
    return _deviceRuleDao.getValue();
  }

  @Override
  @NonNull
  public DashboardSnapshotDao dashboardSnapshotDao() {
    return _dashboardSnapshotDao.getValue();
  }
}
