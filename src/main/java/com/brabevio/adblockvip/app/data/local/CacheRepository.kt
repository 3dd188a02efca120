/*
 * Keeps a local cache of devices, query logs, plans, device-specific rules and dashboard snapshots
 * for screens to read, and fills it from the network. Screens read only through the observe
 * methods, which map DAO rows to domain types with CacheMappers. Each refresh method wraps its
 * network or scraper call in runCatching, so a failure turns into an empty or fallback result
 * instead of an exception. Only a useful result is written, stamped with the current time so the
 * staleness checks can compare the freshest row against the clock. Callers usually resolve a
 * config id with activeConfigId first, because most caches are keyed by it; plans are global.
 */
package com.brabevio.adblockvip.app.data.local

import com.brabevio.adblockvip.app.data.api.AdBlockApi
import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar
import com.brabevio.adblockvip.app.data.api.DeviceApi
import com.brabevio.adblockvip.app.data.api.HtmlApi
import com.brabevio.adblockvip.app.data.api.HtmlScraper
import com.brabevio.adblockvip.app.data.api.MeApi
import com.brabevio.adblockvip.app.data.api.PricingParsers
import com.brabevio.adblockvip.app.data.api.RootApi
import com.brabevio.adblockvip.app.data.api.toDomain
import com.brabevio.adblockvip.app.data.api.wireName
import com.brabevio.adblockvip.app.data.local.dao.DashboardSnapshotDao
import com.brabevio.adblockvip.app.data.local.dao.DeviceDao
import com.brabevio.adblockvip.app.data.local.dao.DeviceRuleDao
import com.brabevio.adblockvip.app.data.local.dao.PlanDao
import com.brabevio.adblockvip.app.data.local.dao.QueryLogDao
import com.brabevio.adblockvip.app.data.local.entity.DashboardSnapshotEntity
import com.brabevio.adblockvip.app.data.local.entity.DeviceRuleEntity
import com.brabevio.adblockvip.app.data.local.entity.PlanEntity
import com.brabevio.adblockvip.app.domain.DashboardSnapshot
import com.brabevio.adblockvip.app.domain.Device
import com.brabevio.adblockvip.app.domain.DeviceRule
import com.brabevio.adblockvip.app.domain.Plan
import com.brabevio.adblockvip.app.domain.QueryLog
import com.brabevio.adblockvip.app.ui.i18n.AppLang
import com.brabevio.adblockvip.app.ui.i18n.AppLanguage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Cache-first data access. Screens observe the local cache as Flows; refresh calls fetch from
 * the network and persist what they get. Callers decide when to refresh by checking staleness.
 */
