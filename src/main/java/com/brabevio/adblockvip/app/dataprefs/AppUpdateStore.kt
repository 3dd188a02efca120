/*
 * Persists two integer version codes in a Preferences DataStore: the last app version an update
 * prompt was shown for and the last one dismissed. Each is exposed as a Flow, with suspend getters
 * that take its current value and setters that overwrite it.
 */
package com.brabevio.adblockvip.app.dataprefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Remembers app self-update prompts (per version code).
 */
@Singleton
open class AppUpdateStore @Inject constructor(val context: Context) {

    private val dataStore = context.applicationContext.appUpdateDataStore

    /**
     * A missing key maps to 0, so "never notified" and a stored 0 read the same.
     */
    val lastNotifiedVersionCode: Flow<Int> = dataStore.data.map { it[KEY_NOTIFIED] ?: 0 }

    val dismissedVersionCode: Flow<Int> = dataStore.data.map { it[KEY_DISMISSED] ?: 0 }

    /**
     * Suspends until the DataStore emits its current snapshot, then returns that one value.
     */
    open suspend fun lastNotified(): Int = lastNotifiedVersionCode.first()

    open suspend fun dismissed(): Int = dismissedVersionCode.first()

    open suspend fun setLastNotified(versionCode: Int) {
        // The edit is an atomic read-modify-write that replaces any earlier code, even a higher
        // one.
        dataStore.edit { prefs -> prefs[KEY_NOTIFIED] = versionCode }
    }

    open suspend fun setDismissed(versionCode: Int) {
        dataStore.edit { prefs -> prefs[KEY_DISMISSED] = versionCode }
    }

    companion object {
        /**
         * Declared in the companion so the delegate is created once per process, as a DataStore
         * requires for a given file name.
         */
        private val Context.appUpdateDataStore: DataStore<Preferences> by preferencesDataStore(
            name = "adblockvip_app_update",
        )

        /**
         * Changing these key strings would orphan previously saved values.
         */
        private val KEY_NOTIFIED = intPreferencesKey("app_update_notified_code")
        private val KEY_DISMISSED = intPreferencesKey("app_update_dismissed_code")
    }
}
