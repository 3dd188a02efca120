/*
 * Wraps the app's HTTP APIs (status, devices, routers, account, root redirect) and an HTML
 * scraper, turning Retrofit responses and thrown errors into domain results the UI can show. Most
 * mutations go through three helpers: post fetches a CSRF token from the cookie jar before
 * calling, while postDeviceRule and postRouter map status codes to their result types. Failures
 * carry either the server's `error` text, pulled out by a shared regex, or a short localized
 * network message. The active and pending config ids live in SessionStore, and defaultConfigId
 * fills the active id from the /app redirect under a mutex. Dashboard loads are shared per config
 * through an in-flight deferred map plus a short-lived map of fresh results, and several reads try
 * a JSON endpoint before falling back to scraping.
 */
package com.brabevio.adblockvip.app.data.repository

import android.util.Log
import com.brabevio.adblockvip.app.data.api.AdBlockApi
import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar
import com.brabevio.adblockvip.app.data.api.DeviceApi
import com.brabevio.adblockvip.app.data.api.HtmlScraper
import com.brabevio.adblockvip.app.data.api.MeApi
import com.brabevio.adblockvip.app.data.api.RootApi
import com.brabevio.adblockvip.app.data.api.RoutersApi
import com.brabevio.adblockvip.app.data.api.StatusResponse
import com.brabevio.adblockvip.app.data.api.linksToDomain
import com.brabevio.adblockvip.app.data.api.dnsToDomain
import com.brabevio.adblockvip.app.data.api.toDomain
import com.brabevio.adblockvip.app.data.local.CacheRepository
import com.brabevio.adblockvip.app.data.local.toSnapshotJson
import com.brabevio.adblockvip.app.dataprefs.SessionStore
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.Json
import retrofit2.Response
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLException
import com.brabevio.adblockvip.app.data.api.DeviceRuleRequest
import com.brabevio.adblockvip.app.data.api.RouterDtos
import com.brabevio.adblockvip.app.data.api.RouterNameRequest
import com.brabevio.adblockvip.app.domain.Account
import com.brabevio.adblockvip.app.domain.CustomRule
import com.brabevio.adblockvip.app.domain.DeviceControlResult
import com.brabevio.adblockvip.app.domain.MutationResult
import com.brabevio.adblockvip.app.domain.RouterActionResult
import java.util.Locale
import com.brabevio.adblockvip.app.data.api.AutoBindResult
import com.brabevio.adblockvip.app.data.api.MeDtos
import com.brabevio.adblockvip.app.data.api.wireName
import com.brabevio.adblockvip.app.domain.DeviceRule
import com.brabevio.adblockvip.app.domain.PasswordChangeResult
import com.brabevio.adblockvip.app.domain.Profile
import com.brabevio.adblockvip.app.domain.ProtectionStatus
import kotlinx.coroutines.sync.withLock
import com.brabevio.adblockvip.app.data.api.NotificationsReadRequest
import com.brabevio.adblockvip.app.domain.DashboardStats
import com.brabevio.adblockvip.app.domain.Device
import com.brabevio.adblockvip.app.domain.NetworkLink
import com.brabevio.adblockvip.app.domain.QueryLog
import com.brabevio.adblockvip.app.data.api.MoveRouterRequest
import com.brabevio.adblockvip.app.domain.AccountNotification
import com.brabevio.adblockvip.app.domain.NotificationsSnapshot
import com.brabevio.adblockvip.app.domain.PlanLimits
import com.brabevio.adblockvip.app.domain.ProfileSettings
import com.brabevio.adblockvip.app.domain.ProtectionSettings
import com.brabevio.adblockvip.app.data.api.AutoSyncRequest
import com.brabevio.adblockvip.app.data.api.DdnsHostnameRequest
import com.brabevio.adblockvip.app.data.api.SetupTab
import com.brabevio.adblockvip.app.data.api.SocialStateDto
import com.brabevio.adblockvip.app.domain.RouterDevice
import com.brabevio.adblockvip.app.domain.RoutersSnapshot
import com.brabevio.adblockvip.app.domain.SecurityIncident
import com.brabevio.adblockvip.app.domain.SubscriptionInfo
import com.brabevio.adblockvip.app.data.api.SocialUpdateRequest
import com.brabevio.adblockvip.app.data.api.YtAdsAutoRequest
import com.brabevio.adblockvip.app.data.api.YtAdsAutoResponse
import com.brabevio.adblockvip.app.data.api.YtAdsStateDto
import com.brabevio.adblockvip.app.data.api.YtAdsUpdateRequest
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope lets every caller share one configIdLock and one pair of dashboard maps; with
 * separate instances, each would de-duplicate only its own calls.
 */
