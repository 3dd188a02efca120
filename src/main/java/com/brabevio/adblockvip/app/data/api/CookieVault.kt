package com.brabevio.adblockvip.app.data.api

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.Cookie
import javax.inject.Inject

/**
 * Хранилище cookies в Jetpack DataStore (`adblockvip_cookies`).
 *
 * Формат хранения: все cookies одной строкой через `\n`, каждая в `Set-Cookie`
 * формате. Ключ — [KEY].
 */
class CookieVault @Inject constructor(private val context: Context) {

    /**
     * The application context makes every CookieVault share one DataStore for this file, whatever
     * context is passed in.
     */
    private val dataStore: DataStore<Preferences> = context.applicationContext.cookieDataStore

    /**
     * Сохраняет переданный набор cookies, перезаписывая прежний.
     */
    suspend fun save(cookies: List<Cookie>) = withContext(Dispatchers.IO) {
        // The whole set is written as one joined string, split again by load on the same
        // separator. An empty list stores an empty string, which load reads back as no cookies.
        dataStore.edit { prefs ->
            prefs[KEY] = cookies.joinToString("\n") { CookieLineCodec.encode(it) }
        }
    }

    /**
     * Возвращает сохранённые cookies основного хоста сервиса; cookies других доменов отбрасываются.
     */
    suspend fun load(): List<Cookie> = withContext(Dispatchers.IO) {
        val raw = dataStore.data.first()[KEY].orEmpty()
        if (raw.isBlank()) return@withContext emptyList()
        // Lines that fail to decode are skipped instead of failing the whole load.
        raw.split(CookieLineCodec.SEPARATOR)
            .mapNotNull { CookieLineCodec.decode(it) }
            .filter { it.domain == AdBlockCookieJar.HOST }
    }

    suspend fun clear() = withContext(Dispatchers.IO) {
        dataStore.edit { it.remove(KEY) }
    }

    private companion object {
        private val KEY = stringPreferencesKey("session_cookies")
        private val Context.cookieDataStore by preferencesDataStore("adblockvip_cookies")
    }
}
