/*
 * Loads the devices of one network configuration, joins them with per-device control rules and
 * exposes the result as a single DevicesUiState stream plus one-shot toast messages. load picks a
 * config id and refreshes the list through CacheRepository, falling back to the cached list if
 * that fails. It then fetches the rules bundle and profile name from AdBlockRepository and merges
 * everything in mergeDevicesAndRules. scanDevices and a successful toggleDeviceBlock both end by
 * calling load with the known config id, so server data replaces local edits. Until a load has
 * stored a configId, scanDevices and toggleDeviceBlock return without doing anything.
 */
package com.brabevio.adblockvip.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brabevio.adblockvip.app.data.local.CacheRepository
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository
import com.brabevio.adblockvip.app.data.repository.DeviceRulesBundle
import com.brabevio.adblockvip.app.domain.Device
import com.brabevio.adblockvip.app.domain.DeviceControlResult
import com.brabevio.adblockvip.app.domain.DeviceRule
import com.brabevio.adblockvip.app.domain.MutationResult
import com.brabevio.adblockvip.app.ui.i18n.AppLang

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Per-device control — drives `DevicesScreen`.
 *
 * Lists the devices of the active network, overlays their control rules and lets the
 * user block or allow internet access per device. Toggling is applied optimistically
 * and reverted when the server rejects it.
 */
