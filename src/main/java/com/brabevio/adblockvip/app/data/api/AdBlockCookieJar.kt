package com.brabevio.adblockvip.app.data.api

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import javax.inject.Inject

/**
 * CookieJar backed by an in-memory host map with a write-through persistence
 * layer ([CookieVault]).
 *
 * Lifecycle:
 *   1. [hydrate] restores persisted cookies into the in-memory store.
 *   2. Server responses update the in-memory store and are then written to the vault.
 *   3. [csrfToken] reads the latest `__Host-csrf` from the store; [fetchFreshToken] and
 *      [refreshCsrfToken] re-fetch it from the /login HTML.
 *   4. [clear] wipes both in-memory and persisted state.
 */
class AdBlockCookieJar @Inject constructor(private val vault: CookieVault) : CookieJar {

    private val lock = Any()
    private val persistLock = Any()
    private val store: MutableMap<String, MutableList<Cookie>> = mutableMapOf()

    private val _hasSession = MutableStateFlow(false)
    val hasSession: StateFlow<Boolean> = _hasSession.asStateFlow()

    /**
     * Client used by [fetchFreshToken] for the direct CSRF re-fetch. Nullable because
     * it is attached after construction.
     */
    @Volatile
    private var client: OkHttpClient? = null

    fun attachClient(client: OkHttpClient) {
        this.client = client
    }

    /** Restores persisted, still-valid cookies into the in-memory store. */
    fun hydrate() {
        // A vault that fails to load is treated as empty, so start-up goes on with no cookies.
        val persisted = runCatching { runBlocking { vault.load() } }.getOrDefault(emptyList())
        if (persisted.isEmpty()) return
        val now = System.currentTimeMillis()
        synchronized(lock) {
            val live = persisted.filter { it.expiresAt > now }
            for (cookie in live) {
                val key = if (HOST.endsWith(".${cookie.domain}")) HOST else cookie.domain
                val bucket = store.getOrPut(key) { mutableListOf() }
                bucket.add(cookie)
            }
        }
        // hasSession is left unchanged here; it is set through markAuthenticated.
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        synchronized(lock) {
            // Cookies are keyed by url.host; a new cookie replaces any with the same name and path.
            val bucket = store.getOrPut(url.host) { mutableListOf() }
            for (cookie in cookies) {
                // The old cookie is removed before the expiry check, so an already-expired cookie
                // with the same name and path deletes the stored one without taking its place.
                bucket.removeAll { it.name == cookie.name && it.path == cookie.path }
                if (cookie.expiresAt > System.currentTimeMillis()) bucket.add(cookie)
            }
        }
        persist()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        synchronized(lock) {
            val now = System.currentTimeMillis()
            val bucket = store[url.host] ?: return emptyList()
            // Expired cookies stay in the bucket, so they are filtered out on every read.
            return bucket.filter { it.expiresAt > now }.filter { it.matches(url) }
        }
    }

    fun clear(): Result<Preferences> = synchronized(persistLock) {
        synchronized(lock) {
            store.clear()
            _hasSession.value = false
        }
        runCatching { runBlocking { vault.clear() } }
    }

    /** Returns the current CSRF token, or null if not yet acquired. */
    fun csrfToken(): String? {
        synchronized(lock) {
            val now = System.currentTimeMillis()
            // Only the HOST bucket is searched, so a CSRF cookie stored under another host is
            // never returned.
            return store[HOST]?.firstOrNull { it.name == CSRF_COOKIE && it.expiresAt > now }?.value
        }
    }

    /**
     * Hits `GET /login` directly on the attached [client] and extracts
     * `<meta name="csrf-token">`. Returns null when no client is attached or on failure.
     */
    fun fetchFreshToken(): String? {
        val c = client ?: return null
        val req = Request.Builder().url("https://$HOST/login").get().build()
        return try {
            c.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) return null
                val body = resp.body?.string().orEmpty()
                extractMetaToken(body)
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Re-fetches `GET /login` through the given interceptor chain and extracts
     * `<meta name="csrf-token">`. Returns null on failure.
     */
    fun refreshCsrfToken(chain: Interceptor.Chain): String? {
        return try {
            // newBuilder keeps the original request's headers and changes only the URL and method.
            val req = chain.request().newBuilder().url("https://$HOST/login").get().build()
            chain.proceed(req).use { resp ->
                if (!resp.isSuccessful) return null
                extractMetaToken(resp.body?.string().orEmpty())
            }
        } catch (_: Exception) {
            null
        }
    }

    /** Sets the session flag. */
    fun markAuthenticated(authenticated: Boolean) { _hasSession.value = authenticated }

    fun hasSessionCookie(): Boolean {
        synchronized(lock) {
            val now = System.currentTimeMillis()
            return store[HOST]?.any { it.name == SESSION_COOKIE && it.expiresAt > now } ?: false
        }
    }

    /** Snapshot of every live cookie across all hosts. */
    fun snapshot(): List<Cookie> {
        synchronized(lock) {
            val now = System.currentTimeMillis()
            return store.values.flatten().filter { it.expiresAt > now }
        }
    }

    private fun persist() {
        // The live list is copied under the lock, and the blocking vault write runs after the lock
        // is released, so requests are not held up by disk I/O. Saves and clears run one at a time.
        synchronized(persistLock) {
            val snapshot: List<Cookie> = synchronized(lock) {
                val now = System.currentTimeMillis()
                store.values.flatten().filter { it.expiresAt > now }
            }
            // A failed save is dropped. The in-memory store still has the cookies, so they are only
            // lost on the next hydrate.
            runCatching { runBlocking { vault.save(snapshot) } }
        }
    }

    companion object {
        const val HOST = "api.service.example"
        const val CSRF_COOKIE = "__Host-csrf"
        const val SESSION_COOKIE = "__Host-adblock-vip.sid"

        private const val CSRF_META = "<meta name=\"csrf-token\" content=\""

        fun extractMetaToken(html: String): String? {
            val from = html.indexOf(CSRF_META)
            if (from < 0) return null
            // For example, if the tag starts at index 10, the token begins at 10 +
            // CSRF_META.length.
            val start = from + CSRF_META.length
            val end = html.indexOf('"', start)
            // Returns null when the content attribute is empty (end == start) or has no closing
            // quote (end == -1).
            if (end <= start) return null
            return html.substring(start, end)
        }
    }
}
