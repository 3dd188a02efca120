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

class AdBlockRepository(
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
        val id = activeConfigId.first() ?: return emptyList()
        // Any Throwable from block gives the same empty list as having no active id.
        return try { block(id) } catch (_: Throwable) { emptyList() }
    }

    // ── Shared mapping helpers ─────────────────────────────────────────────

    /** Extracts the `error` message from a failed device call, or the raw body if there is none. */
    private fun deviceErrorMessage(response: Response<*>): String {
        // A missing or unreadable error body becomes an empty string rather than an exception.
        val body = runCatching { response.errorBody()?.string() }.getOrNull() ?: ""
        // Falls back to the whole raw body when it has no `error` field, and to UNKNOWN_ERROR only
        // when the body is blank.
        return ERROR_JSON.find(body)?.groupValues?.get(1) ?: body.ifBlank { UNKNOWN_ERROR }
    }

    /** Extracts the `error` message from a failed call, or the raw body if there is none. */
    private fun extractError(response: Response<*>): String {
        val body = runCatching { response.errorBody()?.string() }.getOrNull() ?: ""
        val match = ERROR_JSON.find(body)?.groupValues?.get(1)
        // Gives the same result as deviceErrorMessage for the same response.
        return match ?: if (body.isBlank()) UNKNOWN_ERROR else body
    }

    /** Calls GET /app and reads the config id from the redirect's Location header. */
    private suspend fun fetchRedirectConfigId(): String? {
        // Any exception from the call, including network and auth failures, becomes null, so
        // callers only ever see an id or null.
        val response = runCatching { rootApi.appRoot() }.getOrNull()
        if (response == null) {
            Log.w(TAG, "GET /app failed (network or auth exception)")
            return null
        }
        // Only 300..399 carries an id in Location; a 200 or error status is rejected here.
        if (response.code() !in HTTP_REDIRECT_RANGE) {
            Log.w(TAG, "GET /app -> HTTP ${response.code()} (expected 3xx redirect)")
            return null
        }
        val location = runCatching { response.raw().headers["Location"] }.getOrNull()
        if (location == null) {
            Log.w(TAG, "GET /app ${response.code()} without a Location header")
            return null
        }
        // Takes the first run of 12 lowercase hex characters anywhere in Location, e.g.
        // "/app/0123456789ab/home" gives "0123456789ab". The match is unanchored, so a longer hex
        // run yields its first 12 characters.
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
        val status: StatusResponse = try {
            api.status(configId)
        } catch (e: Throwable) {
            // Returns before scraping or caching, so a failed status call leaves the cached
            // snapshot untouched.
            return DashboardResult.Error(friendlyMessage(e))
        }
        val (profile, stats) = status.toDomain()
        // The scraped name replaces the profile's own name and is stored with the snapshot, so it
        // is fetched before saving.
        val name = scraper.profileName(configId)
        // Cache failures are ignored; the dashboard is still returned from live data.
        runCatching {
            cache.saveDashboard(configId, status.toSnapshotJson(json), name)
        }
        return DashboardResult.Data(
            profile = profile.copy(name = name),
            stats = stats,
            links = status.linksToDomain(),
            dns = status.dnsToDomain(configId),
        )
    }

    /**
     * False maps to null, not to an "off" value.
     */
    private fun onOrNone(z: Boolean): String? = if (z) "on" else null

    private companion object {
        const val HTTP_OK = 200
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
    }

    /** Maps a thrown network error to a short user-facing message. */
    private fun friendlyMessage(e: Throwable): String = when (e) {
        is UnknownHostException -> "لا يوجد اتصال بالإنترنت."
        is SocketTimeoutException -> "انتهت مهلة الاتصال — حاول مرة أخرى."
        is SSLException -> "تعذّر الاتصال الآمن بالخادم."
        else -> UNKNOWN_ERROR
    }
}
