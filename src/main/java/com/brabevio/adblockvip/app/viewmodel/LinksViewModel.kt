package com.brabevio.adblockvip.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository
import com.brabevio.adblockvip.app.domain.MutationResult
import com.brabevio.adblockvip.app.ui.i18n.AppLang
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
 * `LinksViewModel` — drives `LinksScreen`: binding a DDNS hostname or the
 * current public IP, and deleting links.
 *
 * Bind DDNS validates client-side before hitting the API: hostname must
 * match `^[a-z0-9](?:[a-z0-9-]{0,61}[a-z0-9])?(?:\.[a-z0-9](?:[a-z0-9-]{0,61}[a-z0-9])?)+$`
 * and be at most [HOSTNAME_MAX] characters.
 *
 * Bind Public IP is gated on the parsed detected IP from the setup
 * feed (`isPublic=true`). If the user's current IP is not public,
 * we refuse client-side and emit the i18n message.
 */
@HiltViewModel
class LinksViewModel @Inject constructor(private val repository: AdBlockRepository) : ViewModel() {

    private val _uiState = MutableStateFlow(LinksUiState())
    val uiState: StateFlow<LinksUiState> = _uiState.asStateFlow()

    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val events: SharedFlow<String> = _events.asSharedFlow()

    init { load(firstRun = true) }

    fun reset() { _uiState.value = LinksUiState() }

    fun bindDdns(rawHost: String) {
        val configId = _uiState.value.configId ?: return
        val host = rawHost.trim().lowercase()
        when {
            host.isEmpty() -> { _events.tryEmit(HOSTNAME_REQUIRED); return }
            host.contains(' ') -> { _events.tryEmit(HOSTNAME_SPACES); return }
            host.length > HOSTNAME_MAX -> { _events.tryEmit(HOSTNAME_TOO_LONG); return }
            !HOSTNAME_PATTERN.matches(host) -> { _events.tryEmit(HOSTNAME_INVALID); return }
        }
        mutate { repository.bindDdns(configId, host) }
    }

    fun bindPublicIp() {
        val configId = _uiState.value.configId ?: return
        val detected = _uiState.value.detectedIp
        if (detected == null || !detected.isPublic) {
            _events.tryEmit(IP_NOT_PUBLIC); return
        }
        mutate { repository.bindPublicIp(configId) }
    }

    fun deleteLink(linkId: Long) {
        val configId = _uiState.value.configId ?: return
        // Optimistic remove: drop the link from the current `links` list
        // immediately so the row visually collapses, and put it back if
        // the API call fails.
        val removed = _uiState.value.links.find { it.id == linkId } ?: return
        _uiState.update { it.copy(links = it.links.filterNot { l -> l.id == linkId }) }
        viewModelScope.launch {
            when (val result = repository.deleteLink(configId, linkId)) {
                is MutationResult.Success -> _events.tryEmit(
                    result.message ?: LINK_DELETED,
                )
                is MutationResult.Failure -> {
                    // Restore the removed link on failure.
                    _uiState.update { it.copy(links = it.links + removed) }
                    _events.tryEmit(result.message)
                }
            }
        }
    }

    fun refresh() {
        load(firstRun = false)
    }

    private fun mutate(call: suspend () -> MutationResult) {
        if (_uiState.value.isMutating) return
        _uiState.update { it.copy(isMutating = true) }
        viewModelScope.launch {
            when (val result = call()) {
                is MutationResult.Success -> {
                    _uiState.update { it.copy(isMutating = false) }
                    _events.tryEmit(result.message ?: OPERATION_OK)
                    refresh() // re-load setup so the new link appears immediately
                }
                is MutationResult.Failure -> {
                    _uiState.update { it.copy(isMutating = false) }
                    _events.tryEmit(result.message)
                }
            }
        }
    }

    fun load(firstRun: Boolean = false) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isLoading = firstRun,
                    isRefreshing = !firstRun,
                    errorMessage = null,
                )
            }
            val configId = _uiState.value.configId ?: repository.defaultConfigId()
            if (configId == null) {
                _uiState.update {
                    it.copy(isLoading = false, isRefreshing = false, errorMessage = NO_PROFILE)
                }
                return@launch
            }
            val setup = repository.setup(configId)
            if (setup == null) {
                _uiState.update {
                    it.copy(
                        isLoading = false, isRefreshing = false,
                        configId = configId, errorMessage = LOAD_FAILED,
                    )
                }
                _events.tryEmit(LOAD_FAILED)
                return@launch
            }
            _uiState.update {
                it.copy(
                    isLoading = false, isRefreshing = false,
                    configId = configId,
                    links = setup.links,
                    detectedIp = setup.detectedIp,
                    errorMessage = null,
                )
            }
        }
    }

    companion object {
        const val HOSTNAME_MAX = 253
        val HOSTNAME_PATTERN = Regex(
            "^[a-z0-9](?:[a-z0-9-]{0,61}[a-z0-9])?(?:\\.[a-z0-9](?:[a-z0-9-]{0,61}[a-z0-9])?)+$",
        )

        val HOSTNAME_INVALID: String
            get() = AppLang.trPlain(
                ar = "صيغة الاستضافة غير صحيحة — مثال: myhome.ddns.net",
                en = "Invalid hostname format — example: myhome.ddns.net",
            )
        val HOSTNAME_REQUIRED: String
            get() = AppLang.trPlain(
                ar = "اكتب استضافة DDNS أولاً.",
                en = "Please enter DDNS hostname first.",
            )
        val HOSTNAME_SPACES: String
            get() = AppLang.trPlain(
                ar = "الاستضافة لا تحتوي على مسافات.",
                en = "Hostname must not contain spaces.",
            )
        val HOSTNAME_TOO_LONG: String
            get() = AppLang.trPlain(
                ar = "الاستضافة طويلة جدًا (الحد 253 حرفًا).",
                en = "Hostname is too long (253 chars max).",
            )
        val IP_NOT_PUBLIC: String
            get() = AppLang.trPlain(
                ar = "عنوانك الحالي ليس عامًا، لذا لا يمكن ربطه.",
                en = "Your current IP is not public, so it cannot be linked.",
            )
        val LINK_DELETED: String
            get() = AppLang.trPlain(ar = "حُذف الرابط.", en = "Link deleted.")
        val LOAD_FAILED: String
            get() = AppLang.trPlain(
                ar = "تعذّر تحميل روابط الشبكة.",
                en = "Failed to load network links.",
            )
        val NO_PROFILE: String
            get() = AppLang.trPlain(
                ar = "لا توجد شبكة على هذا الحساب بعد.",
                en = "No active network on this account yet.",
            )
        val OPERATION_OK: String
            get() = AppLang.trPlain(ar = "تم.", en = "Done.")
    }
}
