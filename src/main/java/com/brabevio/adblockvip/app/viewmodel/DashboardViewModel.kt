/*
 * Backs the dashboard screen. It works out which network (config id) to show, fetches that
 * network's dashboard through the repository, and publishes the result as one DashboardUiState
 * flow. Separate flows carry the update banner, the profile list and one-shot message events. The
 * init block starts the update check, the first load, the badge refresh, the account-name observer
 * and the subscription check, each in its own coroutine. Switching, creating and deleting profiles
 * all end in load with an explicit id, after pointing the DNS store, and a running DNS service, at
 * that profile's DoH URL.
 */
package com.brabevio.adblockvip.app.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brabevio.adblockvip.app.MainActivity
import com.brabevio.adblockvip.app.R
import com.brabevio.adblockvip.app.data.api.AutoBindResult
import com.brabevio.adblockvip.app.data.local.CacheRepository
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository
import com.brabevio.adblockvip.app.data.repository.AppUpdateRepository
import com.brabevio.adblockvip.app.data.repository.AuthRepository
import com.brabevio.adblockvip.app.data.repository.DashboardResult
import com.brabevio.adblockvip.app.dataprefs.SessionStore
import com.brabevio.adblockvip.app.domain.AppUpdate
import com.brabevio.adblockvip.app.domain.MutationResult
import com.brabevio.adblockvip.app.domain.Profile
import com.brabevio.adblockvip.app.domain.ProtectionStatus
import com.brabevio.adblockvip.app.service.DnsQueryStats
import com.brabevio.adblockvip.app.service.DnsServiceController
import com.brabevio.adblockvip.app.service.DnsServiceStore
import com.brabevio.adblockvip.app.service.DohUrlBuilder
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Hilt builds this view model with the application context, which the notification and
 * PendingIntent code below uses instead of an activity.
 */
