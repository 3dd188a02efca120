package com.brabevio.adblockvip.app.viewmodel

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository
import com.brabevio.adblockvip.app.dataprefs.SessionStore
import com.brabevio.adblockvip.app.domain.MutationResult
import com.brabevio.adblockvip.app.domain.ProtectionSettings
import com.brabevio.adblockvip.app.ui.i18n.AppLang
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.Inet4Address
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Security toggles + blocklists/categories + parental + social + YouTube ads blocking.
 *
 * Resolves the network target in order: explicit `configId` nav param → the default network →
 * empty state. The screen edits the loaded [ProtectionSettings] in place (toggles) and saves the
 * active tab's group, then re-fetches (server is authoritative). Social keeps its selection
 * locally and sends it when the Social tab is saved.
 */
@HiltViewModel
class ProtectionViewModel @Inject constructor(
    private val repository: AdBlockRepository,
    private val sessionStore: SessionStore,
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val navConfigId: String? = savedStateHandle["configId"]

    /**
     * A blank nav id counts as absent, so load falls back to the default network.
     */
    internal val _uiState = MutableStateFlow(ProtectionUiState(configId = navConfigId?.ifBlank { null }))
    val uiState: StateFlow<ProtectionUiState> = _uiState.asStateFlow()

    /**
     * With no collector attached, tryEmit drops the message. With a collector, at most one
     * undelivered message is buffered; tryEmit returns false and discards further ones until it is
     * consumed.
     */
    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val events: SharedFlow<String> = _events.asSharedFlow()

    private var netCallback: ConnectivityManager.NetworkCallback? = null
    /** Incremented on every load; only the latest load may write its results. */
    private var loadGeneration = 0
    /**
     * Last measured (transport, ip) pair. It is reset to null to force a measurement on explicit
     * Auto selection.
     */
    private var lastAutoMeasure: Pair<String, String>? = null  // (transport, ip)

    init {
        load()
        observeAutoPreference()
    }

    fun selectTab(tab: ProtectionTab) {
        _uiState.update { it.copy(tab = tab) }
        // Social loads lazily the first time its tab opens; later visits reuse the held state.
        if (tab == ProtectionTab.SOCIAL && _uiState.value.social == null) {
            loadSocial()
        }
    }

    fun load() {
        val generation = ++loadGeneration
        viewModelScope.launch {
            // A failing default lookup is treated the same as having no network and shows
            // NO_PROFILE.
            val configId = _uiState.value.configId
                ?: runCatching { repository.defaultConfigId() }.getOrNull()
            if (generation != loadGeneration) return@launch
            if (configId == null) {
                _uiState.update { it.copy(isLoading = false, errorMessage = NO_PROFILE) }
                return@launch
            }
            _uiState.update { it.copy(isLoading = true, configId = configId, errorMessage = null) }
            // Filter protection, plan limits, social and YouTube ads load one after another.
            val settings = runCatching { repository.protectionSettings(configId) }.getOrNull()
            val limits = runCatching { repository.planLimits(configId) }.getOrNull()
            val social = runCatching { repository.socialState(configId) }.getOrNull()
            val ytAds = runCatching { repository.youtubeAdsState(configId) }.getOrNull()
            if (generation != loadGeneration) return@launch
            // Social and YouTube ads keep their previous value when their fetch fails, and report
            // an error only if nothing was shown before. Settings, by contrast, are replaced even
            // with null, which sets LOAD_FAILED and discards unsaved toggles.
            _uiState.update {
                it.copy(
                    isLoading = false,
                    settings = settings,
                    planLimits = limits,
                    errorMessage = if (settings == null) LOAD_FAILED else null,
                    isDirty = false,
                    social = social?.let { dto -> ProtectionUiState.socialFromDto(dto) } ?: it.social,
                    socialError = if (social == null && it.social == null) SOCIAL_LOAD_FAILED else null,
                    ytAds = ytAds?.let { dto -> ProtectionUiState.ytAdsFromDto(dto) } ?: it.ytAds,
                    ytAdsError = if (ytAds == null && it.ytAds == null) YT_ADS_LOAD_FAILED else null,
                )
            }
        }
    }

    /**
     * Binds this screen to a caller-chosen network ([configId]) instead of the profile's default.
     * A null/blank id is a no-op (keeps whatever navigation supplied). Reloads only when the target
     * actually changes.
     */
    fun setExplicitConfig(configId: String?) {
        if (configId.isNullOrBlank()) return
        // Same target: no reload.
        if (_uiState.value.configId == configId) return
        _uiState.update { it.copy(configId = configId) }
        load()
    }

    fun toggle(key: String) {
        _uiState.update { state ->
            val s = state.settings ?: return@update state
            // The yt_fb_ads toggle is ignored unless canBlockYtFbAds is true.
            if (key == YT_FB_ADS && !state.canBlockYtFbAds) return@update state
            state.copy(settings = flipValue(s, key), isDirty = true)
        }
    }

    fun toggleBlocklist(id: String) =
        _uiState.update { state ->
            val s = state.settings ?: return@update state
            state.copy(
                settings = s.copy(
                    blocklists = if (id in s.blocklists) s.blocklists - id else s.blocklists + id,
                ),
                isDirty = true,
            )
        }

    fun toggleCategory(id: String) =
        _uiState.update { state ->
            val s = state.settings ?: return@update state
            state.copy(
                settings = s.copy(
                    categories = if (id in s.categories) s.categories - id else s.categories + id,
                ),
                isDirty = true,
            )
        }

    /**
     * Persist the active tab's in-place toggles (Security / Privacy / Parental), or the social
     * selection on the Social tab, then re-fetch the server-authoritative view.
     */
    fun save() {
        // These are snapshots; toggles changed while the request is in flight are not sent. On
        // success isDirty is still cleared and the settings are replaced by the re-fetch.
        val configId = _uiState.value.configId ?: return
        val settings = _uiState.value.settings
        val tab = _uiState.value.tab

        // Checked before the settings null test so the Social tab can save even when filter
        // settings failed to load.
        if (tab == ProtectionTab.SOCIAL) {
            saveSocial(configId)
            return
        }
        if (settings == null) return

        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true) }
            val result = when (tab) {
                ProtectionTab.SECURITY -> repository.updateSecurity(configId, settings)
                ProtectionTab.PRIVACY -> repository.updatePrivacy(configId, settings)
                ProtectionTab.PARENTAL -> repository.updateParental(configId, settings)
                // The SOCIAL case already returned above; this arm only keeps the when exhaustive.
                ProtectionTab.SOCIAL -> MutationResult.Success()
            }
            when (result) {
                is MutationResult.Failure -> {
                    _events.tryEmit(result.message)
                    _uiState.update { it.copy(isSaving = false) }
                }
                is MutationResult.Success -> {
                    _events.tryEmit(result.message ?: SAVED)
                    _uiState.update { it.copy(isSaving = false, isDirty = false) }
                    // Server is the source of truth — re-fetch.
                    runCatching { repository.protectionSettings(configId) }.getOrNull()
                        ?.let { fresh -> _uiState.update { it.copy(settings = fresh) } }
                }
            }
        }
    }

    // ---- social media ----

    fun loadSocial() {
        val configId = _uiState.value.configId ?: return
        viewModelScope.launch {
            // A successful fetch replaces the local selection and clears isSocialDirty. A failure
            // keeps both the selection and its dirty flag.
            val state = runCatching { repository.socialState(configId) }.getOrNull()
            _uiState.update {
                it.copy(
                    social = state?.let { dto -> ProtectionUiState.socialFromDto(dto) } ?: it.social,
                    socialError = if (state == null) SOCIAL_LOAD_FAILED else null,
                    isSocialDirty = if (state == null) it.isSocialDirty else false,
                )
            }
        }
    }

    /** Toggle the Block-All master. */
    fun toggleSocialMaster() = _uiState.update { state ->
        val current = state.social ?: return@update state
        state.copy(social = current.copy(master = !current.master), isSocialDirty = true)
    }

    /** Toggle a single service (ignored while the master is on). */
    fun toggleSocialService(id: String) = _uiState.update { state ->
        val current = state.social ?: return@update state
        // While the master is on, individual services cannot be changed.
        if (current.master) return@update state
        val next = if (id in current.selected) current.selected - id else current.selected + id
        state.copy(social = current.copy(selected = next), isSocialDirty = true)
    }

    private fun saveSocial(configId: String) {
        val current = _uiState.value.social ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true) }
            when (val result = repository.updateSocial(configId, current.master, current.selected.toList())) {
                is MutationResult.Failure -> {
                    _events.tryEmit(result.message)
                    _uiState.update { it.copy(isSaving = false) }
                }
                is MutationResult.Success -> {
                    _events.tryEmit(result.message ?: SAVED)
                    _uiState.update { it.copy(isSaving = false, isSocialDirty = false) }
                    // A failed re-fetch keeps the selection that was just saved.
                    runCatching { repository.socialState(configId) }.getOrNull()?.let { fresh ->
                        _uiState.update {
                            it.copy(social = ProtectionUiState.socialFromDto(fresh), socialError = null)
                        }
                    }
                }
            }
        }
    }

    // ---- YouTube ads blocking ----

    /** Fetch (or refresh) the YouTube Ads Blocking state. */
    fun loadYtAds() {
        val configId = _uiState.value.configId ?: return
        viewModelScope.launch {
            val state = runCatching { repository.youtubeAdsState(configId) }.getOrNull()
            _uiState.update {
                it.copy(
                    ytAds = state?.let { dto -> ProtectionUiState.ytAdsFromDto(dto) } ?: it.ytAds,
                    ytAdsError = if (state == null) YT_ADS_LOAD_FAILED else null,
                )
            }
        }
    }

    /**
     * Select a YouTube ads mode. "auto" is remembered locally and measured in the background;
     * any other mode is persisted on the server and the returned state is adopted.
     */
    fun selectYtAdsMode(mode: String) {
        val configId = _uiState.value.configId ?: return
        val current = _uiState.value.ytAds ?: return
        // "auto" is never sent through updateYoutubeAdsMode. It is stored locally, and the server
        // picks the real mode from the measurement.
        if (mode == "auto") {
            _uiState.update {
                it.copy(ytAds = current.copy(autoActive = true, autoBasis = null), ytAdsError = null)
            }
            // Setting the stored preference starts the network watcher via observeAutoPreference.
            viewModelScope.launch { sessionStore.setYtAdsAuto(true) }
            // Force a fresh measurement for the explicit Auto selection.
            lastAutoMeasure = null
            applyYtAdsAuto(false)
            return
        }
        // Picking any explicit mode clears the stored Auto preference, which unregisters the
        // network watcher.
        viewModelScope.launch { sessionStore.setYtAdsAuto(false) }
        // Re-selecting the mode already in force is a no-op. The same mode while Auto is active
        // still goes to the server, turning Auto off.
        if (current.mode == mode && !current.autoActive) return
        // Captured before the optimistic update so a failure can restore it. Rollback restores
        // only mode, and autoActive stays false.
        val prev = current.mode
        // Optimistic UI: exit Auto state so the spinner shows on the clicked mode.
        _uiState.update {
            it.copy(
                ytAds = current.copy(mode = mode, autoActive = false, autoBasis = null),
                ytAdsError = null,
            )
        }
        viewModelScope.launch {
            when (val result = repository.updateYoutubeAdsMode(configId, mode)) {
                is MutationResult.Failure -> {
                    _events.tryEmit(result.message)
                    // Roll back the optimistic selection on failure.
                    _uiState.update { it.copy(ytAds = it.ytAds?.copy(mode = prev), ytAdsError = result.message) }
                }
                is MutationResult.Success -> {
                    _events.tryEmit(SAVED)
                    // Adopt the server-authoritative converged state.
                    val fresh = runCatching { repository.youtubeAdsState(configId) }.getOrNull()
                    _uiState.update {
                        it.copy(
                            ytAds = fresh?.let { dto -> ProtectionUiState.ytAdsFromDto(dto) }
                                ?: it.ytAds?.copy(mode = mode),
                        )
                    }
                }
            }
        }
    }

    // ---- Auto: network-aware background measurement (no probing UI) ----

    /** Keeps the network watcher registered only while the stored Auto preference applies. */
    private fun observeAutoPreference() {
        viewModelScope.launch {
            // _uiState.map emits on every state change, not only when ytAds appears. This relies
            // on registerNetWatcher returning early once a callback exists, and on
            // unregisterNetWatcher being harmless when none is held. Waiting for ytAds to load
            // matters because applyYtAdsAuto does nothing while ytAds is null.
            combine(sessionStore.ytAdsAuto, _uiState.map { it.ytAds != null }) { auto, loaded -> auto && loaded }
                .collect { active -> if (active) registerNetWatcher() else unregisterNetWatcher() }
        }
    }

    /** Current transport ("wifi"/"cellular"/"") + the device's first non-loopback IPv4 address. */
    private fun currentTransportAndIp(): Pair<String, String> {
        // Any missing service, network or capabilities yields ("", ""). The server is still called
        // with empty strings.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "" to ""
        val net: Network = cm.activeNetwork ?: return "" to ""
        val caps = cm.getNetworkCapabilities(net) ?: return "" to ""
        val transport = when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            else -> ""
        }
        var wan = ""
        // Takes the first IPv4, non-loopback address from the active network's own LinkProperties.
        cm.getLinkProperties(net)?.linkAddresses
            ?.mapNotNull { it.address }
            ?.firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
            ?.let { wan = it.hostAddress ?: "" }
        return transport to wan
    }

    /**
     * The device only measures its own network (transport + IPv4) and hands those to the server,
     * which picks the mode. Runs only while Auto is the active selection, so a background network
     * change never overwrites an explicitly selected method. An unchanged measurement is skipped
     * unless a previous one is still pending. [silent] suppresses the result message.
     */
    fun applyYtAdsAuto(silent: Boolean) {
        val configId = _uiState.value.configId ?: return
        val cur = _uiState.value.ytAds ?: return
        // Returns unless Auto is the active selection, so background calls cannot override an
        // explicit mode.
        if (!cur.autoActive) return
        viewModelScope.launch {
            val (transport, wanIp) = currentTransportAndIp()
            // Skips a repeat only when transport and IP match the last measurement and the state
            // read at call time was not still showing AUTO_MEASURING. An unfinished earlier
            // attempt is therefore retried even on the same network. AUTO_MEASURING is a
            // language-dependent getter, so the comparison uses the text for the current AppLang.
            if (lastAutoMeasure == transport to wanIp && cur.autoBasis != AUTO_MEASURING) return@launch
            lastAutoMeasure = transport to wanIp
            _uiState.update {
                // Marks the measurement as pending before the request. This pending basis is what
                // lets a later call retry an unchanged measurement.
                it.copy(ytAds = it.ytAds?.copy(autoBasis = AUTO_MEASURING), ytAdsError = null)
            }
            runCatching { repository.youtubeAdsAuto(configId, transport, wanIp) }
                .onSuccess { r ->
                    if (r.ok) {
                        _uiState.update { it.copy(ytAds = it.ytAds?.copy(mode = r.mode, relay = r.relay, autoBasis = r.basis)) }
                        // The result message depends only on r.basis; any basis other than
                        // "on-router" gets AUTO_NOT_ON_ROUTER.
                        if (!silent) _events.tryEmit(if (r.basis == "on-router") AUTO_ON_ROUTER else AUTO_NOT_ON_ROUTER)
                    } else {
                        _uiState.update { it.copy(ytAds = it.ytAds?.copy(autoBasis = AUTO_FAILED), ytAdsError = r.error) }
                        if (!silent) _events.tryEmit(r.error ?: AUTO_FAILED)
                    }
                }
                .onFailure { e ->
                    _uiState.update { it.copy(ytAds = it.ytAds?.copy(autoBasis = AUTO_FAILED), ytAdsError = e.message) }
                    if (!silent) _events.tryEmit(e.message ?: AUTO_FAILED)
                }
        }
    }

    /** Background network watcher: registers once and re-measures quietly on every capability change. */
    internal fun registerNetWatcher() {
        if (netCallback != null) return
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
                // The callback passes silent = true so network changes never produce messages.
                // applyYtAdsAuto itself returns unless autoActive, so an explicitly chosen mode is
                // left alone.
                applyYtAdsAuto(true)
                // After joining Wi-Fi the full YouTube ads state is re-read as well. A null
                // mapping keeps the current state.
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    viewModelScope.launch {
                        val configId = _uiState.value.configId ?: return@launch
                        // Adopt the converged mode after joining Wi-Fi.
                        runCatching { repository.youtubeAdsState(configId) }.getOrNull()?.let { dto ->
                            _uiState.update { it.copy(ytAds = ProtectionUiState.ytAdsFromDto(dto) ?: it.ytAds) }
                        }
                    }
                }
            }
        }
        // netCallback is assigned even if registration threw, so the guard above blocks further
        // attempts until unregisterNetWatcher clears it. Unregistering such a callback is wrapped
        // in runCatching.
        runCatching { cm.registerDefaultNetworkCallback(cb) }
        netCallback = cb
    }

    internal fun unregisterNetWatcher() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        netCallback?.let { runCatching { cm.unregisterNetworkCallback(it) } }
        netCallback = null
    }

    override fun onCleared() {
        // The anonymous callback captures this ViewModel, so it must be unregistered or the system
        // keeps calling into a cleared instance.
        unregisterNetWatcher()
        super.onCleared()
    }

    companion object {
        /**
         * Must match the "yt_fb_ads" key in valueOf and flipValue.
         */
        const val YT_FB_ADS = "yt_fb_ads"

        /**
         * Getters, not stored values, so each read returns text in the current AppLang.
         */
        private val NO_PROFILE: String
            get() = AppLang.trPlain(
                "لا توجد شبكة نشطة. سجّل الدخول أولاً.",
                "No active network. Please sign in first.",
            )
        private val LOAD_FAILED: String
            get() = AppLang.trPlain(
                "تعذّر تحميل إعدادات الحماية.",
                "Failed to load protection settings.",
            )
        private val SAVED: String
            get() = AppLang.trPlain(
                "تم حفظ التغييرات.",
                "Changes saved.",
            )
        private val SOCIAL_LOAD_FAILED: String
            get() = AppLang.trPlain(
                "تعذّر تحميل خدمات التواصل الاجتماعي.",
                "Failed to load social media services.",
            )
        private val YT_ADS_LOAD_FAILED: String
            get() = AppLang.trPlain(
                "تعذّر تحميل إعدادات إيقاف إعلانات يوتيوب.",
                "Failed to load YouTube ad blocking settings.",
            )
        /** `youtube_ads_auto` ok but not on the router (returned basis=not-on-router). */
        private val AUTO_NOT_ON_ROUTER: String
            get() = AppLang.trPlain(
                "أنت خارج الراوتر: فعّلنا DNS عبر نفق التطبيق — يعمل على أي شبكة (بانرات الموقع).",
                "Outside router: DNS tunnel active across any network.",
            )
        /** `youtube_ads_auto` ok and on the router (returned basis=on-router). */
        private val AUTO_ON_ROUTER: String
            get() = AppLang.trPlain(
                "أنت على شبكة الراوتر: فعّلنا المرحّل — إعلان الفيديو يُسقط على مستوى الشبكة.",
                "On router network: Relay active — Video ads dropped across your network.",
            )
        /** `youtube_ads_auto` returned ok=false or failed. */
        private val AUTO_FAILED: String
            get() = AppLang.trPlain(
                "تعذّر القياس التلقائي: تأكد من اتصال الشبكة ثم أعد المحاولة.",
                "Auto-measurement failed: check connection and retry.",
            )
        /** Auto-measure basis shown on the mode bubble while the device network is being measured. */
        val AUTO_MEASURING: String
            get() = AppLang.trPlain(
                "يقيس شبكة الجهاز…",
                "Measuring device network…",
            )

        /** Reads the current value of a toggle [key] off the settings; unknown keys read as false. */
        fun valueOf(settings: ProtectionSettings, key: String): Boolean = when (key) {
            "threat_intelligence" -> settings.threatIntelligence
            "malware" -> settings.malware
            "phishing" -> settings.phishing
            "cryptojacking" -> settings.cryptojacking
            "dns_rebinding" -> settings.dnsRebinding
            "idn_homographs" -> settings.idnHomographs
            "typo_squatting" -> settings.typoSquatting
            "banking_safe" -> settings.bankingSafe
            "carrier_services" -> settings.carrierServices
            "yt_fb_ads" -> settings.ytFbAds
            "affiliate_tracking" -> settings.affiliateTracking
            "disguised_tracking" -> settings.disguisedTracking
            "native_tracking" -> settings.nativeTracking
            "block_bypass" -> settings.blockBypass
            "safe_search" -> settings.safeSearch
            "youtube_restricted" -> settings.youtubeRestricted
            "play_safe" -> settings.playSafe
            "oem_services" -> settings.oemServices
            else -> false
        }

        /** Returns a copy with the toggle [key] flipped; unknown keys return [settings] unchanged. */
        fun flipValue(settings: ProtectionSettings, key: String): ProtectionSettings = when (key) {
            "threat_intelligence" -> settings.copy(threatIntelligence = !settings.threatIntelligence)
            "malware" -> settings.copy(malware = !settings.malware)
            "phishing" -> settings.copy(phishing = !settings.phishing)
            "cryptojacking" -> settings.copy(cryptojacking = !settings.cryptojacking)
            "dns_rebinding" -> settings.copy(dnsRebinding = !settings.dnsRebinding)
            "idn_homographs" -> settings.copy(idnHomographs = !settings.idnHomographs)
            "typo_squatting" -> settings.copy(typoSquatting = !settings.typoSquatting)
            "banking_safe" -> settings.copy(bankingSafe = !settings.bankingSafe)
            "carrier_services" -> settings.copy(carrierServices = !settings.carrierServices)
            "yt_fb_ads" -> settings.copy(ytFbAds = !settings.ytFbAds)
            "affiliate_tracking" -> settings.copy(affiliateTracking = !settings.affiliateTracking)
            "disguised_tracking" -> settings.copy(disguisedTracking = !settings.disguisedTracking)
            "native_tracking" -> settings.copy(nativeTracking = !settings.nativeTracking)
            "block_bypass" -> settings.copy(blockBypass = !settings.blockBypass)
            "safe_search" -> settings.copy(safeSearch = !settings.safeSearch)
            "youtube_restricted" -> settings.copy(youtubeRestricted = !settings.youtubeRestricted)
            "play_safe" -> settings.copy(playSafe = !settings.playSafe)
            "oem_services" -> settings.copy(oemServices = !settings.oemServices)
            else -> settings
        }
    }
}
