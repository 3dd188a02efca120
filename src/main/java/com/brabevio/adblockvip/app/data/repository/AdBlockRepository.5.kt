package com.brabevio.adblockvip.app.data.repository

import com.brabevio.adblockvip.app.data.api.AdBlockApi
import com.brabevio.adblockvip.app.data.api.DeviceApi
import com.brabevio.adblockvip.app.data.api.HtmlScraper
import com.brabevio.adblockvip.app.data.api.MeApi
import com.brabevio.adblockvip.app.data.api.NotificationsReadRequest
import com.brabevio.adblockvip.app.data.api.RoutersApi
import com.brabevio.adblockvip.app.data.api.toDomain
import com.brabevio.adblockvip.app.dataprefs.SessionStore
import com.brabevio.adblockvip.app.domain.CustomRule
import com.brabevio.adblockvip.app.domain.DashboardStats
import com.brabevio.adblockvip.app.domain.Device
import com.brabevio.adblockvip.app.domain.MutationResult
import com.brabevio.adblockvip.app.domain.NetworkLink
import com.brabevio.adblockvip.app.domain.QueryLog
import com.brabevio.adblockvip.app.domain.RouterActionResult
import kotlinx.coroutines.flow.Flow

class AdBlockRepository(
    private val api: AdBlockApi,
    private val deviceApi: DeviceApi,
    private val routersApi: RoutersApi,
    private val meApi: MeApi,
    private val scraper: HtmlScraper,
    private val sessionStore: SessionStore,
) {
    val activeConfigId: Flow<String?>

    val pendingNetworkLink: Flow<String?>
        get() = sessionStore.pendingNetworkConfigId

    /** يقرأ الأجهزة وقواعدها والقواعد اليتيمة دفعة واحدة؛ null عند فشل الجلب. */
    suspend fun deviceRules(token: String): DeviceRulesBundle? {
        // Any exception from the call is caught here and reported as null, so callers see one
        // failure value.
        val body = runCatching { deviceApi.deviceRules(token) }.getOrNull() ?: return null
        val pair = body.toDomain()
        return DeviceRulesBundle(pair.devices, pair.rules, pair.orphanRules)
    }

    /**
     * The converted response is a pair; only its second element, the stats, is kept, and any
     * failure gives null.
     */
    suspend fun fetchStats(token: String): DashboardStats? =
        runCatching { api.status(token).toDomain().second }.getOrNull()

    /** صحّة الخدمة العامة فقط (لا تحتاج ضبطاً ولا رمزاً). */
    suspend fun isHealthy(): Boolean =
        runCatching { api.health().status.equals("ok", ignoreCase = true) }.getOrDefault(false)

    // ── الأجهزة والقواعد المخصّصة ──────────────────────────────────────
    suspend fun devices(token: String): List<Device> = scraper.devices(token)

    suspend fun denyRules(
        token: String,
    ): List<CustomRule>? = scraper.denyRules(token)
    suspend fun links(
        token: String,
    ): List<NetworkLink>? {
        // An empty list from the new API is returned as is; only a failed call, which yields null,
        // falls back to the scraper.
        val fromNewApi = runCatching { meApi.devices(token).toDomain() }.getOrNull()
        if (fromNewApi != null) return fromNewApi
        // الرجوع إلى قراءة اللوحة عند فشل الواجهة الجديدة.
        return scraper.links(token)
    }

    // ── أدوات الراوتر ──
    suspend fun getInstallCommand(configId: String, routerId: Long): RouterActionResult? =
        postRouter("جلب أمر التركيب") { routersApi.getInstallCommand(configId, routerId) }

    /**
     * Yields the unread count from the response, or null if the request fails; ids is passed on
     * unchanged, null included.
     */
    suspend fun markNotificationsRead(ids: List<Long>? = null): Int? =
        runCatching { meApi.markNotificationsRead(NotificationsReadRequest(ids)).unread }.getOrNull()
    suspend fun logs(
        token: String,
        detail: String?,
        filter: String?,
    ): List<QueryLog>? {
        // As with links, only a failure falls back to the scraper; an empty log list from the API
        // is kept.
        val fromApi = runCatching {
            api.logsJson(token, detail = detail, filter = filter).logs.map { it.toDomain() }
        }.getOrNull()
        if (fromApi != null) return fromApi
        // الرجوع إلى قراءة اللوحة عند فشل الواجهة.
        return scraper.logs(token, detail, filter)
    }

    // ── عمليات الأجهزة والقواعد المخصّصة ──────────────────────────────────
    suspend fun deleteRule(configId: String, ruleId: Long): MutationResult? =
        post { t -> api.deleteRule(configId, ruleId, t) }
}
