package com.brabevio.adblockvip.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brabevio.adblockvip.app.data.repository.AdBlockRepository
import com.brabevio.adblockvip.app.domain.DeviceControlResult
import com.brabevio.adblockvip.app.domain.RouterActionResult
import com.brabevio.adblockvip.app.domain.RouterDevice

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
 * Every router action works on the currently selected profile (config id).
 * [profiles] come from the persisted JSON so the selector works even when live
 * routers can't be fetched.
 */
@HiltViewModel
class RoutersViewModel @Inject constructor(private val repository: AdBlockRepository) : ViewModel() {

    private val _uiState = MutableStateFlow(RoutersUiState())
    val uiState: StateFlow<RoutersUiState> = _uiState.asStateFlow()

    /**
     * One slot of extra buffer lets tryEmit succeed without suspending while a collector is still
     * handling the previous message. If that slot is still full, tryEmit returns false and the
     * message is dropped. With no collector at all, every message is dropped.
     */
    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val events: SharedFlow<String> = _events.asSharedFlow()

    init { load(firstRun = true) }

    fun refresh() = load(firstRun = false)

    fun switchProfile(configId: String) {
        // Selecting the profile that is already active does not trigger a reload.
        if (configId == _uiState.value.configId) return
        load(firstRun = false, explicitConfigId = configId)
    }