@Singleton
class AdBlockRepository @Inject constructor(
    private val api: AdBlockApi,
    private val deviceApi: DeviceApi,
    private val routersApi: RoutersApi,
    private val meApi: MeApi,
    private val rootApi: RootApi,
    private val scraper: HtmlScraper,
    private val cookieJar: AdBlockCookieJar,
    private val sessionStore: SessionStore,
    private val cache: CacheRepository,
    private val json: Json,
) {

    /** Serialises config-id lookups so concurrent callers can't interleave them. */
    private val configIdLock = Mutex()

    /**
     * In-flight dashboard load, keyed by config id. While a load for a config is running,
     * later callers join the same [CompletableDeferred] instead of hitting the server again.
     */
    private val dashboardInflight =
        ConcurrentHashMap<String, CompletableDeferred<DashboardResult>>()

    /**
     * Last successful load per config, stamped at completion, so an immediate re-attach
     * (within [DASHBOARD_TTL_MS]) can share the fresh result.
     */
    private val dashboardFresh =
        ConcurrentHashMap<String, Pair<Long, DashboardResult>>()

    /** Currently-active config id. */
    val activeConfigId: Flow<String?> = sessionStore.activeConfigId

    /**
     * Runs [block] with the active config id. Returns an empty list when there's no active id;
     * errors thrown by [block] are swallowed and also yield an empty list.
     */
    private suspend fun <T> activeConfigIdLet(block: suspend (String) -> List<T>): List<T> {
        // When no config is active, block never runs and the caller gets an empty list.
        val id = activeConfigId.first() ?: return emptyList()
        // Any throwable from block, including a parse failure, also becomes an empty list, so
        // callers cannot tell an error from no data.
        return try { block(id) } catch (_: Throwable) { emptyList() }
    }

    // ── Shared mapping helpers ─────────────────────────────────────────────

    /** Extracts the `error` message from a failed device call, or the raw body if there is none. */
    private fun deviceErrorMessage(response: Response<*>): String {
        // Reading the error body can throw; that case and a missing body both become "".
        val body = runCatching { response.errorBody()?.string() }.getOrNull() ?: ""
        // Example: `{"error":"limit reached"}` gives "limit reached", an HTML body is returned as
        // is, and a blank body gives UNKNOWN_ERROR.
        return ERROR_JSON.find(body)?.groupValues?.get(1) ?: body.ifBlank { UNKNOWN_ERROR }
    }

    /** Extracts the `error` message from a failed call, or the raw body if there is none. */
    private fun extractError(response: Response<*>): String {
        val body = runCatching { response.errorBody()?.string() }.getOrNull() ?: ""
        val match = ERROR_JSON.find(body)?.groupValues?.get(1)
        // Same outcome as deviceErrorMessage: the regex match first, then the non-blank raw body,
        // then the generic message.
        return match ?: if (body.isBlank()) UNKNOWN_ERROR else body
    }

    /** Calls GET /app and reads the config id from the redirect's Location header. */
    private suspend fun fetchRedirectConfigId(): String? {
        // Any exception from the call, whether network or auth, is logged below and turned into
        // null.
        val response = runCatching { rootApi.appRoot() }.getOrNull()
        if (response == null) {
            Log.w(TAG, "GET /app failed (network or auth exception)")
            return null
        }
        // The id is only carried by a redirect; a 2xx or error status gives nothing to read.
        if (response.code() !in HTTP_REDIRECT_RANGE) {
            Log.w(TAG, "GET /app -> HTTP ${response.code()} (expected 3xx redirect)")
            return null
        }
        // OkHttp header lookup ignores case, so a lowercase `location` header is also found.
        val location = runCatching { response.raw().headers["Location"] }.getOrNull()
        if (location == null) {
            Log.w(TAG, "GET /app ${response.code()} without a Location header")
            return null
        }
        // Takes the first run of 12 lowercase hex characters anywhere in the URL; for example,
        // "/app/0a1b2c3d4e5f/home" gives "0a1b2c3d4e5f". A longer hex run yields its first 12
        // characters.
        val id = CONFIG_ID_REGEX.find(location)?.value
        if (id == null) {
            Log.w(TAG, "Location '$location' carries no config id")
        }
        return id
    }

    /**
     * Fetches /status, maps it, caches the snapshot (best effort) and composes the dashboard.
     * A failed status call yields an Error with a friendly message.
     */
    private suspend fun loadDashboard(configId: String): DashboardResult {
        // A failed status call returns early, so nothing is cached and no name is scraped.
        val status: StatusResponse = try {
            api.status(configId)
        } catch (e: Throwable) {
            return DashboardResult.Error(friendlyMessage(e))
        }
        val (profile, stats) = status.toDomain()
        val name = scraper.profileName(configId)
        // The cache write is best effort, so a storage failure does not fail the load.
        runCatching {
            cache.saveDashboard(configId, status.toSnapshotJson(json), name)
        }
        // The scraped name replaces whatever name the status mapping produced.
        return DashboardResult.Data(
            profile = profile.copy(name = name),
            stats = stats,
            links = status.linksToDomain(),
            dns = status.dnsToDomain(configId),
        )
    }

    /**
     * Form toggles are sent as "on" or left out: Retrofit skips null field values, so a disabled
     * option is expressed by its absence.
     */
    private fun onOrNone(enabled: Boolean): String? = if (enabled) "on" else null

    private companion object {
        const val HTTP_OK = 200
        /**
         * post also accepts 302, the redirect a form submission returns; postRouter and the JSON
         * updates below accept only 200.
         */
        const val HTTP_MOVED = 302
        val HTTP_REDIRECT_RANGE = 300..399
        const val HTTP_FORBIDDEN = 403
        const val TAG = "AdBlockRepo"
        const val NO_TOKEN = "تعذّر التحقق من الطلب (CSRF)."
        const val UNKNOWN_ERROR = "حدث خطأ غير متوقع."
        const val WIRE_BLOCK_ALL = "block_all"
        const val WIRE_UNBLOCK_ALL = "unblock_all"
        /** Matches a 12-character hex config id. */
        val CONFIG_ID_REGEX = Regex("[a-f0-9]{12}")
        /** How long a completed dashboard load is served to immediate re-attachers. */
        const val DASHBOARD_TTL_MS = 1_500L

        /** Pulls the message out of an `{"error":"…"}` body. */
        val ERROR_JSON = Regex("\\\"error\\\"\\s*:\\s*\\\"([^\\\"]+)\\\"")
        /**
         * post uses this when the cookie jar holds no CSRF token.
         */
        private const val ERR_CSRF = "تعذّر التحقق من الطلب (CSRF)."
    }

    /** Maps a thrown network error to a short user-facing message. */
    private fun friendlyMessage(e: Throwable): String = when (e) {
        is UnknownHostException -> "لا يوجد اتصال بالإنترنت."
        is SocketTimeoutException -> "انتهت مهلة الاتصال — حاول مرة أخرى."
        is SSLException -> "تعذّر الاتصال الآمن بالخادم."
        else -> UNKNOWN_ERROR
    }


    // ---------- helpers ----------

    private suspend fun post(call: suspend (String) -> retrofit2.Response<Unit>): MutationResult {
        // Without a CSRF token the request is never sent.
        val csrf = cookieJar.csrfToken()
            ?: return MutationResult.Failure(ERR_CSRF)
        return try {
            val response = call(csrf)
            val code = response.code()
            // Only 200 and 302 count as success; any other code, even 204, becomes a Failure
            // carrying the server's error text.
            if (code == HTTP_OK || code == HTTP_MOVED) {
                MutationResult.Success()
            } else {
                MutationResult.Failure(extractError(response))
            }
        } catch (e: Throwable) {
            // Thrown errors such as timeouts or DNS failures become the friendly message instead
            // of propagating.
            MutationResult.Failure(friendlyMessage(e))
        }
    }

    /**
     * The callers pass their configId as token.
     */
    private suspend fun postDeviceRule(
        token: String,
        body: DeviceRuleRequest,
    ): DeviceControlResult = try {
        val response = deviceApi.postDeviceRule(token, body)
        when (response.code()) {
            200 -> DeviceControlResult.Success()
            // A 403 is reported as NotEntitled rather than as a Failure, so callers can show a
            // plan message instead of an error.
            403 -> DeviceControlResult.NotEntitled
            else -> DeviceControlResult.Failure(deviceErrorMessage(response))
        }
    } catch (e: Throwable) {
        DeviceControlResult.Failure(friendlyMessage(e))
    }

    private suspend fun postRouter(
        action: String,
        call: suspend () -> retrofit2.Response<RouterDtos.RouterMutationJson>,
    ): RouterActionResult = try {
        // Any status other than 200 goes to routerErrorMessage; a 302 counts as failure here.
        val response = call()
        if (response.code() == HTTP_OK) {
            val body = response.body()
            val queued = body?.queued
            // The queued-command count is added only when both the body and its queued field are
            // present, for example "<action>: done. Queued commands: 2".
            val message = if (body != null && queued != null) {
                "$action: تم. أوامر في الطابور: ${queued.toInt()}"
            } else {
                "$action: تم."
            }
            // Install details are mapped when the body has them and stay null otherwise.
            RouterActionResult.Success(message, body?.install?.toDomain())
        } else {
            RouterActionResult.Failure(routerErrorMessage(response))
        }
    } catch (e: Throwable) {
        RouterActionResult.Failure(friendlyMessage(e))
    }

    /** يستخرج رسالة الخطأ من حقل error في الرد، وإلا يعيد النص الخام أو رسالة عامة إن كان فارغاً */
    private fun routerErrorMessage(response: Response<*>): String {
        // A missing or unreadable error body becomes "", which leads to the generic message.
        val raw = runCatching { response.errorBody()?.string() }.getOrNull().orEmpty()
        return ERROR_JSON.find(raw)?.groupValues?.get(1)
            ?: raw.ifBlank { "حدث خطأ غير متوقع." }
    }

    // ---------------- الحساب / التطبيق ----------------

    suspend fun account(): Account? = try {
        // Any network or mapping failure gives null.
        meApi.account().toDomain()
    } catch (e: Throwable) {
        null
    }

    /** إقرار بمعالجة حادثة أمنية. يعيد true عند نجاح الإقرار. */
    suspend fun acknowledgeSecurityIncident(rid: String, id: Long): Boolean = try {
        // True only when ok is exactly true; a false or null ok, or a thrown error, gives false.
        meApi.acknowledgeSecurityIncident(rid, id).ok == true
    } catch (e: Throwable) {
        false
    }

    // ---------------- الراوترات ----------------

    suspend fun addRouter(configId: String, name: String, isFullAgent: Boolean) =
        postRouter("إضافة راوتر") {
            // The flag picks the wire mode: "agent" for a full agent, "dns" otherwise.
            routersApi.addRouter(
                configId,
                RouterNameRequest(name, if (isFullAgent) "agent" else "dns"),
            )
        }

    // ---------------- الإعدادات ----------------

    suspend fun addRule(configId: String, action: CustomRule.RuleAction, domain: String) =
        post { csrf -> api.addRule(configId, action.name.lowercase(Locale.ROOT), domain, csrf) }



    // This part of AdBlockRepository adopts network links, binds IP
    // addresses and domains, syncs router IPs, changes passwords and creates profiles.
    /**
     * Stores the config id found in the link as the pending network config id.
     * Returns the config id, or null if it wasn't a network link.
     */
    suspend fun adoptNetworkLink(rawUrlOrId: String): String? {
        val id = CONFIG_ID_REGEX.find(rawUrlOrId.trim())?.value ?: return null
        // Stored as pending, not active; clearPendingNetwork resets it and pendingNetworkLink
        // exposes it.
        sessionStore.setPendingNetworkConfigId(id)
        return id
    }

    suspend fun allowRules(configId: String): List<CustomRule> = scraper.allowRules(configId)

    /** Applies a device rule; a blank label is sent as null. */
    suspend fun applyDeviceRule(configId: String, ip: Long, target: DeviceRule.Action, label: String?): DeviceControlResult =
        postDeviceRule(configId, com.brabevio.adblockvip.app.data.api.DeviceRuleRequest(ip, target.wireName(), label?.takeIf { it.isNotBlank() }))

    /**
     * Both flags are false whenever there is no token, a non-2xx reply or an exception.
     */
    suspend fun autoBindCurrentIp(configId: String): AutoBindResult {
        val csrf = cookieJar.csrfToken() ?: return AutoBindResult(false, false)
        return try {
            val resp = api.bindPublicIpAuto(configId, csrf)
            if (resp.isSuccessful) {
                val body = resp.body()
                // Each flag is true only when the body says exactly true; a missing body gives
                // (false, false).
                AutoBindResult(body?.ok == true, body?.bound == true)
            } else {
                AutoBindResult(false, false)
            }
        } catch (e: Exception) {
            AutoBindResult(false, false)
        }
    }

    // ── Router IP sync ──────────────────────────────────────────────────────

    suspend fun autoSyncRouterIp(configId: String, routerId: Long?, isWifi: Boolean): RouterActionResult =
        postRouter("مزامنة IP الراوتر التلقائية") {
            // routerId may be null and is passed through unchanged.
            routersApi.autoSyncIp(
                com.brabevio.adblockvip.app.data.api.AutoSyncIpRequest(
                    configId,
                    routerId,
                    isWifi,
                )
            )
        }

    /**
     * Uses post, so it needs a CSRF token and accepts 200 or 302.
     */
    suspend fun bindPublicIp(configId: String): MutationResult = post { csrf -> api.bindPublicIp(configId, csrf) }

    /**
     * error() throws IllegalStateException inside runCatching, so every failure path below becomes
     * Result.failure carrying its message.
     */
    suspend fun createProfile(name: String): Result<Profile> = runCatching {
        // The trimmed name is sent and also serves as the fallback name when the server returns
        // none.
        val cleanName = name.trim()
        val res = meApi.createProfile(MeDtos.CreateProfileRequest(cleanName))
        if (!res.isSuccessful) {
            // Prefers the server's `error` text; otherwise the message includes the HTTP code, for
            // example code 500.
            val msg = res.errorBody()?.string().orEmpty()
                .let { Regex("\"error\"\\s*:\\s*\"([^\"]+)\"").find(it)?.groupValues?.get(1) }
                ?: "تعذّر إنشاء الشبكة (رمز ${res.code()})"
            error(msg)
        }
        val body = res.body() ?: error("استجابة فارغة من الخادم")
        val configId = body.configId
        // Success needs both ok and a non-blank configId; ok with an empty id is still a failure.
        if (!body.ok || configId.isNullOrBlank()) error(body.error ?: "تعذّر إنشاء الشبكة")
        // The new profile is marked ACTIVE locally, without asking the server.
        Profile(configId, body.name ?: cleanName, ProtectionStatus.ACTIVE)
    }

    /**
     * Goes through post, so a missing CSRF token fails before any request.
     */
    suspend fun bindDdns(configId: String, hostname: String): MutationResult = post { csrf -> api.bindDdns(configId, hostname, csrf) }

    suspend fun clearPendingNetwork() {
        // Writing null clears the pending id, so pendingNetworkLink then emits null.
        sessionStore.setPendingNetworkConfigId(null)
    }

    /**
     * current may be null; it is sent as is in the request.
     */
    suspend fun changePassword(current: String?, new: String): PasswordChangeResult {
        return try {
            val response = meApi.changePassword(
                MeDtos.PasswordChangeRequest(current, new),
            )
            val body = response.body()
            // Only an explicit ok=false fails a 2xx reply; a missing body or a null ok counts as
            // success.
            if (response.isSuccessful && body?.ok != false) {
                // created is true only when the body says so; a missing body gives false.
                PasswordChangeResult.Success(body?.created == true)
            } else {
                // deviceErrorMessage is used for any non-2xx reply or a body with ok=false.
                PasswordChangeResult.Failure(deviceErrorMessage(response))
            }
        } catch (t: Throwable) {
            PasswordChangeResult.Failure(friendlyMessage(t))
        }
    }


    // طلب واحد جارٍ لكل تكوين يشاركه المنتظرون، ونتيجة ناجحة حديثة (1.5 ثانية) تُعاد مباشرة.
    suspend fun dashboard(configId: String): DashboardResult {
        // A Data result younger than 1.5 s is returned without a request; Error results are never
        // stored here.
        dashboardFresh[configId]?.let { (at, data) ->
            if (System.currentTimeMillis() - at < 1500L) return data
        }
        // computeIfAbsent runs its lambda atomically and only for the caller that inserts the
        // deferred, so exactly one caller per config becomes leader and loads.
        var isLeader = false
        val deferred = dashboardInflight.computeIfAbsent(configId) {
            isLeader = true
            CompletableDeferred()
        }
        if (!isLeader) {
            // Followers share the leader's result; if the leader's deferred completed
            // exceptionally, await rethrows that error here.
            return deferred.await()
        }
        return try {
            // loadDashboard turns status failures into Error itself, so waiters share an Error
            // too, but only Data goes into the fresh map.
            val result = loadDashboard(configId)
            // The entry is removed before completing, so later calls start from the fresh map or a
            // new load instead of an already-finished deferred.
            dashboardInflight.remove(configId)
            if (result is DashboardResult.Data) {
                dashboardFresh[configId] = System.currentTimeMillis() to result
            }
            deferred.complete(result)
            result
        } catch (t: Throwable) {
            dashboardInflight.remove(configId)
            // Errors thrown outside the status call, for example by the scraper, reach all waiters
            // and are then rethrown to the leader.
            deferred.completeExceptionally(t)
            throw t
        }
    }

    // معرّف القالب الافتراضي. محفوظ في الجلسة؛ عند غيابه يُجلب ويُحفظ ويُعاد.
    // نقفل السباق لمنع جلبين متوازيين.
    suspend fun defaultConfigId(): String? {
        // Fast path: an already-saved id is returned without taking the lock.
        sessionStore.activeConfigId.first()?.let { return it }
        configIdLock.withLock {
            // Checked again under the lock, because another caller may have fetched and saved an
            // id while this one waited.
            sessionStore.activeConfigId.first()?.let { return it } // حُفظ أثناء الانتظار
            // If the redirect yields no id, nothing is saved and the caller gets null.
            val first = fetchRedirectConfigId() ?: return null
            // لو فشل الحفظ لأي سبب نُعيد المعرّف الذي جُلب بدل رميه.
            runCatching { sessionStore.setActiveConfigId(first) }
            return first
        }
    }

    /**
     * Success is reported whenever the call returns without throwing; the response itself is not
     * examined.
     */
    suspend fun deleteDeviceRule(deviceId: String, ruleId: Long): DeviceControlResult =
        runCatching { deviceApi.deleteDeviceRule(deviceId, ruleId); DeviceControlResult.Success() }
            .getOrElse { DeviceControlResult.Failure(friendlyMessage(it)) }

    /**
     * The lambda's `it` is the CSRF token supplied by post.
     */
    suspend fun deleteLink(configId: String, linkId: Long): MutationResult = post { api.deleteLink(configId, linkId, it) }

    // يحذف التكوين ويُعيد مُعرّف التكوين التالي كما يرسله الخادم.
    // نُفشل عند أي رفض، ونستخرج رسالة الخادم حين يرفض الحذف.
    suspend fun deleteProfile(configId: String): Result<String?> = runCatching {
        // Every failure below is thrown inside runCatching, so it reaches the caller as
        // Result.failure with a message.
        val resp = meApi.deleteProfile(configId)
        if (!resp.isSuccessful) {
            val err = resp.errorBody()?.string().orEmpty()
            val msg = Regex("\"error\"\\s*:\\s*\"([^\"]+)\"").find(err)?.groupValues?.get(1)
                ?: "تعذّر حذف الشبكة (رمز ${resp.code()})"
            error(msg)
        }
        val body = resp.body() ?: error("استجابة فارغة من الخادم")
        // Success needs either ok or deleted; the returned nextConfigId may still be null.
        if (body.ok || body.deleted) body.nextConfigId else error(body.error ?: "تعذّر حذف الشبكة")
    }

    suspend fun deleteRouter(configId: String, routerId: Long): RouterActionResult =
        postRouter("حذف الراوتر") { routersApi.deleteRouter(configId, routerId) }


    /**
     * Same flow that pendingNetworkConfigId() reads once.
     */
    val pendingNetworkLink: Flow<String?>
        get() = sessionStore.pendingNetworkConfigId

    /** يقرأ الأجهزة وقواعدها والقواعد اليتيمة دفعة واحدة؛ null عند فشل الجلب. */
    suspend fun deviceRules(token: String): DeviceRulesBundle? {
        // Any failure, from network or decoding, gives null instead of a partial bundle.
        val body = runCatching { deviceApi.deviceRules(token) }.getOrNull() ?: return null
        // The mapped value carries devices, rules and orphan rules, despite the name pair.
        val pair = body.toDomain()
        return DeviceRulesBundle(pair.devices, pair.rules, pair.orphanRules)
    }

    /**
     * Only the stats half of the mapped status is kept; any failure gives null.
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
    /**
     * Tries the JSON devices endpoint first and falls back to the scraper, whose result may also
     * be null.
     */
    suspend fun links(
        token: String,
    ): List<NetworkLink>? {
        // Only a failure triggers the fallback; an empty list from the API is returned as is.
        val fromNewApi = runCatching { meApi.devices(token).toDomain() }.getOrNull()
        if (fromNewApi != null) return fromNewApi
        // الرجوع إلى قراءة اللوحة عند فشل الواجهة الجديدة.
        return scraper.links(token)
    }

    // ── أدوات الراوتر ──
    suspend fun getInstallCommand(configId: String, routerId: Long): RouterActionResult? =
        postRouter("جلب أمر التركيب") { routersApi.getInstallCommand(configId, routerId) }

    /**
     * Returns the unread count the server reports after marking, or null on any failure; ids is
     * sent as given, including null.
     */
    suspend fun markNotificationsRead(ids: List<Long>? = null): Int? =
        runCatching { meApi.markNotificationsRead(NotificationsReadRequest(ids)).unread }.getOrNull()
    /**
     * detail is sent as the status parameter and filter as q.
     */
    suspend fun logs(
        token: String,
        detail: String?,
        filter: String?,
    ): List<QueryLog>? {
        val fromApi = runCatching {
            api.logsJson(token, status = detail, q = filter).logs.map { it.toDomain() }
        }.getOrNull()
        // As in links, an empty API list is kept and only a failure falls back to scraping.
        if (fromApi != null) return fromApi
        // الرجوع إلى قراءة اللوحة عند فشل الواجهة.
        return scraper.logs(token, detail, filter)
    }

    // ── عمليات الأجهزة والقواعد المخصّصة ──────────────────────────────────
    suspend fun deleteRule(configId: String, ruleId: Long): MutationResult? =
        post { t -> api.deleteRule(configId, ruleId, t) }


    /**
     * The unread-only flag is sent as 1, or left out as null when false.
     */
    suspend fun notifications(limit: Int, unreadOnly: Boolean): NotificationsSnapshot? =
        runCatching {
            val j = meApi.notifications(limit, if (unreadOnly) 1 else null)
            NotificationsSnapshot(
                unread = j.unread,
                items = j.notifications.map {
                    AccountNotification(it.id, it.body, it.sender, it.read, it.createdAt)
                },
            )
        }.getOrNull()

    /**
     * Reads only the current value of the flow, not later changes.
     */
    suspend fun pendingNetworkConfigId(): String? =
        sessionStore.pendingNetworkConfigId.first()

    /**
     * Each call first requests the subscription; the html is only parsed when that request fails
     * or carries no limits.
     */
    suspend fun planLimits(html: String): PlanLimits {
        val cached = subscription()?.limits
        if (cached != null) return cached
        return scraper.planLimits(html)
    }
    /**
     * Both lookups parse the given html through the scraper, with no network fallback here.
     */
    suspend fun profileSettings(html: String): ProfileSettings = scraper.profileSettings(html)
    suspend fun profiles(html: String): List<Profile> = scraper.profiles(html)


    /** يجرّب الـ JSON أولًا، وعند الفشل أو القائمة الفارغة يرجع لاستخراج الصفحة. */
    suspend fun profilesJson(): List<Profile> =
        runCatching { meApi.profiles().toDomain() }
            .getOrNull()
            .orEmpty()
            .ifEmpty { activeConfigIdLet { id -> scraper.profiles(id) } }

    /**
     * Parsing only; no request is made here.
     */
    suspend fun protectionSettings(html: String): ProtectionSettings = scraper.protectionSettings(html)
    /**
     * The lambda parameter serviceQuery receives the CSRF token from post.
     */
    suspend fun refreshDevices(configId: String): MutationResult =
        post { serviceQuery -> api.refreshDevices(configId, serviceQuery) }

    /**
     * Like every postRouter call, only a 200 reply counts as success.
     */
    suspend fun renameRouter(configId: String, routerId: Long, name: String): RouterActionResult =
        postRouter("تعديل الاسم") {
            routersApi.renameRouter(configId, routerId, RouterNameRequest(name))
        }

    /**
     * The target config goes in the body, while the source configId stays in the path.
     */
    suspend fun moveRouter(configId: String, routerId: Long, targetConfigId: String): RouterActionResult =
        postRouter("نقل الراوتر") {
            routersApi.moveRouter(configId, routerId, MoveRouterRequest(targetConfigId))
        }

    /**
     * A 200 reply may report queued commands and install details in its message.
     */
    suspend fun resyncRouter(configId: String, routerId: Long): RouterActionResult =
        postRouter("إعادة المزامنة") { routersApi.resyncRouter(configId, routerId) }

    suspend fun reissueRouter(configId: String, routerId: Long): RouterActionResult =
        postRouter("إعادة إصدار أمر التركيب") { routersApi.reissueRouter(configId, routerId) }

    /**
     * status and socialState pass failures on to the caller; setup, like the lookups below, gives
     * null when the page can't be read.
     */
    suspend fun status(configId: String): StatusResponse =
        api.status(configId)

    /**
     * Unlike most reads here, socialState and status throw on failure instead of returning null.
     */
    suspend fun socialState(configId: String): SocialStateDto =
        api.socialState(configId)

    /**
     * Returns null when the page cannot be read.
     */
    suspend fun setup(configId: String): SetupTab? =
        scraper.setup(configId)

    // Failures are swallowed and reported as null.
    suspend fun routers(configId: String): RoutersSnapshot? = runCatching {
        // Failures from network or mapping give null rather than an empty snapshot.
        routersApi.routers(configId).toDomain()
    }.getOrNull()

    suspend fun routerDevices(
        configId: String,
        routerId: Long,
    ): List<RouterDevice>? = runCatching {
        // mapNotNull drops devices whose mapping yields null, so the list may be shorter than the
        // server's.
        routersApi.routerDevices(configId, routerId).devices.mapNotNull { it.toDomain() }
    }.getOrNull()

    /**
     * planLimits also relies on this, so a failure here sends it to the scraper.
     */
    suspend fun subscription(): SubscriptionInfo? = runCatching {
        meApi.subscription().toDomain()
    }.getOrNull()

    suspend fun securityIncidents(configId: String): List<SecurityIncident>? = runCatching {
        // An id that is missing or not a number becomes 0, a missing or unparsable count becomes
        // 1, and acknowledged is true only when the server sends true.
        meApi.securityIncidents(configId).incidents.map { dto ->
            SecurityIncident(
                id = dto.id?.toLongOrNull() ?: 0L,
                place = dto.place,
                category = dto.category,
                domain = dto.domain,
                deviceIdentity = dto.deviceIdentity,
                channel = dto.channel,
                firstSeen = dto.firstSeen,
                lastSeen = dto.lastSeen,
                count = dto.count?.toIntOrNull() ?: 1,
                acknowledged = dto.acknowledged == true,
                threatActor = dto.threatActor,
                remediation = dto.remediation,
                serverCutStatus = dto.serverCutStatus,
            )
        }
    }.getOrNull()

    /**
     * Overwrites the id that defaultConfigId would otherwise fetch.
     */
    suspend fun setActiveConfigId(configId: String) {
        sessionStore.setActiveConfigId(configId)
    }

    suspend fun setDdnsHostname(configId: String, routerId: Long, hostname: String): RouterActionResult =
        postRouter("ضبط نطاق No-IP للراوتر") {
            routersApi.setDdnsHostname(configId, routerId, DdnsHostnameRequest(hostname))
        }

    /**
     * Sends the same wire strings as WIRE_BLOCK_ALL and WIRE_UNBLOCK_ALL, with no label.
     */
    suspend fun setDeviceInternetAccess(configId: String, deviceId: Long, allowed: Boolean): DeviceControlResult =
        postDeviceRule(configId, DeviceRuleRequest(deviceId, if (allowed) "unblock_all" else "block_all"))

    suspend fun setRouterNetwork(configId: String, routerId: Long, block: Boolean): RouterActionResult =
        postRouter(if (block) "إغلاق الإنترنت" else "فتح الإنترنت") {
            // The router endpoint takes hyphenated actions, unlike the underscored device-rule
            // values.
            routersApi.setRouterNetwork(configId, routerId, if (block) "block-all" else "unblock-all")
        }

    suspend fun toggleRouterAutoSync(configId: String, routerId: Long, enabled: Boolean): RouterActionResult =
        postRouter("ضبط المزامنة التلقائية") {
            routersApi.toggleAutoSync(configId, routerId, AutoSyncRequest(enabled))
        }

    suspend fun toggleRouterProtection(configId: String, routerId: Long): RouterActionResult =
        postRouter("تبديل حماية الراوتر") {
            routersApi.toggleRouterProtection(configId, routerId)
        }



    /**
     * Categories are passed through unchanged; each toggle is "on" or left out.
     */
    suspend fun updateParental(configId: String, settings: ProtectionSettings): MutationResult = post { t ->
        api.updateParental(configId, settings.categories, onOrNone(settings.safeSearch),
            onOrNone(settings.youtubeRestricted), onOrNone(settings.blockBypass), t)
    }
    /**
     * Every security toggle maps to "on" or left out, in this fixed argument order.
     */
    suspend fun updateSecurity(configId: String, settings: ProtectionSettings): MutationResult = post { t ->
        api.updateSecurity(configId, onOrNone(settings.threatIntelligence), onOrNone(settings.malware),
            onOrNone(settings.phishing), onOrNone(settings.cryptojacking), onOrNone(settings.dnsRebinding),
            onOrNone(settings.idnHomographs), onOrNone(settings.typoSquatting), t)
    }
        /**
         * The two literal "1" arguments are always sent, whatever the settings hold.
         */
        suspend fun updatePrivacy(configId: String, settings: ProtectionSettings): MutationResult = post { t ->
        api.updatePrivacy(configId, settings.blocklists, onOrNone(settings.nativeTracking),
            onOrNone(settings.disguisedTracking), onOrNone(settings.affiliateTracking),
            onOrNone(settings.ytFbAds), onOrNone(settings.playSafe), "1",
            onOrNone(settings.bankingSafe), "1",
            onOrNone(settings.carrierServices), onOrNone(settings.oemServices), t)
    }
    /**
     * retentionDays is sent as given, and active and logsEnabled become "on" or left out.
     */
    suspend fun updateSettings(configId: String, name: String, retentionDays: Int, active: Boolean, logsEnabled: Boolean) = post { t -> api.updateSettings(configId, name, retentionDays, onOrNone(active), onOrNone(logsEnabled), t) }

    /**
     * No CSRF token is needed here; only a 200 reply counts as success.
     */
    suspend fun updateSocial(configId: String, blockAll: Boolean, platforms: List<String>): MutationResult = try {
        val r = api.updateSocial(configId, SocialUpdateRequest(blockAll, platforms))
        if (r.code() == HTTP_OK) MutationResult.Success() else MutationResult.Failure(extractError(r))
    } catch (e: Throwable) { MutationResult.Failure(friendlyMessage(e)) }

    /**
     * Same mapping as updateSocial: only 200 succeeds, and a thrown error becomes the friendly
     * message.
     */
    suspend fun updateYoutubeAdsMode(configId: String, mode: String): MutationResult = try {
        val r = api.updateYoutubeAds(configId, YtAdsUpdateRequest(mode))
        if (r.code() == HTTP_OK) MutationResult.Success() else MutationResult.Failure(extractError(r))
    } catch (e: Throwable) { MutationResult.Failure(friendlyMessage(e)) }

    // Non-200 responses are raised as IllegalStateException carrying the server's error text.
    suspend fun youtubeAdsAuto(configId: String, channelId: String, accountId: String): YtAdsAutoResponse {
        // Network errors are not caught here and reach the caller; a 200 with no body gives a
        // default YtAdsAutoResponse.
        val r = api.youtubeAdsAuto(configId, YtAdsAutoRequest(channelId, accountId))
        return if (r.code() == HTTP_OK) r.body() ?: YtAdsAutoResponse() else error(extractError(r))
    }

    /**
     * Passes failures through to the caller as thrown exceptions.
     */
    suspend fun youtubeAdsState(configId: String): YtAdsStateDto = api.youtubeAdsState(configId)

    /**
     * Goes through postRouter, so a thrown error becomes a Failure with the friendly message.
     */
    suspend fun updateRouterIp(configId: String, routerId: Long): RouterActionResult = postRouter("تحديث IP الراوتر") { routersApi.updateRouterIp(configId, routerId) }
}
