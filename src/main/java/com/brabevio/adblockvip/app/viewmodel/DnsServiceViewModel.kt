/*
 * Connects the protection screen to the DNS service. The init block subscribes to the controller's
 * state, failures, query counters and consent requests, and to the store's saved preferences. It
 * merges each stream into one UiState snapshot and turns failures into one-off messages. The start
 * methods check the subscription, pick or build a DoH address, save it through the store, and only
 * then call controller.start. Later UI updates come back through the collectors, while user
 * acknowledgements and timestamps go straight to the store.
 */
package com.brabevio.adblockvip.app.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository
import com.brabevio.adblockvip.app.data.repository.DashboardResult
import com.brabevio.adblockvip.app.service.DevicePermissions
import com.brabevio.adblockvip.app.service.DnsServiceController
import com.brabevio.adblockvip.app.service.DnsServiceStore
import com.brabevio.adblockvip.app.service.DohUrlBuilder
import com.brabevio.adblockvip.app.ui.i18n.AppLang
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Экран управления защитой. Читает состояние из [DnsServiceStore] и [DnsServiceController]
 * и управляет сервисом через контроллер. Истёкшая подписка (через [AdBlockRepository])
 * блокирует платный запуск.
 */
@HiltViewModel
class DnsServiceViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val controller: DnsServiceController,
    private val store: DnsServiceStore,
    private val repository: AdBlockRepository,
) : ViewModel() {

    /**
     * One immutable snapshot of the screen. Each collector replaces only its own fields through
     * copy inside update, so concurrent streams never overwrite each other's values.
     */
    data class UiState(
        val status: DnsServiceController.State = DnsServiceController.State.STOPPED,
        val isActive: Boolean = false,
        val dohUrl: String? = null,
        val isGuestMode: Boolean = false,      // флаг активного гостевого режима
        val startOnBoot: Boolean = false,
        val queries: Long = 0L,
        val blocked: Long = 0L,
        val isWorking: Boolean = false,
        /** Однократный запрос на авто-старт. */
        val autoStartRequested: Boolean = false,
        /** Пользователь сам остановил защиту. */
        val userStoppedProtection: Boolean = false,
        /**
         * Ожидающий intent VpnService.prepare для системного диалога согласия.
         * После получения результата UI должен вызвать [onConsentResult].
         */
        val consentIntent: Intent? = null,
        /** Аудит недостающих разрешений и настроек устройства. */
        val permissions: DevicePermissions.Audit = DevicePermissions.Audit(),
        /** Пользователь подтвердил настройку оптимизации батареи. */
        val batteryAck: Boolean = false,
        /** Пользователь подтвердил включение автозапуска. */
        val autostartAck: Boolean = false,
        /** Время (epoch ms), когда запрос автозапуска был подтверждён или отложен. */
        val autostartPromptAt: Long = 0L,
        /** Пользователь подтвердил, что включил уведомления вручную. */
        val notificationsAck: Boolean = false,
    )

    /**
     * The only writer of UI state. Every change goes through update, which retries on contention,
     * so fields set by different coroutines are kept.
     */
    internal val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * With one extra buffer slot, tryEmit from non-suspending code does not suspend. There is no
     * replay, so a message sent while nothing collects is not kept for later subscribers.
     */
    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 1)
    /** Одноразовые сообщения для UI. */
    val events: SharedFlow<String> = _events.asSharedFlow()

    /**
     * The permission audit runs synchronously first, so the initial state already has real
     * permission data before any stream delivers.
     */
    init {
        refreshPermissions()

        viewModelScope.launch {
            // Every controller state change clears isWorking. This ends the spinner set by the
            // start methods even when the start path returned without clearing it.
            controller.state.collect { s ->
                _uiState.update {
                    it.copy(
                        status = s,
                        isActive = s == DnsServiceController.State.RUNNING,
                        isWorking = false,
                    )
                }
            }
        }
        viewModelScope.launch {
            // A null failure means nothing to report and is skipped. Each non-null failure becomes
            // one localized message.
            controller.lastFailure.collect { failure ->
                if (failure != null) _events.tryEmit(toMessage(failure))
            }
        }
        viewModelScope.launch { store.startOnBoot.collect { v -> _uiState.update { it.copy(startOnBoot = v) } } }
        viewModelScope.launch { store.batteryAck.collect { v -> _uiState.update { it.copy(batteryAck = v) } } }
        viewModelScope.launch { store.notificationsAck.collect { v -> _uiState.update { it.copy(notificationsAck = v) } } }
        viewModelScope.launch {
            // Guest mode is derived by exact equality with the guest address, so any other saved
            // address, including null, reads as a paid configuration.
            store.dohUrl.collect { v ->
                _uiState.update { it.copy(dohUrl = v, isGuestMode = v == GUEST_DOH_URL) }
            }
        }
        viewModelScope.launch { store.autostartAck.collect { v -> _uiState.update { it.copy(autostartAck = v) } } }
        viewModelScope.launch { store.autostartPromptAt.collect { v -> _uiState.update { it.copy(autostartPromptAt = v ?: 0L) } } }
        viewModelScope.launch { store.userStoppedProtection.collect { v -> _uiState.update { it.copy(userStoppedProtection = v) } } }
        /**
         * The query and blocked counters come straight from the controller's stats, and the screen
         * only mirrors them.
         */
        viewModelScope.launch { controller.queryStats.queries.collect { v -> _uiState.update { it.copy(queries = v) } } }
        viewModelScope.launch { controller.queryStats.blocked.collect { v -> _uiState.update { it.copy(blocked = v) } } }
        viewModelScope.launch {
            // The pending consent intent stays in state until onConsentResult clears it, so the UI
            // can launch the system dialog from it.
            controller.consentRequest.collect { intent ->
                _uiState.update { it.copy(consentIntent = intent) }
            }
        }
    }

    /** Запуск защиты по подписке: переиспользует сохранённый DoH-адрес того же конфига
     *  либо строит новый из конфига по умолчанию. */
    fun startProtection() {
        // Ignores taps while the controller is already STARTING or a launch is still working
        // (isWorking is true), so two launches cannot race.
        if (_uiState.value.status == DnsServiceController.State.STARTING || _uiState.value.isWorking) return
        viewModelScope.launch {
            _uiState.update { it.copy(isWorking = true) }

            // Истёкшая или отменённая подписка блокирует запуск; ошибка запроса — нет.
            val sub = runCatching { repository.subscription() }.getOrNull()
            // Only a fetched subscription whose isActive is false or null blocks the start. A
            // failed request gives null and lets the start go on.
            if (sub != null && sub.isActive != true) {
                _events.tryEmit(AppLang.trPlain(
                    "انتهى اشتراكك أو أُلغي — يجب الاشتراك لتشغيل الحماية من جديد",
                    "Your subscription has expired or been cancelled — subscribe to re-enable protection.",
                ))
                _uiState.update { it.copy(isWorking = false) }
                return@launch
            }

            // This config id is needed both to check the saved address and, if the saved address
            // is not reused, to build a new one.
            val storedId = runCatching { repository.defaultConfigId() }.getOrNull()
            val storedUrl = store.dohUrl.first()
            // Сохранённый адрес переиспользуем, только если он не гостевой
            // и относится к тому же конфигу.
            val isGuest = storedUrl == GUEST_DOH_URL
            // Example: with a saved address ending in abc123 and config id abc123, the saved
            // address is reused. With config id xyz, a new one is built. With no id available, any
            // non-blank, non-guest address is reused.
            if (!storedUrl.isNullOrBlank() && !isGuest
                && (storedId == null || storedUrl.contains(storedId))
            ) {
                val storedProfileName = store.profileName.first()
                _uiState.update {
                    it.copy(dohUrl = storedUrl, isGuestMode = false, isWorking = false)
                }
                // Starts with the name already saved, then updates the name from the dashboard
                // afterwards, so the start never waits on that network call.
                controller.start(dohUrl = storedUrl, profileName = storedProfileName)
                refreshStoredProfileName(storedUrl)
                return@launch
            }
            // If the first lookup returned null, the lookup is tried a second time before giving
            // up.
            val defaultConfigId = storedId ?: runCatching { repository.defaultConfigId() }.getOrNull()
            if (defaultConfigId == null) {
                _events.tryEmit(NO_ACTIVE_CONFIG)
                _uiState.update { it.copy(isWorking = false) }
                return@launch
            }

            // A failed request, or a result that is not Data, gives a null profile. The name then
            // becomes empty and is passed on as a null profile name.
            val profile = (runCatching { repository.dashboard(defaultConfigId) }.getOrNull()
                as? DashboardResult.Data)?.profile
            val name = profile?.name.orEmpty()
            val mintedUrl = buildDohUrl(defaultConfigId)
            // The new address is saved before starting, so the next startProtection can reuse it
            // through the branch above.
            store.setConfig(mintedUrl, name.ifBlank { null })
            _uiState.update { it.copy(dohUrl = mintedUrl, isGuestMode = false, isWorking = false) }
            controller.start(dohUrl = mintedUrl, profileName = name.ifBlank { null })
        }
    }

    fun stopProtection() {
        controller.stop()
    }

    fun setStartOnBoot(enabled: Boolean) {
        viewModelScope.launch { store.setStartOnBoot(enabled) }
    }

    /**
     * Гостевой запуск без подписки: сохраняет гостевой DoH-адрес, переключает UI
     * в гостевой режим и запускает [DnsServiceController].
     */
    fun startGuestProtection() {
        // Uses the same STARTING and isWorking guard as startProtection. No subscription check is
        // made here.
        if (_uiState.value.status == DnsServiceController.State.STARTING || _uiState.value.isWorking) return
        viewModelScope.launch {
            _uiState.update { it.copy(isWorking = true) }
            val guestName = AppLang.trPlain("حماية فورية (زائر)", "Instant Guest Shield")
            // Overwrites the saved config with the guest address. A later paid start therefore
            // skips reuse, because of the guest check, and builds a new address.
            store.setConfig(GUEST_DOH_URL, guestName)
            _uiState.update {
                it.copy(dohUrl = GUEST_DOH_URL, isGuestMode = true, isWorking = false)
            }
            controller.start(dohUrl = GUEST_DOH_URL, profileName = guestName)
        }
    }

    private fun buildDohUrl(configId: String): String = DohUrlBuilder.build(configId)

    /**
     * Подтягивает актуальное имя профиля из дашборда и перезаписывает его в сторе
     * вместе с [dohUrl]. Любая ошибка или пустое имя — no-op.
     */
    private suspend fun refreshStoredProfileName(dohUrl: String) {
        // Each step returns quietly on failure: no config id, a failed or non-Data dashboard, or a
        // blank name. In those cases the stored name is left as it was.
        val configId = runCatching { repository.defaultConfigId() }.getOrNull() ?: return
        val data = runCatching { repository.dashboard(configId) }.getOrNull()?.let {
            it as? DashboardResult.Data
        } ?: return
        val freshName = data.profile?.name?.takeIf { it.isNotBlank() } ?: return
        store.setConfig(dohUrl, freshName)
    }

    /** Помечает, что авто-старт уже запрошен. */
    fun markAutoStartRequested() {
        // A one-shot flag; nothing in this class sets it back to false.
        _uiState.update { it.copy(autoStartRequested = true) }
    }

    /**
     * Результат системного диалога VPN-согласия: сбрасывает [UiState.consentIntent]
     * и передаёт решение в контроллер.
     */
    fun onConsentResult(granted: Boolean) {
        // The intent is cleared before the result is passed on, so a recomposition cannot show the
        // consent dialog again.
        _uiState.update { it.copy(consentIntent = null) }
        controller.onConsentResult(granted)
    }

    /**
     * Открывает системный экран настроек для требования ([DevicePermissions.Requirement]).
     * Если экран открыть не удалось — отправляет сообщение в [events].
     */
    fun openSettingsFor(req: DevicePermissions.Requirement) {
        // PrivateDns may have no settings screen and then returns without a message. VpnConsent
        // has no screen here because it goes through the consent-intent flow.
        val intent = when (req) {
            DevicePermissions.Requirement.Notifications ->
                DevicePermissions.notificationSettingsIntent(context)
            DevicePermissions.Requirement.Battery ->
                DevicePermissions.batterySettingsIntent(context)
            DevicePermissions.Requirement.PrivateDns ->
                DevicePermissions.privateDnsSettingsIntent(context) ?: return
            DevicePermissions.Requirement.VpnConsent -> return
            DevicePermissions.Requirement.BackgroundSurvival ->
                DevicePermissions.autostartSettingsIntent(context)
        }
        try {
            context.startActivity(intent)
        } catch (_: Throwable) {
            _events.tryEmit(SETTINGS_UNAVAILABLE)
        }
    }

    /** Пользователь подтвердил настройку оптимизации батареи. */
    fun acknowledgeBattery() {
        viewModelScope.launch { store.setBatteryAck(true) }
    }

    /** Пользователь подтвердил включение автозапуска; запоминаем и время подтверждения. */
    fun acknowledgeAutostart() {
        viewModelScope.launch {
            // The timestamp is written after the acknowledgement, so autostartPromptAt records
            // when the prompt was resolved.
            store.setAutostartAck(true)
            store.setAutostartPromptAt(System.currentTimeMillis())
        }
    }

    /** Пользователь подтвердил, что включил уведомления вручную. */
    fun acknowledgeNotifications() {
        viewModelScope.launch { store.setNotificationsAck(true) }
    }

    /** Откладывает запрос автозапуска, запоминая текущее время. */
    fun postponeAutostartPrompt() {
        // Only the timestamp is saved; autostartAck stays unchanged, so the prompt counts as
        // postponed and not confirmed.
        viewModelScope.launch { store.setAutostartPromptAt(System.currentTimeMillis()) }
    }

    /** Перечитать аудит разрешений. */
    fun refreshPermissions() {
        // Reads the device state synchronously on the caller's thread. The result is not observed,
        // so it changes only when this method is called again.
        val audit = DevicePermissions.audit(context)
        _uiState.update { it.copy(permissions = audit) }
    }

    /** Локализованное сообщение для ошибки запуска. */
    private fun toMessage(failure: DnsServiceController.StartFailure): String = when (failure) {
        DnsServiceController.StartFailure.VpnPermissionDenied -> VPN_DENIED
        DnsServiceController.StartFailure.NoActiveConfig -> NO_ACTIVE_CONFIG
        DnsServiceController.StartFailure.VpnUnsupported -> VPN_UNSUPPORTED
        is DnsServiceController.StartFailure.Other -> failure.message?.takeIf { it.isNotBlank() }
            ?.let { "$GENERIC_ERROR ($it)" }
            ?: GENERIC_ERROR
    }

    private companion object {
        private const val GUEST_DOH_URL = "https://dns.guard-service.example/dns-query/guest"

        /**
         * A getter, not a stored value, so the text is rebuilt by AppLang.trPlain on every read
         * instead of being fixed when the class is loaded.
         */
        val VPN_DENIED: String get() = AppLang.trPlain(
            "يجب السماح للتطبيق بإنشاء نفق VPN لتفعيل الحماية.",
            "Please allow the app to create a VPN tunnel to enable protection.",
        )
        val NO_ACTIVE_CONFIG: String get() = AppLang.trPlain(
            "لا توجد شبكة نشطة لربط هذا الجهاز بها.",
            "No active network found to link this device.",
        )
        val VPN_UNSUPPORTED: String get() = AppLang.trPlain(
            "هذا الجهاز لا يدعم إنشاء نفق VPN.",
            "This device does not support creating a VPN tunnel.",
        )
        val GENERIC_ERROR: String get() = AppLang.trPlain(
            "تعذّر بدء التصفية على هذا الجهاز. حاول مرة أخرى.",
            "Failed to start protection on this device. Please try again.",
        )
        val SETTINGS_UNAVAILABLE: String get() = AppLang.trPlain(
            "تعذّر فتح إعدادات النظام على هذا الجهاز.",
            "Unable to open system settings on this device.",
        )
    }
}
