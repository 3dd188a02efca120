/*
 * Stores the DNS service's settings in one Preferences DataStore and exposes each setting as a
 * Flow that emits again whenever the stored preferences change. Reads turn a missing key into
 * false, null or an empty set. Each setter is a suspend call that performs one atomic edit. Boot
 * restore uses two keys: setStartOnBoot marks the choice as explicit, and
 * ensureBootRestoreByDefault only turns start-on-boot on while no explicit choice is stored.
 */
package com.brabevio.adblockvip.app.service

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class DnsServiceStore @Inject constructor(val context: Context) {
    /**
     * Going through applicationContext ties the store to the application rather than to whichever
     * Context was injected.
     */
    private val dataStore = context.applicationContext.dnsDataStore

    open val dohUrl: Flow<String?> = dataStore.data.map { it[KEY_DOH_URL] }
    open val profileName: Flow<String?> = dataStore.data.map { it[KEY_PROFILE_NAME] }
    open val startOnBoot: Flow<Boolean> = dataStore.data.map { it[KEY_START_ON_BOOT] ?: false }
    /** True once the boot setting was chosen explicitly rather than left at its default. */
    open val bootRestoreExplicit: Flow<Boolean> = dataStore.data.map { it[KEY_BOOT_EXPLICIT] ?: false }
    open val batteryAck: Flow<Boolean> = dataStore.data.map { it[KEY_BATTERY_ACK] ?: false }
    open val protectionEnabled: Flow<Boolean> = dataStore.data.map { it[KEY_PROTECTION_ENABLED] ?: false }
    open val userStoppedProtection: Flow<Boolean> = dataStore.data.map { it[KEY_USER_STOPPED] ?: false }
    open val autostartAck: Flow<Boolean> = dataStore.data.map { it[KEY_AUTOSTART_ACK] ?: false }
    /**
     * True when either the URL or the profile name is non-empty. For example, URL "" with profile
     * "home" gives true, and both missing gives false.
     */
    open val isConfigured: Flow<Boolean> = dataStore.data.map {
        !(it[KEY_DOH_URL].isNullOrEmpty() && it[KEY_PROFILE_NAME].isNullOrEmpty())
    }

    open val autostartPromptAt: Flow<Long?> = dataStore.data.map { it[KEY_AUTOSTART_PROMPT_AT] }
    open val notificationsAck: Flow<Boolean> = dataStore.data.map { it[KEY_NOTIFICATIONS_ACK] ?: false }

    open val bypassBankingApps: Flow<Boolean> = dataStore.data.map { it[KEY_BYPASS_BANKING_APPS] ?: false }

    open val customBypassPackages: Flow<Set<String>> = dataStore.data.map {
        it[KEY_CUSTOM_BYPASS_PACKAGES] ?: emptySet()
    }

    /**
     * A null profileName leaves any earlier profile name in place instead of removing it. That old
     * name keeps isConfigured true. Both keys are written in one transaction, so collectors never
     * see only half of the update.
     */
    open suspend fun setConfig(dohUrl: String, profileName: String?) {
        dataStore.edit {
            it[KEY_DOH_URL] = dohUrl
            if (profileName != null) it[KEY_PROFILE_NAME] = profileName
        }
    }

    open suspend fun setStartOnBoot(enabled: Boolean) {
        dataStore.edit {
            it[KEY_START_ON_BOOT] = enabled
            it[KEY_BOOT_EXPLICIT] = true // the user's choice is no longer overridden by the default
        }
    }

    open suspend fun setBatteryAck(acknowledged: Boolean) {
        dataStore.edit { it[KEY_BATTERY_ACK] = acknowledged }
    }

    open suspend fun setProtectionEnabled(enabled: Boolean) {
        dataStore.edit { it[KEY_PROTECTION_ENABLED] = enabled }
    }

    open suspend fun setUserStoppedProtection(stopped: Boolean) {
        dataStore.edit { it[KEY_USER_STOPPED] = stopped }
    }

    open suspend fun setAutostartAck(acknowledged: Boolean) {
        dataStore.edit { it[KEY_AUTOSTART_ACK] = acknowledged }
    }

    /**
     * The time value is taken from the caller unchanged; nothing here reads a clock.
     */
    open suspend fun setAutostartPromptAt(atMillis: Long) {
        dataStore.edit { it[KEY_AUTOSTART_PROMPT_AT] = atMillis }
    }


    open suspend fun setNotificationsAck(acknowledged: Boolean) {
        dataStore.edit { it[KEY_NOTIFICATIONS_ACK] = acknowledged }
    }

    open suspend fun setBypassBankingApps(enabled: Boolean) {
        dataStore.edit { it[KEY_BYPASS_BANKING_APPS] = enabled }
    }

    /**
     * Replaces the whole stored set. An empty set is stored as empty rather than removing the key.
     */
    open suspend fun setCustomBypassPackages(packages: Set<String>) {
        dataStore.edit { it[KEY_CUSTOM_BYPASS_PACKAGES] = packages }
    }

    /** Turns boot restore on unless the user chose explicitly; returns whether anything changed. */
    open suspend fun ensureBootRestoreByDefault(): Boolean {
        // This flag is set inside the edit transaction and read only after edit returns, so the
        // result matches what was committed. If edit throws, the exception propagates and nothing
        // is returned.
        var changed = false
        dataStore.edit {
            val explicit = it[KEY_BOOT_EXPLICIT] ?: false
            val current = it[KEY_START_ON_BOOT] ?: false
            // With no explicit choice and start-on-boot off, this stores true and returns true. An
            // explicit false, or an existing true, leaves the store untouched and returns false.
            if (!explicit && !current) {
                it[KEY_START_ON_BOOT] = true
                changed = true
            }
        }
        return changed
    }

    /**
     * Also erases the explicit-choice marker, so a later ensureBootRestoreByDefault turns boot
     * restore on again.
     */
    open suspend fun clear() {
        dataStore.edit { it.clear() }
    }

    /**
     * The key strings are the stored identifiers, so renaming one makes previously saved values
     * unreadable under the new name.
     */
    private companion object {
        val KEY_DOH_URL = stringPreferencesKey("doh_url")
        val KEY_PROFILE_NAME = stringPreferencesKey("profile_name")
        val KEY_START_ON_BOOT = booleanPreferencesKey("start_on_boot")
        val KEY_BOOT_EXPLICIT = booleanPreferencesKey("boot_restore_explicit")
        val KEY_BATTERY_ACK = booleanPreferencesKey("battery_ack")
        val KEY_PROTECTION_ENABLED = booleanPreferencesKey("protection_enabled")
        val KEY_USER_STOPPED = booleanPreferencesKey("user_stopped_protection")
        val KEY_AUTOSTART_ACK = booleanPreferencesKey("autostart_ack")
        val KEY_AUTOSTART_PROMPT_AT = longPreferencesKey("autostart_prompt_at")
        val KEY_NOTIFICATIONS_ACK = booleanPreferencesKey("notifications_ack")
        val KEY_BYPASS_BANKING_APPS = booleanPreferencesKey("bypass_banking_apps")
        val KEY_CUSTOM_BYPASS_PACKAGES = stringSetPreferencesKey("custom_bypass_packages")

        // Process-scoped
        private val Context.dnsDataStore by preferencesDataStore(name = "dns_service")
    }
}