@HiltViewModel
class DevicesViewModel @Inject constructor(
    private val repository: AdBlockRepository,
    private val cache: CacheRepository,
) : ViewModel() {

    /**
     * Single source of truth for the screen; every change goes through update, which applies
     * atomically, so coroutines running at the same time do not overwrite each other's changes.
     */
    private val _uiState = MutableStateFlow(DevicesUiState())
    val uiState: StateFlow<DevicesUiState> = _uiState.asStateFlow()
    /**
     * Carries toast text with no replay. A message emitted while nobody collects is dropped. With
     * one slot of extra buffer, tryEmit returns false instead of suspending when a slow collector
     * already has one message pending.
     */
    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 1)
    /**
     * Each raw string is wrapped into DevicesUiEvent.Toast on collection, so the screen never
     * receives the bare strings.
     */
    val events: Flow<DevicesUiEvent> = _events.asSharedFlow().map { DevicesUiEvent.Toast(it) }

    /**
     * The first load sets isLoading rather than isRefreshing.
     */
    init { load(firstRun = true) }

    /**
     * Matches backend devices to the bundle's devices by IP to pick up their server id and
     * rules; bundle devices without an IP that are not in the backend list are appended.
     */
    private fun mergeDevicesAndRules(
        backendDevices: List<Device>,
        bundle: DeviceRulesBundle?,
    ): List<DeviceRow> {
        // Without a bundle, every backend device becomes a row that uses DeviceRow's defaults for
        // rules and controllable.
        if (bundle == null) {
            return backendDevices.map { DeviceRow(device = it) }
        }
        // Only bundle devices with an IP can be matched; if two share an IP, associateBy keeps the
        // last one.
        val supplemental = bundle.devices.filter { it.ip.isNotBlank() }
        val inactiveByMac = supplemental.associateBy { it.ip }
        val withoutMac = bundle.devices.filter { it.ip.isBlank() }

        val merged = backendDevices.map { backend ->
            val match = inactiveByMac[backend.ip]
            val enriched = if (match != null) {
                backend.copy(id = match.id)
            } else {
                backend
            }
            val serverId = match?.id
            val rules = if (serverId != null) bundle.rules[serverId] ?: emptyList() else emptyList()
            DeviceRow(
                device = enriched,
                rules = rules,
                controllable = match != null,
            )
        }

        // Bundle devices with an IP but no backend match produce no row. Blank-IP bundle devices
        // are added after the matched rows, look up rules by their own id and keep DeviceRow's
        // default controllable.
        val mergedIps = backendDevices.map { it.ip }.toHashSet()
        val unmatched = withoutMac
            .filter { it.ip !in mergedIps }
            .map { dev ->
                DeviceRow(device = dev, rules = bundle.rules[dev.id] ?: emptyList())
            }

        return merged + unmatched
    }

    /**
     * firstRun chooses between isLoading and isRefreshing; explicitConfigId overrides the id
     * already held in state.
     */
    fun load(firstRun: Boolean = false, explicitConfigId: String? = null) {
        viewModelScope.launch {
            // Clearing errorMessage up front keeps an old hint from surviving a new attempt.
            _uiState.update { it.copy(isLoading = firstRun, isRefreshing = !firstRun, errorMessage = null) }
            // The explicit id wins, then the id from an earlier load, then the repository's
            // default.
            val configId = explicitConfigId ?: _uiState.value.configId ?: repository.defaultConfigId()
            // With no id anywhere, loading stops with NO_PROFILE and configId stays null, so scan
            // and toggle stay inert.
            if (configId == null) {
                _uiState.update { it.copy(isLoading = false, isRefreshing = false, errorMessage = NO_PROFILE) }
                return@launch
            }
            // runCatching sends any refresh failure to the fallback below instead of ending the
            // coroutine with an exception.
            val fresh = runCatching { cache.refreshDevices(configId) }
            if (fresh.isFailure) {
                // Only the first emission of the cached flow is read, and a flow that ends without
                // emitting counts as empty. Cached rows carry no rules.
                val cached = cache.observeDevices(configId).firstOrNull().orEmpty()
                if (cached.isNotEmpty()) {
                    val rows = cached.map { DeviceRow(device = it) }
                    _uiState.update { it.copy(isLoading = false, isRefreshing = false, configId = configId, rows = rows, errorMessage = OFFLINE_HINT) }
                } else {
                    // The previous rows stay in place, and the exception's own message is
                    // preferred over LOAD_FAILED.
                    _uiState.update { it.copy(isLoading = false, isRefreshing = false, configId = configId, errorMessage = fresh.exceptionOrNull()?.message ?: LOAD_FAILED) }
                }
                return@launch
            }
            val devices = fresh.getOrThrow()
            // A rules failure is not fatal: the bundle becomes null, every row comes out without
            // rules, and RULES_UNAVAILABLE is shown.
            val rulesBundle = runCatching { repository.deviceRules(configId) }.getOrNull()
            val rows = mergeDevicesAndRules(devices, rulesBundle)
            // The profile name is best effort; a failed call or an id not in the list gives an
            // empty name.
            val configName = runCatching { repository.profilesJson() }.getOrDefault(emptyList())
                .firstOrNull { it.configId == configId }?.name.orEmpty()
            _uiState.update {
                it.copy(
                    isLoading = false,
                    isRefreshing = false,
                    configId = configId,
                    profileName = configName,
                    rows = rows,
                    errorMessage = when {
                        // An empty list takes priority over the missing-rules hint.
                        rows.isEmpty() -> EMPTY_HINT
                        rulesBundle == null -> RULES_UNAVAILABLE
                        else -> null
                    },
                    notEntitled = false,
                )
            }
        }
    }

    /**
     * Reloads using the config id already in state, with the refresh indicator instead of the full
     * loading flag.
     */
    fun refresh() { load(firstRun = false, explicitConfigId = null) }

    fun scanDevices() {
        // Ignored until a load has stored a config id.
        val configId = _uiState.value.configId ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isRefreshing = true) }
            // Success reloads with the same id, and that load clears isRefreshing. Failure must
            // clear the flag here because no load follows.
            when (val result = repository.refreshDevices(configId)) {
                is MutationResult.Success -> {
                    _events.tryEmit(result.message ?: SCAN_DONE)
                    load(firstRun = false, explicitConfigId = configId)
                }
                is MutationResult.Failure -> {
                    _uiState.update { it.copy(isRefreshing = false) }
                    _events.tryEmit(result.message)
                }
            }
        }
    }

    /**
     * Only stores the choice; nothing is reloaded.
     */
    fun setSort(sort: DeviceSort) {
        _uiState.update { it.copy(sort = sort) }
    }

    /**
     * Per-device internet block/allow. The row is flipped locally first and restored
     * if the server call does not succeed.
     */
    fun toggleDeviceBlock(row: DeviceRow) {
        val configId = _uiState.value.configId ?: return
        val deviceId = row.device.id
        // Rows not matched to a bundle device, or whose device lacks a server id, are refused
        // before any state changes.
        if (!row.controllable || !row.device.hasServerId) {
            _events.tryEmit(NO_SERVER_ID)
            return
        }
        // This previous value drives the local flip, the argument sent to the server, the success
        // message and every rollback.
        val wasBlocked = row.isBlocked
        applyBlocked(deviceId, !wasBlocked)
        // A new attempt clears an earlier not-entitled flag; it is set again only if the server
        // answers NotEntitled.
        _uiState.update { it.copy(notEntitled = false) }
        viewModelScope.launch {
            when (val result = repository.setDeviceInternetAccess(configId, deviceId, wasBlocked)) {
                is DeviceControlResult.Success -> {
                    _events.tryEmit(if (wasBlocked) UNBLOCKED else BLOCKED)
                    // Reloading replaces the pending local rule with the rules held by the server.
                    load(firstRun = false, explicitConfigId = configId)
                }
                is DeviceControlResult.NotEntitled -> {
                    // Every non-success branch restores the previous blocked state for this device
                    // id.
                    applyBlocked(deviceId, blocked = wasBlocked)
                    _uiState.update { it.copy(notEntitled = true) }
                    _events.tryEmit(UPGRADE_HINT)
                }
                is DeviceControlResult.Failure -> {
                    applyBlocked(deviceId, blocked = wasBlocked)
                    _events.tryEmit(result.message)
                }
                DeviceControlResult.NoServerId -> {
                    applyBlocked(deviceId, blocked = wasBlocked)
                    _events.tryEmit(NO_SERVER_ID)
                }
            }
        }
    }

    /**
     * Rewrites every row carrying this device id and returns all other rows unchanged.
     */
    private fun applyBlocked(deviceId: Long, blocked: Boolean) {
        _uiState.update { state ->
            state.copy(rows = state.rows.map { row ->
                if (row.device.id != deviceId) return@map row
                val nextDevice = row.device.copy(isBlocked = blocked)
                // Any existing BLOCK_ALL rule is removed before the pending one is added, so
                // blocking twice never stacks two of them.
                val nextRules = if (blocked) {
                    // Temporary local pending rule until `load` fetches the server's rules.
                    row.rules.filter { it.action != DeviceRule.Action.BLOCK_ALL } + DeviceRule(
                        ruleId = PENDING_RULE_ID,
                        deviceId = deviceId,
                        action = DeviceRule.Action.BLOCK_ALL,
                        domain = "",
                    )
                } else {
                    // Unblocking drops every BLOCK_ALL rule, a pending one included, and keeps the
                    // others.
                    row.rules.filter { it.action != DeviceRule.Action.BLOCK_ALL }
                }
                row.copy(device = nextDevice, rules = nextRules)
            })
        }
    }

    /**
     * The strings are computed properties, so each read asks AppLang again and picks up a language
     * change while the ViewModel is alive.
     */
    private companion object {
        /** Id of a locally added rule not yet confirmed by the server. */
        const val PENDING_RULE_ID = -1L

        val OFFLINE_HINT get() = AppLang.trPlain("لا يوجد اتصال — تُعرض آخر قائمة محفوظة.", "No connection — showing cached list.")
        val BLOCKED get() = AppLang.trPlain("تم حجب الإنترنت عن هذا الجهاز.", "Internet blocked for this device.")
        val EMPTY_HINT get() = AppLang.trPlain("لا توجد أجهزة نشطة في آخر 7 أيام على هذه الشبكة.", "No active devices on this network in the last 7 days.")
        val LOAD_FAILED get() = AppLang.trPlain("تعذّر تحميل قائمة الأجهزة.", "Failed to load devices list.")
        val NO_PROFILE get() = AppLang.trPlain("لا توجد شبكة نشطة. سجّل الدخول أولاً.", "No active network. Please sign in first.")
        val NO_SERVER_ID get() = AppLang.trPlain("لا يمكن التحكم في هذا الجهاز من التطبيق بعد — تأكد من اتصاله بالشبكة.", "Cannot control this device yet — ensure it is connected to the network.")
        val SCAN_DONE get() = AppLang.trPlain("تم تحديث قائمة الأجهزة.", "Device list updated.")
        val UNBLOCKED get() = AppLang.trPlain("تم إعادة الإنترنت لهذا الجهاز.", "Internet unblocked for this device.")
        val UPGRADE_HINT get() = AppLang.trPlain("التحكم الفردي بالأجهزة متاح في الباقة الاحترافية والأعمال.", "Per-device control is available in Pro and Business plans.")
        val RULES_UNAVAILABLE get() = AppLang.trPlain("تعذّر تحميل قواعد التحكم بالأجهزة — التحكم الفردي غير متاح مؤقتًا.", "Failed to load device control rules — per-device control temporarily unavailable.")
    }
}