@Singleton
class CacheRepository @Inject constructor(
    private val deviceDao: DeviceDao,
    private val queryLogDao: QueryLogDao,
    private val planDao: PlanDao,
    private val deviceRuleDao: DeviceRuleDao,
    private val dashboardSnapshotDao: DashboardSnapshotDao,
    private val scraper: HtmlScraper,
    private val htmlApi: HtmlApi,
    private val api: AdBlockApi,
    private val deviceApi: DeviceApi,
    private val meApi: MeApi,
    private val rootApi: RootApi,
    private val cookieJar: AdBlockCookieJar,
    val json: Json,
) {
    /**
     * Private, and the only use of it shown here is as the default ruleId of cacheDeviceRule.
     */
    private companion object {
        /** Rule id used for cached rule rows that have no server-assigned id. */
        const val LOCAL_RULE_ID = -1L
    }

    /**
     * The active ad-block config id: the first profile's config id from the profiles endpoint,
     * or from the scraped profile list when that endpoint gives nothing. Null when none exists.
     */
    suspend fun activeConfigId(): String? {
        // Any network or decoding failure becomes null, so a failing endpoint is treated like an
        // empty one and falls through to the scraper.
        val profiles = runCatching { meApi.profiles().profiles }.getOrNull()
        if (!profiles.isNullOrEmpty()) {
            // Once the endpoint returns profiles, the scraper is never consulted; a blank configId
            // on the first profile yields null, not the second profile's id.
            return profiles.firstOrNull()?.configId?.takeIf { it.isNotBlank() }
        }
        // A scraper failure becomes an empty list and so a null result.
        return runCatching { scraper.profiles("") }.getOrDefault(emptyList()).firstOrNull()?.configId
    }

    // region Devices
    fun observeDevices(configId: String): Flow<List<Device>> =
        deviceDao.observe(configId).map { CacheMappers.INSTANCE.toDevices(it) }

    /** True when the cached device list is older than [maxAgeMillis] (or empty). */
    suspend fun areDevicesStale(configId: String, maxAgeMillis: Long): Boolean =
        CacheMappers.INSTANCE.isStale(deviceDao.freshestAt(configId), System.currentTimeMillis(), maxAgeMillis)

    /** Fetches devices and replaces the cache. Returns the fetched list, or an empty list on failure. */
    suspend fun refreshDevices(configId: String): List<Device> {
        // A failure and an empty device list are both reduced to an empty list, and the cache is
        // only touched when at least one device came back.
        val remote = runCatching { scraper.devices(configId) }.getOrNull().orEmpty()
        if (remote.isEmpty()) return emptyList()
        val now = System.currentTimeMillis()
        // Deleting first removes devices the server no longer reports; all inserted rows share one
        // timestamp, so this refresh sets the freshest time.
        deviceDao.deleteForConfig(configId)
        deviceDao.upsertAll(CacheMappers.INSTANCE.toEntities(remote, configId, now))
        // Returns the fetched list directly rather than re-reading the cache.
        return remote
    }
    // endregion

    // region Query logs
    fun observeLogs(configId: String): Flow<List<QueryLog>> =
        queryLogDao.observe(configId).map { CacheMappers.INSTANCE.toLogs(it) }

    /**
     * The DAO receives the enum constant's name, or null when no filter is given, which is the
     * same string form that refreshLogs sends as the status parameter.
     */
    fun observeLogs(configId: String, logResult: QueryLog.LogResult?): Flow<List<QueryLog>> =
        queryLogDao.observeFiltered(configId, logResult?.name).map { CacheMappers.INSTANCE.toLogs(it) }

    /**
     * The counts flow from the DAO is wrapped in LogCountsFlow, which is also given this
     * repository.
     */
    fun observeLogCounts(configId: String): Flow<Map<QueryLog.LogResult, Int>> =
        LogCountsFlow(queryLogDao.observeCounts(configId), this)

    /**
     * Staleness for logs is judged per config from the newest cached row, as it is for devices.
     */
    suspend fun areLogsStale(configId: String, maxAgeMillis: Long): Boolean =
        CacheMappers.INSTANCE.isStale(queryLogDao.freshestAt(configId), System.currentTimeMillis(), maxAgeMillis)

    /** Fetches a page of logs and merges it into the cache. */
    suspend fun refreshLogs(
        configId: String,
        logResult: QueryLog.LogResult? = null,
        cursor: String? = null,
    ): List<QueryLog> {
        // Falls back to the scraped logs page when the JSON endpoint fails.
        val logs = runCatching {
            // The cursor is sent as the q parameter and the filter as the status name.
            val resp = api.logsJson(configId, status = logResult?.name, q = cursor)
            // Errors thrown while mapping are also caught, so a bad entry in the JSON sends the
            // whole page to the scraper.
            resp.logs.map { it.toDomain() }
        }.getOrNull()
            ?: runCatching { scraper.logs(configId, logResult?.name, cursor) }.getOrNull()
            ?: return emptyList()
        // One timestamp is used for the whole page.
        val now = System.currentTimeMillis()
        // An unfiltered first page replaces the cache; other pages are merged into it.
        if (logResult == null && cursor == null) queryLogDao.deleteForConfig(configId)
        // For an unfiltered first page with zero logs, the delete above has already run, so the
        // cache ends up empty. For a filtered or later page, zero logs leaves the cache unchanged.
        if (logs.isNotEmpty()) queryLogDao.upsertAll(CacheMappers.INSTANCE.toLogEntities(logs, configId, now))
        // Returns only this page, not the merged cache.
        return logs
    }
    // endregion

    // region Plans
    fun observePlans(): Flow<List<Plan>> = planDao.observe().map { CacheMappers.INSTANCE.toPlans(it) }

    /**
     * Plans are not keyed by config, so one staleness check covers all of them.
     */
    suspend fun arePlansStale(maxAgeMillis: Long): Boolean =
        CacheMappers.INSTANCE.isStale(planDao.freshestAt(), System.currentTimeMillis(), maxAgeMillis)

    /**
     * Fetches the pricing page, parses available plans, and replaces the cache. On a
     * parse/network failure, keeps whatever is cached; if nothing is cached yet, saves the
     * hardcoded fallback plans so the UI always has something to show.
     */
    suspend fun refreshPlans(): List<Plan> {
        // A network failure gives the empty string instead of throwing, and that value still goes
        // through the hasPlans check.
        val html = runCatching { htmlApi.pricing() }.getOrDefault("")
        // The same timestamp is passed to parsePlans and to every fallback entity.
        val now = System.currentTimeMillis()
        // Only parse when the page actually lists plans.
        val parsed = if (PricingParsers.hasPlans(html)) {
            // A parse exception is treated the same as a page that lists no plans.
            runCatching { PricingParsers.parsePlans(html, now) }.getOrDefault(emptyList())
        } else {
            emptyList()
        }
        if (parsed.isNotEmpty()) {
            // The cache is cleared before the upsert, so plans missing from the new page do not
            // linger.
            planDao.clear()
            planDao.upsertAll(parsed)
            // The result is mapped from the freshly parsed entities, not read back from the DAO.
            return CacheMappers.INSTANCE.toPlans(parsed)
        }
        val cached = planDao.get()
        // Existing rows are returned without being rewritten, so their stored timestamps stay as
        // they were.
        if (cached.isNotEmpty()) return CacheMappers.INSTANCE.toPlans(cached)
        // Titles, descriptions, currency and features are chosen from AppLang.currentAppLanguage
        // at the moment of this call. Rows written here keep that language until a later refresh
        // rewrites them.
        val fallback = fallbackPlans(now)
        planDao.clear()
        planDao.upsertAll(fallback)
        return CacheMappers.INSTANCE.toPlans(fallback)
    }

    // Fallback plans with localized titles/descriptions/features
    private fun fallbackPlans(now: Long): List<PlanEntity> = listOf(
        PlanEntity(
            "basic",
            if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "Basic" else "الأساسي",
            if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "Essential DNS protection for single devices or small home networks." else "حماية جهاز واحد أو شبكة منزلية صغيرة مع مانع إعلانات أساسي.",
            100.0, 1000.0, if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "USD" else "EGP",
            5, 17, if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "Best Value 💎" else "أوفر خيار 💎", false,
            listOf(
                if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "Block all ads and trackers" else "حجب كل الإعلانات والمتتبعات",
                if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "Block malware and malicious sites" else "حجب المواقع الضارة والخبيثة",
                if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "Family protection & parental filtering" else "حماية الأطفال والفلترة العائلية",
                if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "Gaming acceleration & lower ping" else "تسريع الألعاب وتقليل البينج",
                if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "Save internet & mobile bandwidth" else "توفير استهلاك الإنترنت",
            ),
            1, 2, 30,
            false, false, false, false,
            now,
        ),
        PlanEntity(
            "pro",
            if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "Pro" else "الاحترافي",
            if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "Advanced protection for all devices with YouTube ad blocking and custom rules." else "حماية متقدمة لجميع أجهزتك مع حجب إعلانات يوتيوب وقواعد مخصصة.",
            200.0, 2000.0, if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "USD" else "EGP",
            5, 17, if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "Most Popular ⭐" else "الأكثر شيوعًا ⭐", true,
            listOf(
                if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "All Basic plan features" else "كل مميزات الأساسي",
                if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "Block YouTube & Facebook ads" else "حجب إعلانات اليوتيوب والفيسبوك",
                if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "Block background annoyances & telemetry" else "حجب التطبيقات المزعجة في الخلفية",
                if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "Custom block & allow rules" else "قواعد حظر مخصصة",
                if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "90-day DNS query logs" else "سجل استعلامات أطول (90 يوم)",
            ),
            5, 10, 90,
            true, true, true, true,
            now,
        ),
        PlanEntity(
            "business",
            if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "Business" else "الأعمال",
            if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "Maximum security and ad blocking for large homes, offices, and businesses." else "أقصى درجات الأمان وحجب الإعلانات للمنازل الكبيرة والشركات والأعمال.",
            500.0, 5000.0, if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "USD" else "EGP",
            7, 17, if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "For Teams & Business" else "للفرق والشركات", false,
            listOf(
                if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "All Pro plan features" else "كل مميزات الاحترافي",
                if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "Unlimited profiles" else "ملفات (Profiles) غير محدودة",
                if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "Unlimited connected devices" else "ربط أجهزة غير محدودة",
                if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "Full 365-day query audit logs" else "سجل كامل 365 يوم",
                if (AppLang.currentAppLanguage == AppLanguage.ENGLISH) "Dedicated 24/7 priority support" else "دعم فني ذو أولوية 24/7",
            ),
            null, null, 365,
            true, true, true, true,
            now,
        ),
    )
    // endregion

    // region Dashboard snapshot
    suspend fun saveDashboard(configId: String, statusJson: String, name: String) {
        // Stores the status as a raw JSON string along with the name and the current time. It is
        // decoded only when read, through toSnapshot with this repository's json.
        dashboardSnapshotDao.upsert(
            DashboardSnapshotEntity(
                configId = configId,
                statusJson = statusJson,
                profileName = name,
                cachedAt = System.currentTimeMillis(),
            ),
        )
    }

    /**
     * Null when no snapshot is stored for the config.
     */
    suspend fun dashboardSnapshot(configId: String): DashboardSnapshot? =
        dashboardSnapshotDao.get(configId)?.toSnapshot(json)

    /**
     * A missing row passes through as null on each emission.
     */
    fun observeDashboard(configId: String): Flow<DashboardSnapshot?> =
        dashboardSnapshotDao.observe(configId).map { it?.toSnapshot(json) }

    /** Renames a stored snapshot. No-op when absent. */
    suspend fun renameDashboardProfile(configId: String, newName: String) {
        // The snapshot is rebuilt with copy, so cachedAt keeps its old value and renaming does
        // not count as a refresh.
        val existing = dashboardSnapshotDao.get(configId) ?: return
        dashboardSnapshotDao.upsert(existing.copy(profileName = newName))
    }
    // endregion

    // region Device-specific rules
    fun observeDeviceRules(configId: String): Flow<List<DeviceRule>> =
        deviceRuleDao.observe(configId).map { CacheMappers.INSTANCE.toDeviceRules(it) }

    suspend fun areDeviceRulesStale(configId: String, maxAgeMillis: Long): Boolean =
        CacheMappers.INSTANCE.isStale(deviceRuleDao.freshestAt(configId), System.currentTimeMillis(), maxAgeMillis)

    /** Fetches device-specific rules and replaces the cache. Returns the parsed list. */
    suspend fun refreshDeviceRules(configId: String): List<DeviceRule> {
        // A failed request returns early and leaves the cached rules untouched.
        val response = runCatching { deviceApi.deviceRules(configId) }.getOrNull() ?: return emptyList()
        val parsed = response.toDomain()
        // A successful response with neither rules nor orphan rules clears the cache, so rules
        // deleted on the server also disappear locally.
        if (parsed.rules.isEmpty() && parsed.orphanRules.isEmpty()) {
            deviceRuleDao.deleteForConfig(configId)
            return emptyList()
        }
        val now = System.currentTimeMillis()
        deviceRuleDao.deleteForConfig(configId)
        // Both the per-device rules and the orphan rules are handed to toRuleEntities for storage.
        deviceRuleDao.upsertAll(CacheMappers.INSTANCE.toRuleEntities(parsed, configId, now))
        // Flattens the per-device groups into one list, and orphan rules are not part of it. For
        // example, groups [a, b] and [c] give [a, b, c].
        return parsed.rules.values.flatten()
    }

    /**
     * Writes a single rule row directly, with no network call, stamped with the current time. The
     * action is stored in its wire form. When the caller has no server id, LOCAL_RULE_ID is stored
     * as the ruleId.
     */
    suspend fun cacheDeviceRule(
        configId: String,
        deviceRealId: Long,
        action: DeviceRule.Action,
        domain: String,
        ruleId: Long = LOCAL_RULE_ID,
    ) {
        deviceRuleDao.upsertAll(
            listOf(
                DeviceRuleEntity(
                    configId = configId,
                    ruleId = ruleId,
                    deviceId = deviceRealId,
                    action = action.wireName(),
                    domain = domain,
                    cachedAt = System.currentTimeMillis(),
                ),
            ),
        )
    }

    suspend fun evictDeviceRule(configId: String, deviceRealId: Long) {
        // Only the config and device id are passed, with no rule id or domain.
        deviceRuleDao.delete(configId, deviceRealId)
    }
    // endregion

    suspend fun clear() {
        // The calls run one after another, and an exception from one skips the rest. Dashboard
        // snapshots are not cleared here, so saved snapshots remain after this call.
        deviceDao.clear()
        queryLogDao.clear()
        planDao.clear()
        deviceRuleDao.clear()
    }
}
