package com.brabevio.adblockvip.app.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.brabevio.adblockvip.app.data.local.Converters
import com.brabevio.adblockvip.app.data.local.entity.PlanEntity

import javax.`annotation`.processing.Generated

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PlanDao_Impl(
  __db: RoomDatabase,
) : PlanDao {
  private val db: RoomDatabase

  private val __insertAdapterOfPlanEntity: EntityInsertAdapter<PlanEntity>

  private val __converters: Converters = Converters()

  init {
    this.db = __db
    this.__insertAdapterOfPlanEntity = object : EntityInsertAdapter<PlanEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `plans` (`slug`,`name`,`description`,`priceMonthly`,`priceYearly`,`currency`,`trialDays`,`savePercent`,`badge`,`featured`,`features`,`maxProfiles`,`maxLinks`,`retentionDays`,`youtubeAds`,`facebookAds`,`customRules`,`prioritySupport`,`cachedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PlanEntity) {
        statement.bindText(1, entity.slug)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.description)
        statement.bindDouble(4, entity.priceMonthly)
        statement.bindDouble(5, entity.priceYearly)
        statement.bindText(6, entity.currency)
        statement.bindLong(7, entity.trialDays.toLong())
        statement.bindLong(8, entity.savePercent.toLong())
        val _tmpBadge: String? = entity.badge
        if (_tmpBadge == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpBadge)
        }
        val _tmp: Int = if (entity.featured) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        val _tmpFeatures: String? = __converters.fromStringList(entity.features)
        if (_tmpFeatures == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpFeatures)
        }
        val _tmpMaxProfiles: Int? = entity.maxProfiles
        if (_tmpMaxProfiles == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpMaxProfiles.toLong())
        }
        val _tmpMaxLinks: Int? = entity.maxLinks
        if (_tmpMaxLinks == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpMaxLinks.toLong())
        }
        statement.bindLong(14, entity.retentionDays.toLong())
        val _tmp_1: Int = if (entity.youtubeAds) 1 else 0
        statement.bindLong(15, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.facebookAds) 1 else 0
        statement.bindLong(16, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.customRules) 1 else 0
        statement.bindLong(17, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.prioritySupport) 1 else 0
        statement.bindLong(18, _tmp_4.toLong())
        statement.bindLong(19, entity.cachedAt)
      }
    }
  }

  public override suspend fun upsertAll(items: List<PlanEntity>): Unit = performSuspending(db,
      false, true) { _connection ->
    __insertAdapterOfPlanEntity.insert(_connection, items)
  }

  public override suspend fun clear() {
    val _sql: String = "DELETE FROM plans"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observe(): Flow<List<PlanEntity>> {
    val _sql: String = "SELECT * FROM plans ORDER BY priceMonthly ASC"
    return createFlow(db, false, arrayOf("plans")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPriceMonthly: Int = getColumnIndexOrThrow(_stmt, "priceMonthly")
        val _columnIndexOfPriceYearly: Int = getColumnIndexOrThrow(_stmt, "priceYearly")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfTrialDays: Int = getColumnIndexOrThrow(_stmt, "trialDays")
        val _columnIndexOfSavePercent: Int = getColumnIndexOrThrow(_stmt, "savePercent")
        val _columnIndexOfBadge: Int = getColumnIndexOrThrow(_stmt, "badge")
        val _columnIndexOfFeatured: Int = getColumnIndexOrThrow(_stmt, "featured")
        val _columnIndexOfFeatures: Int = getColumnIndexOrThrow(_stmt, "features")
        val _columnIndexOfMaxProfiles: Int = getColumnIndexOrThrow(_stmt, "maxProfiles")
        val _columnIndexOfMaxLinks: Int = getColumnIndexOrThrow(_stmt, "maxLinks")
        val _columnIndexOfRetentionDays: Int = getColumnIndexOrThrow(_stmt, "retentionDays")
        val _columnIndexOfYoutubeAds: Int = getColumnIndexOrThrow(_stmt, "youtubeAds")
        val _columnIndexOfFacebookAds: Int = getColumnIndexOrThrow(_stmt, "facebookAds")
        val _columnIndexOfCustomRules: Int = getColumnIndexOrThrow(_stmt, "customRules")
        val _columnIndexOfPrioritySupport: Int = getColumnIndexOrThrow(_stmt, "prioritySupport")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cachedAt")
        val _result: MutableList<PlanEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PlanEntity
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpPriceMonthly: Double
          _tmpPriceMonthly = _stmt.getDouble(_columnIndexOfPriceMonthly)
          val _tmpPriceYearly: Double
          _tmpPriceYearly = _stmt.getDouble(_columnIndexOfPriceYearly)
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpTrialDays: Int
          _tmpTrialDays = _stmt.getLong(_columnIndexOfTrialDays).toInt()
          val _tmpSavePercent: Int
          _tmpSavePercent = _stmt.getLong(_columnIndexOfSavePercent).toInt()
          val _tmpBadge: String?
          if (_stmt.isNull(_columnIndexOfBadge)) {
            _tmpBadge = null
          } else {
            _tmpBadge = _stmt.getText(_columnIndexOfBadge)
          }
          val _tmpFeatured: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfFeatured).toInt()
          _tmpFeatured = _tmp != 0
          val _tmpFeatures: List<String>
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfFeatures)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfFeatures)
          }
          val _tmpFeaturesList: List<String>? = __converters.toStringList(_tmp_1)
          if (_tmpFeaturesList == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpFeatures = _tmpFeaturesList
          }
          val _tmpMaxProfiles: Int?
          if (_stmt.isNull(_columnIndexOfMaxProfiles)) {
            _tmpMaxProfiles = null
          } else {
            _tmpMaxProfiles = _stmt.getLong(_columnIndexOfMaxProfiles).toInt()
          }
          val _tmpMaxLinks: Int?
          if (_stmt.isNull(_columnIndexOfMaxLinks)) {
            _tmpMaxLinks = null
          } else {
            _tmpMaxLinks = _stmt.getLong(_columnIndexOfMaxLinks).toInt()
          }
          val _tmpRetentionDays: Int
          _tmpRetentionDays = _stmt.getLong(_columnIndexOfRetentionDays).toInt()
          val _tmpYoutubeAds: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfYoutubeAds).toInt()
          _tmpYoutubeAds = _tmp_2 != 0
          val _tmpFacebookAds: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfFacebookAds).toInt()
          _tmpFacebookAds = _tmp_3 != 0
          val _tmpCustomRules: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfCustomRules).toInt()
          _tmpCustomRules = _tmp_4 != 0
          val _tmpPrioritySupport: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfPrioritySupport).toInt()
          _tmpPrioritySupport = _tmp_5 != 0
          val _tmpCachedAt: Long
          _tmpCachedAt = _stmt.getLong(_columnIndexOfCachedAt)
          _item = PlanEntity(_tmpSlug,_tmpName,_tmpDescription,_tmpPriceMonthly,_tmpPriceYearly,_tmpCurrency,_tmpTrialDays,_tmpSavePercent,_tmpBadge,_tmpFeatured,_tmpFeatures,_tmpMaxProfiles,_tmpMaxLinks,_tmpRetentionDays,_tmpYoutubeAds,_tmpFacebookAds,_tmpCustomRules,_tmpPrioritySupport,_tmpCachedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun get(): List<PlanEntity> {
    val _sql: String = "SELECT * FROM plans ORDER BY priceMonthly ASC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPriceMonthly: Int = getColumnIndexOrThrow(_stmt, "priceMonthly")
        val _columnIndexOfPriceYearly: Int = getColumnIndexOrThrow(_stmt, "priceYearly")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfTrialDays: Int = getColumnIndexOrThrow(_stmt, "trialDays")
        val _columnIndexOfSavePercent: Int = getColumnIndexOrThrow(_stmt, "savePercent")
        val _columnIndexOfBadge: Int = getColumnIndexOrThrow(_stmt, "badge")
        val _columnIndexOfFeatured: Int = getColumnIndexOrThrow(_stmt, "featured")
        val _columnIndexOfFeatures: Int = getColumnIndexOrThrow(_stmt, "features")
        val _columnIndexOfMaxProfiles: Int = getColumnIndexOrThrow(_stmt, "maxProfiles")
        val _columnIndexOfMaxLinks: Int = getColumnIndexOrThrow(_stmt, "maxLinks")
        val _columnIndexOfRetentionDays: Int = getColumnIndexOrThrow(_stmt, "retentionDays")
        val _columnIndexOfYoutubeAds: Int = getColumnIndexOrThrow(_stmt, "youtubeAds")
        val _columnIndexOfFacebookAds: Int = getColumnIndexOrThrow(_stmt, "facebookAds")
        val _columnIndexOfCustomRules: Int = getColumnIndexOrThrow(_stmt, "customRules")
        val _columnIndexOfPrioritySupport: Int = getColumnIndexOrThrow(_stmt, "prioritySupport")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cachedAt")
        val _result: MutableList<PlanEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PlanEntity
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpPriceMonthly: Double
          _tmpPriceMonthly = _stmt.getDouble(_columnIndexOfPriceMonthly)
          val _tmpPriceYearly: Double
          _tmpPriceYearly = _stmt.getDouble(_columnIndexOfPriceYearly)
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpTrialDays: Int
          _tmpTrialDays = _stmt.getLong(_columnIndexOfTrialDays).toInt()
          val _tmpSavePercent: Int
          _tmpSavePercent = _stmt.getLong(_columnIndexOfSavePercent).toInt()
          val _tmpBadge: String?
          if (_stmt.isNull(_columnIndexOfBadge)) {
            _tmpBadge = null
          } else {
            _tmpBadge = _stmt.getText(_columnIndexOfBadge)
          }
          val _tmpFeatured: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfFeatured).toInt()
          _tmpFeatured = _tmp != 0
          val _tmpFeatures: List<String>
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfFeatures)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfFeatures)
          }
          val _tmpFeaturesList: List<String>? = __converters.toStringList(_tmp_1)
          if (_tmpFeaturesList == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpFeatures = _tmpFeaturesList
          }
          val _tmpMaxProfiles: Int?
          if (_stmt.isNull(_columnIndexOfMaxProfiles)) {
            _tmpMaxProfiles = null
          } else {
            _tmpMaxProfiles = _stmt.getLong(_columnIndexOfMaxProfiles).toInt()
          }
          val _tmpMaxLinks: Int?
          if (_stmt.isNull(_columnIndexOfMaxLinks)) {
            _tmpMaxLinks = null
          } else {
            _tmpMaxLinks = _stmt.getLong(_columnIndexOfMaxLinks).toInt()
          }
          val _tmpRetentionDays: Int
          _tmpRetentionDays = _stmt.getLong(_columnIndexOfRetentionDays).toInt()
          val _tmpYoutubeAds: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfYoutubeAds).toInt()
          _tmpYoutubeAds = _tmp_2 != 0
          val _tmpFacebookAds: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfFacebookAds).toInt()
          _tmpFacebookAds = _tmp_3 != 0
          val _tmpCustomRules: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfCustomRules).toInt()
          _tmpCustomRules = _tmp_4 != 0
          val _tmpPrioritySupport: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfPrioritySupport).toInt()
          _tmpPrioritySupport = _tmp_5 != 0
          val _tmpCachedAt: Long
          _tmpCachedAt = _stmt.getLong(_columnIndexOfCachedAt)
          _item = PlanEntity(_tmpSlug,_tmpName,_tmpDescription,_tmpPriceMonthly,_tmpPriceYearly,_tmpCurrency,_tmpTrialDays,_tmpSavePercent,_tmpBadge,_tmpFeatured,_tmpFeatures,_tmpMaxProfiles,_tmpMaxLinks,_tmpRetentionDays,_tmpYoutubeAds,_tmpFacebookAds,_tmpCustomRules,_tmpPrioritySupport,_tmpCachedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun freshestAt(): Long? {
    val _sql: String = "SELECT MAX(cachedAt) FROM plans"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long?
        if (_stmt.step()) {
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