@HiltViewModel
class DashboardViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: AdBlockRepository,
    private val authRepository: AuthRepository,
    private val cache: CacheRepository,
    private val appUpdate: AppUpdateRepository,
    private val sessionStore: SessionStore,
    private val dnsServiceController: DnsServiceController,
    private val dnsStore: DnsServiceStore,
    private val dnsQueryStats: DnsQueryStats,
) : ViewModel() {

    /**
     * Creates the low-importance channel only when it does not exist yet. It then posts the
     * notification under a fixed id, so repeated calls replace one notification instead of
     * stacking new ones.
     */
    private fun showProtectionStoppedNotification() {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        if (nm.getNotificationChannel("protection_expired") == null) {
            val channel = android.app.NotificationChannel(
                "protection_expired",
                context.getString(R.string.protection_expired_channel_name),
                android.app.NotificationManager.IMPORTANCE_LOW,
            ).apply {
                description = context.getString(R.string.protection_expired_channel_desc)
            }
            nm.createNotificationChannel(channel)
        }
        val openIntent = Intent(context, MainActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front rather than
            // pushing another copy when the notification is tapped.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot. FLAG_IMMUTABLE is
        // required for PendingIntents on recent Android versions.
        val pendingIntent = android.app.PendingIntent.getActivity(
            context,
            0,
            openIntent,
            android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = androidx.core.app.NotificationCompat.Builder(context, "protection_expired")
            .setSmallIcon(R.drawable.ic_splash_icon)
            .setContentTitle(context.getString(R.string.protection_expired_title))
            .setContentText(context.getString(R.string.protection_expired_body))
            .setStyle(
                androidx.core.app.NotificationCompat.BigTextStyle()
                    .bigText(context.getString(R.string.protection_expired_body)),
            )
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .build()
        nm.notify(PROTECTION_STOPPED_NOTIFICATION_ID, notification)
    }

    /**
     * Runs the system notification check first, then sets the banner to whatever
     * shouldShowInAppBanner returns; null hides it.
     */
    private fun checkForUpdate() {
        viewModelScope.launch {
            appUpdate.notifyIfNeeded()
            _update.value = appUpdate.shouldShowInAppBanner()
        }
    }

    /**
     * Most writers change this state with update { copy(...) }, an atomic read-modify-write. This
     * lets load, polling, the device-count observer and the account-name observer each change only
     * their own fields without overwriting each other.
     */
    internal val _uiState = MutableStateFlow(DashboardUiState())
    val uiState: StateFlow<DashboardUiState> = _uiState.asStateFlow()

    private val _update = MutableStateFlow<AppUpdate?>(null)
    val update: StateFlow<AppUpdate?> = _update.asStateFlow()

    private val _profiles = MutableStateFlow<List<Profile>>(emptyList())
    val profiles: StateFlow<List<Profile>> = _profiles.asStateFlow()

    /**
     * There is no replay. A message sent while nothing collects is dropped. One message can be
     * buffered for a slow collector, and tryEmit fails, dropping the message, once that slot is
     * full.
     */
    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val events: SharedFlow<String> = _events.asSharedFlow()

    /**
     * Each of these calls launches its own coroutine, so they run concurrently and the constructor
     * does not wait for any of them.
     */
    init {
        checkForUpdate()
        load(firstRun = true)
        refreshNotificationBadge()
        observeAccountName()
        loadSubscription()
    }

    /** Keeps collecting the account display name for as long as the view model lives. */
    private fun observeAccountName() {
        viewModelScope.launch {
            sessionStore.accountDisplayName.collect { name ->
                _uiState.update { it.copy(accountDisplayName = name) }
            }
        }
    }

    /**
     * Holds the single active device-count observer. Cancelling it before starting a new one means
     * only the shown config's device list writes devicesCount.
     */
    private var deviceCountJob: Job? = null
    private fun observeDeviceCount(configId: String) {
        deviceCountJob?.cancel()
        deviceCountJob = viewModelScope.launch {
            cache.observeDevices(configId).collect { devices ->
                _uiState.update { it.copy(devicesCount = devices.size.toLong()) }
            }
        }
    }

    /**
     * Resolves the target id, fetches the dashboard, then fills the state from fresh data, from a
     * cached snapshot, or with an error. isLoading marks the first load and isRefreshing marks
     * every later one.
     */
    fun load(firstRun: Boolean = false, explicitConfigId: String? = null) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isLoading = firstRun,
                    isRefreshing = !firstRun,
                    errorMessage = null,
                )
            }
            // Phase 1: honour any pending network hint, else the remembered active id.
            val pending = if (explicitConfigId != null) {
                null
            } else {
                // A failure while reading the hint counts as no hint, so the load continues with
                // the remembered id.
                runCatching { repository.pendingNetworkConfigId() }.getOrNull()
            }
            // Precedence is: explicit id, then pending hint, then the id already shown, then the
            // repository default. For example, with no explicit id and a pending hint of "p", the
            // target is "p" and consumedHint is true.
            val targetId = explicitConfigId
                ?: pending
                ?: (_uiState.value.configId ?: repository.defaultConfigId())
            val consumedHint = pending != null

            // Phase 2: fetch the dashboard. If the hinted network no longer exists,
            // silently fall back instead of showing an error.
            if (targetId == null) {
                // No id from any source means the account has no networks, so this shows
                // NO_PROFILES and stops without a fetch.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        errorMessage = NO_PROFILES,
                    )
                }
                return@launch
            }
            val result = repository.dashboard(targetId)

            val remaining = targetId
            when (result) {
                is DashboardResult.Data -> {
                    // Network list is a non-critical enhancement — errors (e.g. transient
                    // HTTP failures) never affect the dashboard display.
                    val profiles = runCatching { repository.profilesJson() }.getOrNull().orEmpty()
                    _profiles.value = profiles
                    // The profile name comes from the matching list entry first, then from the
                    // dashboard's own profile name, then from DEFAULT_NETWORK_NAME. A blank name
                    // at any step falls through to the next.
                    val profileName = profiles.firstOrNull { it.configId == remaining }
                        ?.name
                        ?.takeIf { it.isNotBlank() }
                        ?: result.profile.name.takeIf { it.isNotBlank() }
                        ?: DEFAULT_NETWORK_NAME
                    // The id is remembered, and the hint is cleared, only after a successful
                    // fetch. A failed attempt therefore never changes the stored active network.
                    repository.setActiveConfigId(remaining)
                    if (consumedHint) repository.clearPendingNetwork()
                    // Starts observing devices only after success, which restarts the observer for
                    // the new id.
                    observeDeviceCount(remaining)
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            configId = remaining,
                            profileName = profileName,
                            protection = result.profile.status,
                            stats = result.stats,
                            protectionPercent = DashboardViewModelKt.getProtectionPercent(result.stats),
                            links = result.links,
                            dns = result.dns,
                            errorMessage = null,
                        )
                    }
                }
                is DashboardResult.Error -> {
                    // If this was a network-hinted fetch that failed, fall back silently.
                    if (consumedHint) {
                        // A failed hinted fetch is dropped without showing an error. The retry
                        // uses the currently shown id. When no id is shown, that is null, so the
                        // retry goes back through the hint lookup and then the default id.
                        repository.clearPendingNetwork()
                        load(firstRun = firstRun, explicitConfigId = _uiState.value.configId)
                        return@launch
                    }
                    // Phase 3: offline → show last cached snapshot instead of an error wall.
                    val cached = runCatching { cache.dashboardSnapshot(remaining) }.getOrNull()
                    // The device count comes from the local cache, so it is still observed while
                    // offline.
                    observeDeviceCount(remaining)
                    _uiState.update { current ->
                        if (cached != null) {
                            current.copy(
                                isLoading = false,
                                isRefreshing = false,
                                configId = remaining,
                                profileName = cached.profileName.ifBlank {
                                    // A blank cached name falls back to the name already on
                                    // screen, then to DEFAULT_NETWORK_NAME.
                                    current.profileName.ifBlank { DEFAULT_NETWORK_NAME }
                                },
                                protection = cached.status,
                                stats = cached.stats,
                                protectionPercent = DashboardViewModelKt.getProtectionPercent(cached.stats),
                                links = cached.links,
                                dns = cached.dns,
                                devicesCount = current.devicesCount,
                                errorMessage = OFFLINE_STALE,
                            )
                        } else {
                            // Without a snapshot, the existing fields stay as they are. An error
                            // message already set is kept; otherwise the result's message is
                            // shown.
                            current.copy(
                                isLoading = false,
                                isRefreshing = false,
                                configId = remaining,
                                errorMessage = current.errorMessage ?: result.message,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-runs the update check, a non-first load of the current id and the badge count, each
     * launched independently.
     */
    fun refresh() {
        checkForUpdate()
        load(firstRun = false)
        refreshNotificationBadge()
    }

    /**
     * Handles three cases. With a newer release, it shows the banner, starts the download and
     * opens the download URL. With a release that is not newer, it opens the URL and refreshes.
     * With no release info, it opens a fixed download page and refreshes.
     */
    fun triggerUpdateOrRefresh() {
        viewModelScope.launch {
            _events.tryEmit("جارٍ فحص التحديثات...")
            val release = appUpdate.latestRelease()
            if (release != null) {
                // The plan pairs the release with the installed version code; downloadUrlFor
                // derives the link from that plan.
                val plan = AppUpdate(release, appUpdate.installedVersionCode)
                val finalUrl = appUpdate.downloadUrlFor(plan)
                if (release.isNewerThan(appUpdate.installedVersionCode)) {
                    _update.value = plan
                    _events.tryEmit("يوجد تحديث متاح (v${release.versionName}) — جارٍ بدء التنزيل...")
                    appUpdate.startDownload(plan)
                    appUpdate.openInBrowser(finalUrl)
                } else {
                    _events.tryEmit("أنت تستخدم أحدث إصدار بالفعل (v${release.versionName}). جارٍ فتح التحميل المباشر...")
                    appUpdate.openInBrowser(finalUrl)
                    refresh()
                }
            } else {
                _events.tryEmit("فتح صفحة تحميل التطبيق...")
                appUpdate.openInBrowser("https://app-host.example/downloads/app.apk")
                refresh()
            }
        }
    }

    /**
     * Changes the status optimistically, then rolls back on failure. The snapshot and next status
     * are taken before the coroutine starts. ACTIVE becomes PAUSED; any other status becomes
     * ACTIVE. Nothing happens while no config is shown.
     */
    fun toggleProtection() {
        val current = _uiState.value
        val configId = current.configId ?: return
        val next = if (current.protection == ProtectionStatus.ACTIVE)
            ProtectionStatus.PAUSED else ProtectionStatus.ACTIVE
        viewModelScope.launch {
            _uiState.update { it.copy(isRefreshing = true, protection = next, errorMessage = null) }
            val activate = next == ProtectionStatus.ACTIVE
            // Sends the current name, with a fallback so a blank name is never sent, the fixed
            // retention of DEFAULT_RETENTION_DAYS (30), and the new active flag.
            when (val outcome = repository.updateSettings(
                configId,
                current.profileName.ifBlank { DEFAULT_NETWORK_NAME },
                DEFAULT_RETENTION_DAYS,
                activate,
                true,
            )) {
                is MutationResult.Success -> _uiState.update { it.copy(isRefreshing = false) }
                is MutationResult.Failure -> {
                    // Restores the status captured before the toggle, not whatever the state holds
                    // now, and shows the failure message.
                    _uiState.update { it.copy(isRefreshing = false, protection = current.protection) }
                    _events.tryEmit(outcome.message)
                }
            }
        }
    }

    /**
     * Selecting the network already shown does nothing. Otherwise the DNS config is updated in a
     * coroutine, while load starts straight away without waiting for that write.
     */
    fun switchProfile(configId: String) {
        if (configId == _uiState.value.configId) return
        // Store the new config and restart the running DNS service with it (if it is running)
        val name = _profiles.value.firstOrNull { it.configId == configId }?.name ?: DEFAULT_NETWORK_NAME
        val newUrl = DohUrlBuilder.build(configId)
        viewModelScope.launch {
            dnsStore.setConfig(newUrl, name)
            // Only a DNS service that is already running is restarted with the new URL. A stopped
            // service just gets the stored config.
            if (dnsServiceController.state.value.isActive) {
                dnsServiceController.start(newUrl, name)
            }
        }
        load(firstRun = false, explicitConfigId = configId)
    }

    /**
     * Only the lower bound is checked here: the name is trimmed, and fewer than two characters is
     * rejected. For example, " a " becomes "a" and is refused before any request is made.
     */
    fun createProfile(name: String) {
        val clean = name.trim()
        if (clean.length < 2) {
            _events.tryEmit("اسم الشبكة يجب أن يكون بين حرفين و80 حرفًا")
            return
        }
        viewModelScope.launch {
            // On success, the new network is made current in the same way as switchProfile: the
            // DNS store is updated, a running service is restarted, and the new id is loaded.
            repository.createProfile(clean)
                .onFailure { _events.tryEmit(it.message ?: "تعذّر إنشاء الشبكة") }
                .onSuccess { newProfile ->
                    _events.tryEmit("تم إنشاء الشبكة «${newProfile.name}» بنجاح")
                    val newUrl = DohUrlBuilder.build(newProfile.configId)
                    dnsStore.setConfig(newUrl, newProfile.name)
                    if (dnsServiceController.state.value.isActive) {
                        dnsServiceController.start(newUrl, newProfile.name)
                    }
                    load(firstRun = false, explicitConfigId = newProfile.configId)
                }
        }
    }

    /**
     * Refuses locally when the loaded list has at most one entry. The list is captured before the
     * request, so names and fallbacks below come from the pre-delete list.
     */
    fun deleteProfile(configId: String) {
        val networks = _profiles.value
        if (networks.size <= 1) {
            _events.tryEmit("لا يمكن حذف الشبكة الوحيدة المتبقية في حسابك")
            return
        }
        viewModelScope.launch {
            repository.deleteProfile(configId)
                .onFailure { _events.tryEmit(it.message ?: "تعذّر حذف الشبكة") }
                .onSuccess { newDefaultId ->
                    _events.tryEmit("تم حذف الشبكة وبياناتها بنجاح")
                    // The new default from the server wins. Otherwise the first other entry in the
                    // captured list is used.
                    val nextId = newDefaultId ?: networks.firstOrNull { it.configId != configId }?.configId
                    // Deleting a network that is not shown keeps the shown network and simply
                    // reloads it, which also refreshes the list.
                    if (configId != _uiState.value.configId) {
                        // Another network was removed; keep the shown one and refresh the list.
                        load(firstRun = false)
                    } else if (nextId == null) {
                        // With no replacement id, an explicit null sends load back through the
                        // hint, the remembered id and the default id.
                        load(firstRun = false, explicitConfigId = null)
                    } else {
                        val name = networks.firstOrNull { it.configId == nextId }?.name ?: DEFAULT_NETWORK_NAME
                        val newUrl = DohUrlBuilder.build(nextId)
                        dnsStore.setConfig(newUrl, name)
                        if (dnsServiceController.state.value.isActive) {
                            dnsServiceController.start(newUrl, name)
                        }
                        load(firstRun = false, explicitConfigId = nextId)
                    }
                }
        }
    }

    /**
     * Asks the repository to bind the current IP to the selected profile.
     * Returns a failed result when no profile is selected.
     */
    suspend fun autoBindCurrentIp(): AutoBindResult {
        val id = _uiState.value.configId ?: return AutoBindResult(false, false)
        return repository.autoBindCurrentIp(id)
    }

    /**
     * Uses the plan behind the current banner when there is one. Otherwise it asks the repository
     * for the current update, shows it and downloads it; a null answer does nothing.
     */
    fun installUpdate() {
        val plan = _update.value
        if (plan != null) {
            appUpdate.startDownload(plan)
        } else {
            viewModelScope.launch {
                val update = appUpdate.currentUpdate()
                if (update != null) {
                    _update.value = update
                    appUpdate.startDownload(update)
                }
            }
        }
    }

    /**
     * Hides the banner immediately, then records the dismissed version code in the background.
     * Calling this with no banner shown does nothing.
     */
    fun dismissUpdate() {
        val current = _update.value ?: return
        _update.value = null
        viewModelScope.launch { appUpdate.dismissBanner(current.release.versionCode) }
    }

    fun logout() {
        viewModelScope.launch {
            // The device observer is cancelled first so it cannot write a count into the reset
            // state.
            deviceCountJob?.cancel()
            deviceCountJob = null
            authRepository.logout()
            // Replaces the whole state with defaults and isLoading set to false, dropping every
            // field from the previous account.
            _uiState.value = DashboardUiState(isLoading = false)
            _profiles.value = emptyList()
        }
    }

    /**
     * A failure to fetch the subscription leaves the state unchanged.
     */
    private fun loadSubscription() {
        viewModelScope.launch {
            val sub = runCatching { repository.subscription() }.getOrNull()
            if (sub != null) {
                // Whole days remaining use integer division. For example, 216,000,000 ms (2.5
                // days) gives 2. The value is null when the plan is inactive or has no remaining
                // time.
                val days = if (sub.isActive) sub.remainingMillis?.let { it / (24L * 60 * 60 * 1000) } else null
                _uiState.update { it.copy(subscription = sub, planRemainingDays = days) }
                // Temporal enforcement: stop DNS service when subscription has expired
                if (!sub.isActive) {
                    // Only a RUNNING service is stopped. The notification is posted on every check
                    // that finds the subscription inactive, whatever the service state.
                    if (dnsServiceController.state.value == DnsServiceController.State.RUNNING) {
                        dnsServiceController.stop()
                    }
                    showProtectionStoppedNotification()
                }
            }
        }
    }

    // ── Live stats polling ────────────────────────────────────────────────────

    private var livePollingJob: Job? = null
    private var localStatsJob: Job? = null

    /**
     * Starts observing the local DNS query counters and polls server stats every 4 seconds
     * until [stopLiveStatsPolling] is called.
     */
    fun startLiveStatsPolling() {
        // Cancels any previous jobs first, so calling this twice never runs two polling loops.
        stopLiveStatsPolling()
        // Observe local DNS query counters
        localStatsJob = viewModelScope.launch {
            dnsQueryStats.queries.combine(dnsQueryStats.blocked) { q, b -> q to b }
                .collect { (_, _) ->
                }
        }
        // Poll server counters every 4 seconds
        livePollingJob = viewModelScope.launch {
            // The delay comes before the first fetch, so the first server update arrives after 4
            // seconds. A missing id or a null fetch skips that round and keeps the loop running.
            while (isActive) {
                delay(4_000)
                val id = _uiState.value.configId ?: continue
                val freshStats = repository.fetchStats(id) ?: continue
                // A result is discarded if the shown config changed while the fetch was in flight.
                // This stops one network's stats from appearing under another.
                _uiState.update { state ->
                    if (state.configId != id) state
                    else state.copy(stats = freshStats, protectionPercent = DashboardViewModelKt.getProtectionPercent(freshStats))
                }
            }
        }
    }

    fun stopLiveStatsPolling() {
        localStatsJob?.cancel()
        localStatsJob = null
        livePollingJob?.cancel()
        livePollingJob = null
    }

    /**
     * Polling jobs live in viewModelScope and are cancelled with it anyway; this also clears the
     * job references.
     */
    override fun onCleared() {
        super.onCleared()
        stopLiveStatsPolling()
    }

    // ── Notification badge ────────────────────────────────────────────────────

    /**
     * Refreshes the unread notification count shown on the bell badge.
     */
    fun refreshNotificationBadge() {
        // Only the unread count from the snapshot is used. A null snapshot leaves the badge as it
        // was.
        viewModelScope.launch {
            val snapshot = repository.notifications(1, true) ?: return@launch
            _uiState.update { it.copy(unreadNotifications = snapshot.unread) }
        }
    }

    /**
     * These are user-facing texts and fixed values. The notification id stays constant so each
     * protection-stopped notification replaces the previous one.
     */
    private companion object {
        const val NO_PROFILES = "لا توجد شبكات على هذا الحساب بعد."
        const val OFFLINE_STALE =
            "أنت غير متصل — تُعرض بيانات محفوظة من آخر اتصال."
        const val PROTECTION_STOPPED_NOTIFICATION_ID = 6163903
        const val DEFAULT_NETWORK_NAME = "شبكتي"
        /**
         * Sent as the retention value on every protection toggle.
         */
        const val DEFAULT_RETENTION_DAYS = 30
    }
}
