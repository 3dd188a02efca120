/*
 * Backs the settings screen by merging persisted preference streams, live DNS tunnel state and the
 * remote profile settings into one SettingsUiState, and by sending one-shot message strings
 * through events. The init block starts long-lived collectors that copy the stores and the
 * controller into the state, then calls load. load first resolves the default config id and then
 * fetches profile settings and plan limits. User edits change only the local form until save sends
 * them through the repository, while theme, language, boot and banking toggles update the state at
 * once and then write through. startProtection builds a DoH URL from the config id, stores it with
 * the profile name and starts the controller, whose state flow then drives the busy flag.
 */
package com.brabevio.adblockvip.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository
import com.brabevio.adblockvip.app.data.repository.AuthRepository
import com.brabevio.adblockvip.app.data.repository.AuthResult
import com.brabevio.adblockvip.app.data.repository.DashboardResult
import com.brabevio.adblockvip.app.dataprefs.SessionStore
import com.brabevio.adblockvip.app.dataprefs.ThemeStore
import com.brabevio.adblockvip.app.domain.MutationResult
import com.brabevio.adblockvip.app.domain.PasswordChangeResult
import com.brabevio.adblockvip.app.domain.ProfileSettings
import com.brabevio.adblockvip.app.service.DnsServiceController
import com.brabevio.adblockvip.app.service.DnsServiceStore
import com.brabevio.adblockvip.app.service.DohUrlBuilder
import com.brabevio.adblockvip.app.ui.i18n.AppLang
import com.brabevio.adblockvip.app.ui.i18n.AppLanguage
import com.brabevio.adblockvip.app.ui.theme.ThemeMode
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Account & preferences screen: edit the active profile settings (name,
 * retention, logs, active), theme and language, DNS protection, change
 * password, and delete the account.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val repository: AdBlockRepository,
    private val themeStore: ThemeStore,
    private val dnsStore: DnsServiceStore,
    internal val dnsController: DnsServiceController,
    private val sessionStore: SessionStore,
    private val authRepository: AuthRepository,
) : ViewModel() {

    /**
     * Single source of truth for the screen. Every change goes through update, so the collectors
     * and the handlers each apply their copy against the latest value instead of overwriting one
     * another.
     */
    internal val _uiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    /**
     * One-shot messages. With no replay, a tryEmit made while nothing collects is dropped. With
     * one buffer slot, a second message emitted before a slow collector takes the first is also
     * dropped, because tryEmit never suspends.
     */
    internal val _events = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val events: SharedFlow<String> = _events.asSharedFlow()

    init {
        viewModelScope.launch {
            sessionStore.accountDisplayName.collect { n ->
                _uiState.update { it.copy(accountDisplayName = n) }
            }
        }

        // Wire the theme + language pickers to the persisted preferences and
        // keep the selection in sync if it's changed elsewhere. Both collectors
        // run for the lifetime of the VM.
        viewModelScope.launch {
            themeStore.themeMode.collect { mode ->
                _uiState.update { it.copy(themeMode = mode) }
            }
        }
        viewModelScope.launch {
            themeStore.appLanguage.collect { lang ->
                _uiState.update { it.copy(appLanguage = lang) }
            }
        }

        // Mirror persisted DNS-service config + live tunnel state into the UI
        // state. These collectors run for the lifetime of the VM.
        viewModelScope.launch {
            dnsStore.startOnBoot.collect { startOnBoot ->
                _uiState.update { it.copy(startOnBoot = startOnBoot) }
            }
        }
        viewModelScope.launch {
            // The busy flag is recomputed from controller state on every emission. This is what
            // clears the true value set by startProtection and stopProtection once the tunnel
            // leaves STARTING.
            dnsController.state.collect { state ->
                _uiState.update {
                    it.copy(
                        tunnelStatus = state,
                        isTunnelBusy = state == DnsServiceController.State.STARTING,
                    )
                }
            }
        }
        viewModelScope.launch {
            dnsStore.dohUrl.collect { url ->
                _uiState.update { it.copy(dohUrl = url) }
            }
        }

        // Pending OS VPN consent request; cleared again in [onConsentResult].
        viewModelScope.launch {
            dnsController.consentRequest.collect { request ->
                _uiState.update { it.copy(consentIntent = request) }
            }
        }

        // Surface tunnel start failures as user-facing messages.
        viewModelScope.launch {
            // Only a non-null failure produces a message.
            dnsController.lastFailure.collect { f ->
                if (f != null) _events.tryEmit(toMessage(f))
            }
        }

        // Mirror the banking-app bypass flag into the toggle, with the number of banking apps found.
        viewModelScope.launch {
            dnsController.bypassBankingApps.collect(BankingAppsCollector(this, this@SettingsViewModel))
        }

        // Called after all collectors are launched, so the first fetch starts once every mirror is
        // subscribed.
        load()
    }

    /** Resolve the config to edit (the default one), then load it + plan limits. */
    fun load() {
        val configId = _uiState.value.configId
        // Resolution takes two passes: with no id yet, fetch the default id, store it and call
        // load again, which then takes the fetch branch. If the lookup throws or returns null,
        // nothing further happens: isLoading is not touched and no message is emitted.
        if (configId == null) {
            viewModelScope.launch {
                val id = runCatching { repository.defaultConfigId() }.getOrNull()
                if (id != null) {
                    _uiState.update { it.copy(configId = id) }
                    load()
                }
            }
            return
        }
        viewModelScope.launch {
            // Clearing errorMessage here means a retry through load hides the previous failure.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            runCatching { repository.profileSettings(configId) }
                .onSuccess { settings ->
                    _uiState.update {
                        // server keeps the fetched values and form holds the editable copy. Both
                        // start equal, and the edit handlers change only form.
                        it.copy(
                            isLoading = false,
                            server = settings,
                            form = SettingsForm(
                                settings.name,
                                settings.retentionDays,
                                settings.isActive,
                                settings.logsEnabled,
                            ),
                        )
                    }
                    // Plan limits are fetched only after settings succeed. A failure here is
                    // swallowed and leaves any earlier planLimits in place.
                    runCatching { repository.planLimits(configId) }
                        .onSuccess { limits -> _uiState.update { it.copy(planLimits = limits) } }
                }
                .onFailure {
                    // A failure is reported twice: as a lasting errorMessage in the state and as a
                    // one-shot event.
                    _uiState.update { it.copy(isLoading = false, errorMessage = LOAD_FAILED) }
                    _events.tryEmit(LOAD_FAILED)
                }
        }
    }

    /**
     * Input longer than NAME_MAX is cut; for example, a 100-character paste keeps only its first
     * 80 characters. Trimming waits until save.
     */
    fun onNameChange(name: String) =
        _uiState.update { it.copy(form = it.form.copy(name = name.take(NAME_MAX))) }

    fun onRetentionChange(days: Int) =
        _uiState.update { it.copy(form = it.form.copy(retentionDays = days)) }

    fun onLogsEnabledChange(enabled: Boolean) =
        _uiState.update { it.copy(form = it.form.copy(logsEnabled = enabled)) }

    fun onActiveChange(active: Boolean) =
        _uiState.update { it.copy(form = it.form.copy(isActive = active)) }

    /** Persist the chosen theme to the [ThemeStore]. */
    fun onThemeSelected(mode: ThemeMode) {
        // Skipping an unchanged value avoids a redundant store write. The local update makes the
        // picker respond before the write finishes, and the themeMode collector in init later
        // echoes the stored value.
        if (_uiState.value.themeMode == mode) return
        _uiState.update { it.copy(themeMode = mode) }
        viewModelScope.launch { themeStore.setThemeMode(mode) }
    }

    /** Persist the chosen display language to the [ThemeStore]. */
    fun onLanguageSelected(language: AppLanguage) {
        if (_uiState.value.appLanguage == language) return
        _uiState.update { it.copy(appLanguage = language) }
        viewModelScope.launch { themeStore.setAppLanguage(language) }
    }

    /** Persist the "start on boot" preference. */
    fun onStartOnBootChanged(startOnBoot: Boolean) {
        // Same pattern as the theme picker: an unchanged value returns early, the state changes at
        // once, and the store write runs in a coroutine.
        if (_uiState.value.startOnBoot == startOnBoot) return
        _uiState.update { it.copy(startOnBoot = startOnBoot) }
        viewModelScope.launch { dnsStore.setStartOnBoot(startOnBoot) }
    }

    /** Toggle "Banking app compatibility" and hand the new value to the controller. */
    fun onBypassBankingAppsChanged(bypass: Boolean) {
        // Unlike the other toggles, this one hands the value to the controller synchronously
        // instead of writing to a store in a coroutine.
        if (_uiState.value.bypassBankingApps == bypass) return
        _uiState.update { it.copy(bypassBankingApps = bypass) }
        dnsController.setBypassBankingApps(bypass)
    }

    /**
     * Feed the result of the OS VPN consent dialog back to the controller.
     * Always clears the pending consent request, whether the user allowed or denied.
     */
    fun onConsentResult(granted: Boolean) {
        // The intent is cleared from state before the controller is told, so the same request is
        // not shown again. A later consentRequest emission sets it anew.
        _uiState.update { it.copy(consentIntent = null) }
        dnsController.onConsentResult(granted)
    }

    /**
     * One-tap enable: resolve the config id, build the DoH URL from it, persist
     * it together with the profile name, then start the foreground tunnel.
     */
    fun startProtection() {
        // The guard has two parts: busy covers the gap before the controller reports STARTING, and
        // the status check covers a start triggered elsewhere.
        if (_uiState.value.isTunnelBusy ||
            _uiState.value.tunnelStatus == DnsServiceController.State.STARTING
        ) return
        _uiState.update { it.copy(isTunnelBusy = true) }
        viewModelScope.launch {
            // The already-resolved id is preferred. The fallback lookup does not store its id in
            // state.
            val configId = _uiState.value.configId
                ?: runCatching { repository.defaultConfigId() }.getOrNull()
            if (configId == null) {
                _uiState.update { it.copy(isTunnelBusy = false) }
                _events.tryEmit(NO_ACTIVE_CONFIG)
                return@launch
            }
            val dashboard = runCatching { repository.dashboard(configId) }.getOrNull()
            // The profile name is best effort. A thrown dashboard call, a non-Data result or a
            // blank name all give null; for example, a name of "  " becomes null rather than an
            // empty label.
            val profileName = (dashboard as? DashboardResult.Data)?.profile?.name
                .orEmpty()
                .ifBlank { null }
            val dohUrl = DohUrlBuilder.build(configId)
            // The config is stored before start, so the persisted DoH URL and name match what the
            // tunnel starts with. Busy goes false here, and the state collector sets it true again
            // when the controller reports STARTING.
            dnsStore.setConfig(dohUrl, profileName)
            _uiState.update { it.copy(dohUrl = dohUrl, isTunnelBusy = false) }
            dnsController.start(dohUrl, profileName)
        }
    }

    /** Stop the tunnel if it is active or still starting. */
    fun stopProtection() {
        // Returns early when the tunnel is neither active nor starting. Otherwise busy stays true
        // until the next controller state emission recomputes it.
        if (!_uiState.value.isTunnelActive &&
            _uiState.value.tunnelStatus != DnsServiceController.State.STARTING
        ) return
        _uiState.update { it.copy(isTunnelBusy = true) }
        dnsController.stop()
    }

    /** Map a typed [DnsServiceController.StartFailure] to a user-facing string. */
    internal fun toMessage(failure: DnsServiceController.StartFailure): String = when (failure) {
        DnsServiceController.StartFailure.NoActiveConfig      -> NO_ACTIVE_CONFIG
        DnsServiceController.StartFailure.VpnUnsupported      -> VPN_UNSUPPORTED
        DnsServiceController.StartFailure.VpnPermissionDenied -> VPN_DENIED
        // Other(null) and Other(any cause) both map to the same user-facing string.
        is DnsServiceController.StartFailure.Other            -> TUNNEL_FAILED
    }

    /** Persist an edit to the active profile settings. */
    fun save() {
        // Without a resolved config id, save returns without any message.
        val configId = _uiState.value.configId ?: return
        val form = _uiState.value.form
        // A name of only spaces is rejected. A name such as " a " passes and is sent and stored as
        // "a".
        if (form.name.isBlank()) {
            _events.tryEmit(NAME_REQUIRED)
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true) }
            when (
                val result = repository.updateSettings(
                    configId,
                    form.name.trim(),
                    form.retentionDays,
                    form.isActive,
                    form.logsEnabled,
                )
            ) {
                is MutationResult.Success -> {
                    // The saved state is rebuilt locally from the submitted form rather than
                    // fetched again, so server and form become equal and both hold the trimmed
                    // name.
                    val saved = ProfileSettings(
                        form.name.trim(), form.retentionDays, form.isActive, form.logsEnabled,
                    )
                    _uiState.update {
                        it.copy(isSaving = false, server = saved, form = SettingsForm(
                            saved.name, saved.retentionDays, saved.isActive, saved.logsEnabled,
                        ))
                    }
                    // A message returned by the repository takes precedence over the default
                    // confirmation.
                    _events.tryEmit(result.message ?: SAVE_DONE)
                }
                is MutationResult.Failure -> {
                    _uiState.update { it.copy(isSaving = false) }
                    // On failure, form keeps the user's edits so they can retry.
                    _events.tryEmit(result.message)
                }
            }
        }
    }

    fun openPasswordDialog() =
        _uiState.update { it.copy(passwordDialogOpen = true) }

    fun closePasswordDialog() {
        // Closing is refused while the request runs. changePassword itself closes the dialog when
        // the result arrives.
        if (_uiState.value.isPasswordBusy) return
        _uiState.update { it.copy(passwordDialogOpen = false) }
    }

    fun openDeleteDialog() = _uiState.update { it.copy(deleteDialogOpen = true) }

    fun closeDeleteDialog() {
        if (_uiState.value.isDeleteBusy) return
        _uiState.update { it.copy(deleteDialogOpen = false) }
    }

    /**
     * Set or change the account password. A blank current password is sent as
     * null (first-time set).
     */
    fun changePassword(currentPassword: String, newPassword: String, confirmation: String) {
        // Length is checked on the untrimmed new password, so nine characters plus a trailing
        // space pass. The new password is sent as typed; only the current one is trimmed.
        if (newPassword.length < 10) {
            _events.tryEmit(PASSWORD_TOO_SHORT)
            return
        }
        if (newPassword != confirmation) {
            _events.tryEmit(PASSWORD_MISMATCH)
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isPasswordBusy = true) }
            // A current password of only spaces, such as "   ", becomes null.
            val current = currentPassword.trim().ifBlank { null }
            val result = repository.changePassword(current, newPassword)
            // The dialog closes whatever the outcome; the result only chooses which message is
            // shown.
            _uiState.update { it.copy(passwordDialogOpen = false, isPasswordBusy = false) }
            val message = when (result) {
                is PasswordChangeResult.Success ->
                    if (result.created) {
                        AppLang.trPlain(
                            "تم إنشاء كلمة المرور — استخدمها في الدخول القادم.",
                            "Password created — use it for next sign-in.",
                        )
                    } else {
                        AppLang.trPlain("تم تغيير كلمة المرور.", "Password changed.")
                    }
                is PasswordChangeResult.Failure -> result.message
            }
            _events.tryEmit(message)
        }
    }

    /** Permanently delete the account + all associated data. No-op while a
     * delete is already running. */
    fun deleteAccount() {
        // viewModelScope dispatches on Main.immediate, so when called from the main thread the
        // busy flag inside launch is set before this function returns. A second tap then stops at
        // this guard.
        if (_uiState.value.isDeleteBusy) return
        viewModelScope.launch {
            // The dialog closes when the request starts, not when it finishes.
            _uiState.update { it.copy(deleteDialogOpen = false, isDeleteBusy = true) }
            when (val result = authRepository.deleteAccount()) {
                is AuthResult.Success -> {
                    _uiState.update { it.copy(isDeleteBusy = false) }
                    // Success only clears busy and emits a message; this method changes no other
                    // state.
                    _events.tryEmit(DELETE_DONE)
                }
                is AuthResult.Failure -> {
                    _uiState.update { it.copy(isDeleteBusy = false) }
                    _events.tryEmit(result.message)
                }
            }
        }
    }

    /** End the app session explicitly. */
    fun logout() {
        // Fire-and-forget: no state change and no message, whatever the outcome.
        viewModelScope.launch { authRepository.logout() }
    }

    /**
     * The messages are getters, so each read calls AppLang.trPlain again and follows what it
     * returns at that moment, instead of being fixed when the class loads.
     */
    private companion object {
        /**
         * Character cap applied by onNameChange through take.
         */
        const val NAME_MAX = 80
        val LOAD_FAILED get() = AppLang.trPlain("تعذّر تحميل الإعدادات.", "Failed to load settings.")
        val SAVE_DONE get() = AppLang.trPlain("تم حفظ إعدادات الملف.", "Profile settings saved.")
        val NAME_REQUIRED get() = AppLang.trPlain("اكتب اسمًا صالحًا للإعداد.", "Please enter a valid profile name.")
        val NO_ACTIVE_CONFIG get() = AppLang.trPlain(
            "لا توجد شبكة نشطة لربط هذا الجهاز بها.",
            "No active network to bind this device to.",
        )
        val VPN_DENIED get() = AppLang.trPlain(
            "يجب السماح للتطبيق بإنشاء نفق VPN لتفعيل الحماية.",
            "VPN permission required to activate protection.",
        )
        val VPN_UNSUPPORTED get() = AppLang.trPlain(
            "هذا الجهاز لا يدعم إنشاء نفق VPN.",
            "This device does not support creating a VPN tunnel.",
        )
        val TUNNEL_FAILED get() = AppLang.trPlain(
            "تعذّر بدء التصفية على هذا الجهاز. حاول مرة أخرى.",
            "Failed to start filtering on this device. Please retry.",
        )
        val PASSWORD_TOO_SHORT get() = AppLang.trPlain(
            "كلمة المرور قصيرة — 10 أحرف على الأقل.",
            "Password too short — at least 10 characters.",
        )
        val PASSWORD_MISMATCH get() = AppLang.trPlain("كلمتا المرور غير متطابقتين.", "Passwords do not match.")
        val DELETE_DONE get() = AppLang.trPlain(
            "تم حذف الحساب وكل بياناته نهائي\u064b\u0651ا.",
            "Account and all associated data permanently deleted.",
        )
    }
}