    fun createProfile(name: String) {
        val clean = name.trim()
        // The length is measured after trimming, so "  a  " is rejected just like "a".
        if (clean.length < 2) {
            _events.tryEmit("اسم الشبكة يجب ألا يقل عن حرفين.")
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isRefreshing = true) }
            repository.createProfile(clean)
                .onSuccess { created ->
                    _events.tryEmit("تم إنشاء شبكة «${created.name}» بنجاح.")
                    // Immediately point the UI at the new profile.
                    load(firstRun = false, explicitConfigId = created.configId)
                }
                .onFailure { error ->
                    _uiState.update { it.copy(isRefreshing = false) }
                    _events.tryEmit(error.message ?: "تعذّر إنشاء الشبكة.")
                }
        }
    }

    /** Deletes the given profile, then switches to the config id the
     *  repository returns, or else to any other remaining profile. The only
     *  remaining profile is never deleted. */
    fun deleteProfile(configId: String) {
        // This snapshot is taken before the delete runs, so the fallback below picks from the
        // profile list as it was when the user asked.
        val current = _uiState.value
        if (current.profiles.size <= 1) {
            _events.tryEmit("لا يمكن حذف الشبكة الوحيدة المتبقية في حسابك.")
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isRefreshing = true) }
            repository.deleteProfile(configId)
                .onSuccess { nextConfigId ->
                    _events.tryEmit("تم حذف الشبكة وبياناتها بنجاح.")
                    // The repository's choice comes first. If it is null, the first other profile
                    // from the snapshot is used. If that is also null, load applies its own
                    // fallback order.
                    load(
                        firstRun = false,
                        explicitConfigId = nextConfigId
                            ?: current.profiles.firstOrNull { it.configId != configId }?.configId,
                    )
                }
                .onFailure { error ->
                    _uiState.update { it.copy(isRefreshing = false) }
                    _events.tryEmit(error.message ?: "تعذّر حذف الشبكة.")
                }
        }
    }

    /**
     * Full router list for a profile, or a descriptive/empty state with a
     * specific Arabic message. Fetches the routers and the persisted profiles.
     *
     * @param explicitConfigId profile to load, else the current/persisted one.
     */
    fun load(firstRun: Boolean = false, explicitConfigId: String? = null) {
        viewModelScope.launch {
            _uiState.update {
                // Only the first run sets isLoading. Later runs set isRefreshing instead, so existing
                // content can stay visible. Any previous error is cleared up front.
                it.copy(isLoading = firstRun, isRefreshing = !firstRun, errorMessage = null)
            }

            // Precedence is the explicit id, then the active one, then the repository default. A
            // null result means no profile can be resolved.
            val configId = explicitConfigId
                ?: _uiState.value.configId
                ?: repository.defaultConfigId()

            if (configId == null) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        errorMessage = NO_PROFILE,
                    )
                }
                return@launch
            }

            val snapshot = repository.routers(configId)
            // Profiles are read whether or not the router fetch succeeded. This keeps the selector
            // and the profile name filled even when the failure branch below is taken.
            val profiles = repository.profilesJson()
            // The name is an empty string when the id is not among the persisted profiles.
            val profileName = profiles.firstOrNull { it.configId == configId }?.name.orEmpty()

            if (snapshot == null) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        configId = configId,
                        profiles = profiles,
                        currentProfileName = profileName,
                        errorMessage = LOAD_FAILED,
                    )
                }
                return@launch
            }

            // The expanded id is kept only if that router is still in the fresh list. Otherwise it
            // resets to null, so a removed router never stays open.
            val expandedRouterId = _uiState.value.expandedRouterId
            _uiState.update { current ->
                val routers = snapshot.routers
                val expanded = expandedRouterId
                    ?.takeIf { id -> routers.any { it.id == id } }
                // Drop cached device lists for routers that are no longer in
                // the active profile.
                val deviceCache = current.devicesByRouter
                    .filterKeys { id -> routers.any { it.id == id } }
                // An empty router list is not treated as an error state. errorMessage carries
                // EMPTY_HINT so the screen can show guidance.
                current.copy(
                    isLoading = false,
                    isRefreshing = false,
                    configId = configId,
                    profiles = profiles,
                    currentProfileName = profileName,
                    routers = routers,
                    maxRouters = snapshot.maxRouters,
                    networkBlocked = snapshot.networkBlocked,
                    brands = snapshot.brands,
                    detectedIp = snapshot.detectedIp,
                    dns = snapshot.dns,
                    expandedRouterId = expanded,
                    devicesByRouter = deviceCache,
                    errorMessage = if (routers.isEmpty()) EMPTY_HINT else null,
                )
            }
        }
    }

    /** Pulls the device list for ONE router — on expand, or after a device toggle. */
    fun loadRouterDevices(routerId: Long) {
        // Without an active profile there is nothing to query, so the call is a no-op.
        val configId = _uiState.value.configId ?: return
        viewModelScope.launch {
            // Only one loadingDevicesFor is tracked. Whichever fetch finishes first clears it.
            _uiState.update { it.copy(loadingDevicesFor = routerId) }
            val devices = repository.routerDevices(configId, routerId)
            _uiState.update { current ->
                current.copy(
                    loadingDevicesFor = null,
                    devicesByRouter = if (devices != null) {
                        // On success this router's entry is replaced. On failure (null) the
                        // previously cached list is left as it was.
                        current.devicesByRouter + (routerId to devices)
                    } else {
                        current.devicesByRouter
                    },
                )
            }
            if (devices == null) _events.tryEmit(DEVICES_FAILED)
        }
    }

    /** Expanding a different router collapses the previous one; expanding the
     *  open one collapses it. */
    fun toggleRouterExpanded(routerId: Long) {
        // Example: with router 5 expanded, toggling 7 gives 7 and fetches its devices. Toggling 5
        // again gives null with no fetch.
        val nowExpanded = _uiState.value.expandedRouterId != routerId
        _uiState.update {
            it.copy(expandedRouterId = if (nowExpanded) routerId else null)
        }
        if (nowExpanded) loadRouterDevices(routerId)
    }

    /**
     * Runs a router-management action, then reloads the current profile's
     * router list.
     */
    private fun mutate(successMessage: String, block: suspend (String) -> RouterActionResult) {
        // The config id is captured before launching. The action and the reload therefore target
        // the profile that was active at call time, even if the user switches profiles meanwhile.
        val configId = _uiState.value.configId ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isRefreshing = true) }
            when (val result = block(configId)) {
                is RouterActionResult.Success -> {
                    // isRefreshing is cleared first; the reload then sets it again until fresh data
                    // arrives.
                    _uiState.update { it.copy(isRefreshing = false) }
                    // A server-supplied message overrides the local successMessage.
                    _events.tryEmit(result.message ?: successMessage)
                    load(firstRun = false, explicitConfigId = configId)
                }
                is RouterActionResult.Failure -> {
                    _uiState.update { it.copy(isRefreshing = false) }
                    _events.tryEmit(result.message)
                }
            }
        }
    }

    fun addRouter(name: String, isFullAgent: Boolean) {
        val configId = _uiState.value.configId ?: return
        // A blank name after trimming falls back to a default label instead of being rejected.
        val clean = name.trim().ifBlank { "راوتر جديد" }
        viewModelScope.launch {
            _uiState.update { it.copy(isRefreshing = true) }
            when (val result = repository.addRouter(configId, clean, isFullAgent)) {
                is RouterActionResult.Success -> {
                    _uiState.update {
                        it.copy(
                            isRefreshing = false,
                            install = if (isFullAgent) result.install else null,
                            errorMessage = null,
                        )
                    }
                    // Basic routers show a simple event; agent-bearing ones show
                    // the install command instead.
                    if (result.install == null || !isFullAgent) {
                        // This event fires for basic routers, or for full agents that came back
                        // without a command. When a command is shown, the card takes the place of
                        // the toast.
                        _events.tryEmit(result.message ?: "تمت إضافة الراوتر.")
                    }
                    load(firstRun = false, explicitConfigId = configId)
                }
                is RouterActionResult.Failure -> {
                    _uiState.update { it.copy(isRefreshing = false) }
                    _events.tryEmit(result.message)
                }
            }
        }
    }

    fun deleteRouter(routerId: Long) =
        mutate(DELETED) { repository.deleteRouter(it, routerId) }

    fun moveRouter(routerId: Long, targetConfigId: String) =
        mutate("تم نقل الراوتر إلى الشبكة بنجاح.") { repository.moveRouter(it, routerId, targetConfigId) }

    fun renameRouter(routerId: Long, name: String) =
        mutate(RENAME) { repository.renameRouter(it, routerId, name) }

    fun resyncRouter(routerId: Long) =
        mutate(RESYNC) { repository.resyncRouter(it, routerId) }

    fun toggleAutoSync(routerId: Long, enabled: Boolean) =
        mutate(if (enabled) "تم تفعيل التحديث التلقائي لـ IP الراوتر (No-IP)." else "تم إيقاف التحديث التلقائي.") { repository.toggleRouterAutoSync(it, routerId, enabled) }

    fun setDdnsHostname(routerId: Long, hostname: String) =
        mutate("تم حفظ اسم نطاق No-IP للراوتر بنجاح.") { repository.setDdnsHostname(it, routerId, hostname) }

    fun reissueRouter(routerId: Long) =
        mutate(REISSUE) { cfg ->
            repository.reissueRouter(cfg, routerId).also { result ->
                // Re-issue mints a fresh command — surface it immediately.
                if (result is RouterActionResult.Success && result.install != null) {
                    // This runs inside block, before mutate's Success branch. The command card
                    // therefore appears before the reload starts.
                    _uiState.update { it.copy(install = result.install) }
                }
            }
        }

    fun showInstallCommand(routerId: Long) =
        mutate("جلب أمر التركيب") { cfg ->
            repository.getInstallCommand(cfg, routerId)!!.also { result ->
                if (result is RouterActionResult.Success && result.install != null) {
                    _uiState.update { it.copy(install = result.install) }
                }
            }
        }

    fun setRouterNetwork(routerId: Long, block: Boolean) =
        mutate(if (block) BLOCK_ALL else UNBLOCK_ALL) {
            repository.setRouterNetwork(it, routerId, block)
        }

    /** Flips ONE device's internet access: a blocked device is opened, any
     *  other is blocked. On success that router's device list is reloaded. */
    fun toggleDeviceInternet(routerId: Long, device: RouterDevice) {
        val configId = _uiState.value.configId ?: return
        // A device without a server id cannot be addressed, so no request is sent.
        if (!device.hasServerId) {
            _events.tryEmit(NO_SERVER_ID)
            return
        }
        // restore == true requests access to be opened. false requests it to be blocked.
        val restore = device.isBlocked // blocked → open it; otherwise block it
        viewModelScope.launch {
            // Unlike mutate, this does not set isRefreshing, so the rest of the screen stays
            // interactive.
            when (val result =
                repository.setDeviceInternetAccess(configId, device.id, restore)
            ) {
                is DeviceControlResult.Success -> {
                    _events.tryEmit(
                        if (restore) DEVICE_OPENED else DEVICE_BLOCKED,
                    )
                    // Re-pull this router's devices so the shown status
                    // (open / blocked) reflects the truth.
                    loadRouterDevices(routerId)
                }
                is DeviceControlResult.NotEntitled -> _events.tryEmit(UPGRADE_HINT)
                // NoServerId is matched by identity rather than with `is`, so it is a single
                // object case.
                DeviceControlResult.NoServerId -> _events.tryEmit(NO_SERVER_ID)
                is DeviceControlResult.Failure -> _events.tryEmit(result.message)
            }
        }
    }

    fun updateRouterIp(routerId: Long) {
        mutate("تم تحديث ومزامنة عنوان IP للراوتر بنجاح.") { repository.updateRouterIp(it, routerId) }
    }

    /** Toggles router-wide protection. */
    fun toggleRouterProtection(routerId: Long) =
        mutate("تم تغيير حالة حماية الراوتر بنجاح.") { repository.toggleRouterProtection(it, routerId) }

    /** Receiver confirmed the command was copied → remove the card and tell the
     *  user what to do next on their router page. */
    fun onInstallCopied() {
        // The card is cleared before the event is emitted, so it disappears even if the event is
        // dropped.
        _uiState.update { it.copy(install = null) }
        _events.tryEmit(COPIED)
    }

    fun dismissInstall() {
        _uiState.update { it.copy(install = null) }
    }

    private companion object {
        const val ADDED = "تمت إضافة الراوتر."
        const val NO_PROFILE = "لا توجد شبكة نشطة. سجّل الدخول أولاً."
        const val LOAD_FAILED = "تعذّر تحميل قائمة الراوترات — تحقّق من الاتصال."
        const val DELETED = "تم حذف الراوتر."
        const val RENAME = "تم تعديل اسم الراوتر."
        const val RESYNC = "تم إرسال أمر المزامنة إلى الراوتر."
        const val REISSUE = "تم إصدار أمر تركيب جديد وإبطال القديم."
        const val BLOCK_ALL = "تم إغلاق الإنترنت عن كامل شبكة الراوتر."
        const val UNBLOCK_ALL = "تم فتح الإنترنت عن كامل شبكة الراوتر."
        const val COPIED = "تم نسخ أمر التركيب — ألصقه في صفحة الراوتر."
        const val EMPTY_HINT = "لا توجد راوترات بعد. اضغط «إضافة راوتر» لتحصل على أمر التركيب وتضعه في صفحة الراوتر."
        const val NO_SERVER_ID = "لا يمكن التحكم في هذا الجهاز — لا يوجد معرّف من الخادم."
        const val DEVICES_FAILED = "تعذّر تحميل أجهزة هذا الراوتر."
        const val DEVICE_OPENED = "تم إعادة الإنترنت لهذا الجهاز."
        const val DEVICE_BLOCKED = "تم حجب الإنترنت عن هذا الجهاز."
        const val UPGRADE_HINT = "التحكم الفردي بالأجهزة متاح في الباقة الاحترافية والأعمال."
    }
}
