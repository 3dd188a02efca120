/*
 * Persists session state, meaning the active and pending configuration ids, account email and
 * display name, and a YouTube ads flag, in a single Preferences DataStore file. Each value is read
 * as a Flow mapped from the shared data stream and changed by a suspending setter that edits one
 * key. Setters remove a key rather than storing an empty value, so readers see null, or false for
 * the flag.
 */
package com.brabevio.adblockvip.app.dataprefs

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Lekki DataStore do stanu sesji i aktywnej konfiguracji.
 */
@Singleton
class SessionStore @Inject constructor(private val context: Context) {

    /**
     * The application context is used so the store is not bound to whatever Context was injected.
     */
    private val ds = context.applicationContext.sessionDataStore

    /**
     * Each flow re-emits whenever any key in the file changes, and yields null while its key is
     * absent.
     */
    val activeConfigId: Flow<String?> = ds.data.map { it[KEY_CONFIG_ID] }
    val accountEmail: Flow<String?> = ds.data.map { it[KEY_EMAIL] }
    val accountDisplayName: Flow<String?> = ds.data.map { it[KEY_DISPLAY_NAME] }

    /** Flaga automatycznej obsługi reklam YT; brak wpisu oznacza false. */
    val ytAdsAuto: Flow<Boolean> = ds.data.map { it[KEY_YT_ADS_AUTO] ?: false }

    /** Identyfikator konfiguracji oczekującej na zastosowanie. */
    val pendingNetworkConfigId: Flow<String?> = ds.data.map { it[KEY_PENDING_CONFIG_ID] }

    suspend fun setActiveConfigId(configId: String?) {
        ds.edit { if (configId == null) it.remove(KEY_CONFIG_ID) else it[KEY_CONFIG_ID] = configId }
    }

    suspend fun setAccountEmail(email: String?) {
        ds.edit { if (email == null) it.remove(KEY_EMAIL) else it[KEY_EMAIL] = email }
    }

    suspend fun setAccountDisplayName(displayName: String?) {
        ds.edit {
            // A blank name such as " " removes the key, so readers get null; the email setter, by
            // contrast, stores an empty string as given.
            if (displayName.isNullOrBlank()) it.remove(KEY_DISPLAY_NAME) else it[KEY_DISPLAY_NAME] = displayName
        }
    }

    suspend fun setYtAdsAuto(enabled: Boolean) {
        // Disabling removes the key instead of writing false, relying on the default of false in
        // ytAdsAuto.
        ds.edit { if (enabled) it[KEY_YT_ADS_AUTO] = true else it.remove(KEY_YT_ADS_AUTO) }
    }

    suspend fun setPendingNetworkConfigId(configId: String?) {
        ds.edit { if (configId == null) it.remove(KEY_PENDING_CONFIG_ID) else it[KEY_PENDING_CONFIG_ID] = configId }
    }

    /** Czyści wszystkie wpisy sesyjnego sklepu. */
    suspend fun clear() {
        // This wipes every key in the file, including the active and pending configuration ids,
        // not just the account fields.
        ds.edit { it.clear() }
    }

    companion object {
        private val KEY_CONFIG_ID = stringPreferencesKey("active_config_id")
        private val KEY_EMAIL = stringPreferencesKey("account_email")
        private val KEY_DISPLAY_NAME = stringPreferencesKey("account_display_name")
        private val KEY_PENDING_CONFIG_ID = stringPreferencesKey("pending_network_config_id")
        private val KEY_YT_ADS_AUTO = booleanPreferencesKey("yt_ads_auto")

        /**
         * The delegate keeps one DataStore per process for this file name, which every
         * SessionStore reuses.
         */
        private val Context.sessionDataStore by preferencesDataStore(name = "adblockvip_session")
    }
}
