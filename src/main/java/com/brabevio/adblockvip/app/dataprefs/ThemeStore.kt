package com.brabevio.adblockvip.app.dataprefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.brabevio.adblockvip.app.ui.i18n.AppLanguage
import com.brabevio.adblockvip.app.ui.theme.ThemeMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.brabevio.adblockvip.app.ui.i18n.AppLang
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Persists UI preferences (theme + app language) via Jetpack DataStore.
 *
 * Values are exposed as a [Flow], so observers receive updates as soon as
 * they are written.
 *
 * Both settings live in the same `adblockvip_prefs` file under different keys.
 */
@Singleton
open class ThemeStore @Inject constructor(val context: Context) {

    // Shared application-wide DataStore, resolved through the application context.
    private val dataStore: DataStore<Preferences> = context.applicationContext.themeDataStore

    /** Emits the stored theme mode. */
    open val themeMode: Flow<ThemeMode> =
        dataStore.data.map { prefs ->
            ThemeMode.fromStorage(prefs[KEY_THEME_MODE])
        }

    /** Emits the user-selected app language. */
    open val appLanguage: Flow<AppLanguage> =
        dataStore.data.map { prefs ->
            AppLanguage.fromStorage(prefs[KEY_APP_LANGUAGE]).also { AppLang.currentAppLanguage = it }
        }

    open suspend fun setAppLanguage(language: AppLanguage) {
        // edit is an atomic read-modify-write that suspends until the change is persisted, after
        // which appLanguage emits it.
        dataStore.edit { prefs ->
            prefs[KEY_APP_LANGUAGE] = language.storageKey
        }
        AppLang.currentAppLanguage = language
    }

    /** Persists [mode] to disk. */
    open suspend fun setThemeMode(mode: ThemeMode) {
        dataStore.edit { prefs ->
            prefs[KEY_THEME_MODE] = mode.storageKey
        }
    }

    companion object {
        /**
         * The delegate keeps one DataStore for this file across all ThemeStore instances;
         * DataStore fails if two active instances open the same file. Renaming the file loses
         * saved settings.
         */
        private val Context.themeDataStore: DataStore<Preferences> by preferencesDataStore("adblockvip_prefs")
        /**
         * These strings are the on-disk key names; changing one drops the stored value, and
         * fromStorage then receives null.
         */
        private val KEY_THEME_MODE = stringPreferencesKey("theme_mode")
        private val KEY_APP_LANGUAGE = stringPreferencesKey("app_language")
    }
}
