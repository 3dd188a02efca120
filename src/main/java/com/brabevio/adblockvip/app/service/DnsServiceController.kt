/*
 * Drives the DNS VPN service from the app side. It saves the config in DnsServiceStore, requests
 * VPN consent, and sends START, RESTART and STOP intents to DnsVpnService. It exposes state, last
 * failure and any pending consent intent as StateFlows for the UI. State comes from two writers:
 * an init collector copies DnsServiceBus updates into it, and many methods also set it directly,
 * so the latest write wins. Stopping records a user stop, and restoreIfWanted skips starting while
 * that flag is set; resumeOnAppOpen and runGuardCheck use the tunnel heartbeat to choose between
 * reporting healthy and restarting.
 */
package com.brabevio.adblockvip.app.service

import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar
import com.brabevio.adblockvip.app.service.dns.DohClient
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Singleton
class DnsServiceController @Inject constructor(
    @ApplicationContext private val context: Context,
    private val store: DnsServiceStore,
    private val cookieJar: AdBlockCookieJar,
    private val stats: DnsQueryStats,
    private val clientFactory: DohClientFactory
) {

    enum class State {
        STOPPED,
        STARTING,
        RUNNING,
        FAILED;

        /**
         * Only RUNNING counts as active, so STARTING and FAILED both read as inactive.
         */
        val isActive: Boolean
            get() = this == RUNNING
    }

    sealed interface StartFailure {
        data object NoActiveConfig : StartFailure
        data object VpnPermissionDenied : StartFailure
        data object VpnUnsupported : StartFailure
        data class Other(val message: String) : StartFailure
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the others, including the long-lived
     * DnsServiceBus collector started in init. The scope is never cancelled.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val _state = MutableStateFlow(State.STOPPED)
    val state: StateFlow<State> = _state.asStateFlow()

    val dohUrl: Flow<String?> = store.dohUrl

    private val _lastFailure = MutableStateFlow<StartFailure?>(null)
    val lastFailure: StateFlow<StartFailure?> = _lastFailure.asStateFlow()

    private val _consentRequest = MutableStateFlow<Intent?>(null)
    val consentRequest: StateFlow<Intent?> = _consentRequest.asStateFlow()

    val bypassBankingApps: Flow<Boolean> = store.bypassBankingApps
    val customBypassPackages: Flow<Set<String>> = store.customBypassPackages

    val queryStats: DnsQueryStats
        get() = stats

    /** Installed banking apps known to the detector. */
    fun getDetectedBankingApps(): List<BankingAppsDetector.BankingAppInfo> {
        return BankingAppsDetector.getInstalledBankingApps(context)
    }

    init {
        // Mirror the service's lifecycle state into a UI-friendly StateFlow.
        scope.launch {
            // The collection runs for the controller's whole life. A value set directly, such as
            // FAILED from publishFailure, stays only until the bus emits again.
            DnsServiceBus.state.collect { serviceState ->
                publishState(serviceState)
            }
        }
    }

    fun start(
        dohUrl: String,
        profileName: String?
    ) {
        scope.launch {
            // The config is saved and the user-stop flag is cleared before consent is checked, so
            // both persist even if the user then denies the prompt.
            store.setConfig(dohUrl, profileName)
            store.setUserStoppedProtection(false)
            _lastFailure.value = null
            _state.value = State.STARTING

            // prepare returns null once consent is already granted. Otherwise the returned intent
            // must be shown, and state stays STARTING until onConsentResult runs.
            val prepareIntent = VpnService.prepare(context)
            if (prepareIntent != null) {
                publishConsentRequest(prepareIntent)
                return@launch
            }
            // A null error only means startForegroundService accepted the intent, not that the
            // tunnel is up. RUNNING arrives later through the bus.
            val error = forwardStart()
            if (error != null) publishFailure(StartFailure.Other(error.message.orEmpty()))
        }
    }

    /**
     * Handles the result of the VPN consent prompt emitted by [consentRequest].
     */
    fun onConsentResult(granted: Boolean) {
        // Clearing the intent first stops the UI from showing the prompt again.
        _consentRequest.value = null
        if (granted) {
            _state.value = State.STARTING
            // Unlike start, this runs on the caller's thread, not on the scope.
            forwardStart()?.let { publishFailure(StartFailure.Other(it.message.orEmpty())) }
        } else {
            publishFailure(StartFailure.VpnPermissionDenied)
        }
    }

    /**
     * Asks the running service to rebuild the tunnel so changed bypass rules
     * take effect.
     *
     * No-op if the service isn't currently RUNNING.
     */
    fun restartTunnel() {
        // Checks the local state mirror, so a restart is skipped while STARTING or FAILED.
        if (_state.value == State.RUNNING) {
            forwardRestart()
        }
    }

    fun stop() {
        scope.launch { stopNow() }
    }

    suspend fun stopAndForget() {
        stopNow()
        // The store is cleared only after stopNow has written its protection and user-stop flags.
        store.clear()
    }

    /**
     * Starts the service again when protection is enabled, was not stopped by
     * the user, start-on-boot is on and a config is stored. Publishes a
     * permission failure if VPN consent is missing.
     */
    suspend fun restoreIfWanted() {
        // Each gate returns quietly. The tunnel starts only when all four pass: enabled, not
        // user-stopped, start-on-boot on, and a URL stored.
        if (!store.protectionEnabled.first()) return
        if (store.userStoppedProtection.first()) return
        if (!store.startOnBoot.first()) return
        if (store.dohUrl.first() == null) return
        _state.value = State.STARTING
        // No consent intent is published on this path; missing consent is reported as a denial
        // instead.
        if (VpnService.prepare(context) != null) {
            publishFailure(StartFailure.VpnPermissionDenied)
            return
        }
        forwardStart()?.let { publishFailure(StartFailure.Other(it.message.orEmpty())) }
    }

    suspend fun resumeOnAppOpen(): GuardOutcome {
        // Unlike restoreIfWanted, this checks neither the user-stop flag nor start-on-boot; only
        // the enabled flag and a stored URL gate it.
        if (!store.protectionEnabled.first()) return GuardOutcome.Idle
        if (store.dohUrl.first() == null) return GuardOutcome.Idle
        // A fresh heartbeat with the service running counts as healthy, and reconcileFromHeartbeat
        // has already forced RUNNING and rescheduled the periodic guard.
        if (reconcileFromHeartbeat()) return GuardOutcome.Healthy
        cancelStaleServiceNotification()
        _state.value = State.STARTING
        val prepareIntent = VpnService.prepare(context)
        if (prepareIntent != null) {
            publishConsentRequest(prepareIntent)
            return GuardOutcome.NeedsConsent
        }
        val error = forwardStart()
        if (error == null) {
            TunnelGuard.INSTANCE.schedulePeriodic(context)
            TunnelGuard.INSTANCE.clearResumeNotice(context)
            return GuardOutcome.Restarted
        }
        _state.value = State.STOPPED
        publishFailure(StartFailure.Other(error.message.orEmpty()))
        return GuardOutcome.Failed
    }

    /**
     * The policy decides from five inputs: enabled flag, current state, heartbeat freshness,
     * whether consent is granted, and whether a URL is stored. The heartbeat is read only when
     * enabled, so a disabled run skips reconcileFromHeartbeat and its side effects.
     */
    suspend fun runGuardCheck(): GuardOutcome {
        val enabled = store.protectionEnabled.first()
        val heartbeatFresh = if (enabled) reconcileFromHeartbeat() else false
        val action = TunnelGuardPolicy.INSTANCE.decide(
            enabled,
            _state.value,
            heartbeatFresh,
            VpnService.prepare(context) == null,
            store.dohUrl.first() != null
        )
        // Only the Restart branch falls through to the start code below; the other two return.
        when (action) {
            TunnelGuardPolicy.Action.IdleCancel -> {
                TunnelGuard.INSTANCE.cancel(context)
                return GuardOutcome.Idle
            }
            TunnelGuardPolicy.Action.HealthyReschedule -> {
                TunnelGuard.INSTANCE.schedulePeriodic(context)
                TunnelGuard.INSTANCE.clearResumeNotice(context)
                return GuardOutcome.Healthy
            }
            TunnelGuardPolicy.Action.Restart -> {
                cancelStaleServiceNotification()
                // A failure to record the prompt time does not block the restart.
                runCatching { store.setAutostartPromptAt(System.currentTimeMillis()) }
            }
        }
        _state.value = State.STARTING
        val error = forwardStart()
        if (error == null) {
            // A retry is scheduled whether the start succeeds or fails. resumeOnAppOpen uses the
            // periodic schedule instead.
            TunnelGuard.INSTANCE.scheduleRetry(context)
            TunnelGuard.INSTANCE.clearResumeNotice(context)
            return GuardOutcome.Restarted
        }
        TunnelGuard.INSTANCE.scheduleRetry(context)
        // A background-start refusal becomes STOPPED plus a resume notice for the user. Any other
        // error becomes FAILED through publishFailure.
        return if (isBackgroundStartRefusal(error)) {
            _state.value = State.STOPPED
            TunnelGuard.INSTANCE.postResumeNotice(context)
            GuardOutcome.RefusedInBackground
        } else {
            publishFailure(StartFailure.Other(error.message.orEmpty()))
            GuardOutcome.Failed
        }
    }

    suspend fun stoppedByUser(): Boolean = store.userStoppedProtection.first()

    fun newClient(): DohClient = clientFactory.create()

    fun recordQuery(domain: String, blocked: Boolean, tunnelEstablished: Boolean) {
        // Recording happens on the scope, so callers never suspend. tunnelEstablished is not
        // passed to stats.
        scope.launch { stats.record(domain, blocked) }
    }

    suspend fun storeSnapshot(): DnsServiceConfig? {
        // Returns null when no URL is stored. Otherwise the URL gets the device ID appended, and
        // the other fields are read from the store one by one.
        val raw = store.dohUrl.first() ?: return null
        return DnsServiceConfig(
            dohUrl = appendStableDeviceId(raw),
            profileName = store.profileName.first(),
            bypassBankingApps = store.bypassBankingApps.first(),
            customBypassPackages = store.customBypassPackages.first()
        )
    }

    /**
     * Appends the lower-cased ANDROID_ID as a `dev` query parameter, so the
     * resolver sees a stable per-device ID. Returns the URL unchanged when no
     * ID is available.
     */
    private fun appendStableDeviceId(url: String): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?.takeIf(String::isNotBlank) ?: return url
        // For example, "base?p=1" with ID "ABC" becomes "base?p=1&dev=abc", and "base" becomes
        // "base?dev=abc".
        val separator = if ('?' in url) '&' else '?'
        return "$url${separator}dev=${androidId.lowercase()}"
    }

    fun setBypassBankingApps(enabled: Boolean) {
        scope.launch {
            // The store is written first so a restarted tunnel reads the new rule. restartTunnel
            // does nothing unless RUNNING.
            store.setBypassBankingApps(enabled)
            restartTunnel()
        }
    }

    fun setCustomBypassPackages(packages: Set<String>) {
        scope.launch {
            // Same order as setBypassBankingApps: save the packages, then ask for a restart, which
            // applies only while RUNNING.
            store.setCustomBypassPackages(packages)
            restartTunnel()
        }
    }

    fun publishConsentRequest(intent: Intent) {
        _consentRequest.value = intent
    }

    fun publishState(state: DnsVpnService.State) {
        // The service's IDLE maps to STOPPED; the other states map by name.
        _state.value = when (state) {
            DnsVpnService.State.IDLE -> State.STOPPED
            DnsVpnService.State.STARTING -> State.STARTING
            DnsVpnService.State.RUNNING -> State.RUNNING
            DnsVpnService.State.FAILED -> State.FAILED
        }
    }

    suspend fun setProtectionEnabled(value: Boolean) {
        store.setProtectionEnabled(value)
        if (value) {
            // Enabling protection turns on boot restore by default.
            store.ensureBootRestoreByDefault()
        }
    }

    suspend fun setUserStoppedProtection(value: Boolean) {
        store.setUserStoppedProtection(value)
    }

    private suspend fun stopNow() {
        // State is set first so the UI reacts at once. If startService with STOP throws,
        // stopService is tried instead, and any failure there is swallowed too.
        _state.value = State.STOPPED
        runCatching { context.startService(stopIntent()) }
            .onFailure { runCatching { context.stopService(stopIntent()) } }
        // Disabling protection and marking a user stop makes restoreIfWanted skip later; the guard
        // and its resume notice are then cancelled.
        store.setProtectionEnabled(false)
        store.setUserStoppedProtection(true)
        TunnelGuard.INSTANCE.cancel(context)
        TunnelGuard.INSTANCE.clearResumeNotice(context)
        // Reset the query counters.
        stats.clear()
    }

    /**
     * Any error from startForegroundService is returned, but restartTunnel ignores it.
     */
    private fun forwardRestart(): Throwable? = runCatching {
        val intent = Intent(context, DnsVpnService::class.java).apply {
            action = "com.brabevio.adblockvip.app.dns.RESTART"
        }
        context.startForegroundService(intent)
    }.exceptionOrNull()

    private fun forwardStart(): Throwable? = runCatching {
        context.startForegroundService(startIntent())
    }.exceptionOrNull()

    enum class GuardOutcome { Idle, Healthy, Restarted, RefusedInBackground, Failed, NeedsConsent }

    private fun reconcileFromHeartbeat(): Boolean {
        // While the service is not running, any leftover heartbeat record is cleared so it cannot
        // later read as fresh.
        if (!DnsVpnService.isRunning) {
            // Service is not running: drop any lingering heartbeat record.
            TunnelHeartbeat.clear(context)
            return false
        }
        if (!TunnelHeartbeat.isFresh(context)) return false

        // A fresh heartbeat counts as proof of a running tunnel and overrides any other local
        // state.
        if (_state.value != State.RUNNING) {
            _state.value = State.RUNNING
        }
        TunnelGuard.INSTANCE.schedulePeriodic(context)
        TunnelGuard.INSTANCE.clearResumeNotice(context)
        return true
    }

    private fun startIntent(): Intent = Intent(context, DnsVpnService::class.java).apply {
        action = "com.brabevio.adblockvip.app.dns.START"
    }

    /** Cancels the service notification unless the tunnel is running with a fresh heartbeat. */
    private fun cancelStaleServiceNotification() {
        // Nothing is cancelled while the service runs with a fresh heartbeat; any error from the
        // cancel call is swallowed.
        if (DnsVpnService.isRunning && TunnelHeartbeat.isFresh(context)) return
        runCatching {
            NotificationManagerCompat.from(context)
                .cancel(4242)
        }
    }

    private fun stopIntent(): Intent = Intent(context, DnsVpnService::class.java).apply {
        action = "com.brabevio.adblockvip.app.dns.STOP"
    }

    /** True when the OS refused a foreground-service start from the background. */
    private fun isBackgroundStartRefusal(error: Throwable): Boolean =
        error.javaClass.simpleName == "ForegroundServiceStartNotAllowedException"

    /**
     * Sets FAILED together with the reason, but a later bus emission can replace the state while
     * lastFailure keeps the reason.
     */
    fun publishFailure(failure: StartFailure) {
        _lastFailure.value = failure
        _state.value = State.FAILED
    }

}
