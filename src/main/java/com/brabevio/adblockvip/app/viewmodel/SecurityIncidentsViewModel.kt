/*
 * Drives a security-incidents screen for the repository's default config: it loads the incident
 * list, marks single incidents as reviewed and turns a domain into an allow or deny rule. Every
 * action first resolves the default config id, and a missing id ends the action with a failure.
 * Lasting state goes through uiState, and one-off messages for the user go through events. Each
 * state change uses update on the StateFlow, so concurrent coroutines never overwrite one
 * another's fields.
 */
package com.brabevio.adblockvip.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository
import com.brabevio.adblockvip.app.domain.CustomRule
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
 * Security Incidents ViewModel.
 *
 * - Loads the security incidents of the default config
 * - Offers "Acknowledge" (mark as reviewed) and "Allow Domain in Rules" /
 *   "Block Domain in Rules" actions that go through [AdBlockRepository.addRule].
 */
@HiltViewModel
class SecurityIncidentsViewModel @Inject constructor(
    private val repository: AdBlockRepository,
) : ViewModel() {

    /**
     * Holds the incident list and separate flags and errors for loading, acknowledging and rule
     * changes.
     */
    private val _uiState = MutableStateFlow(SecurityIncidentsUiState())
    val uiState: StateFlow<SecurityIncidentsUiState> = _uiState.asStateFlow()

    /**
     * With no replay, a message emitted while nothing is collecting is lost; the single extra
     * buffer slot lets tryEmit hand one message to a slow collector without suspending.
     */
    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val events: SharedFlow<String> = _events.asSharedFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            // The spinner shows only when there is nothing on screen yet, so a reload keeps
            // showing the old list; the old error is cleared before the new attempt.
            _uiState.update { it.copy(isLoading = it.items.isEmpty(), errorMessage = null) }
            val configId = repository.defaultConfigId()
            // A missing config id leaves incidents null, so it reports the same error as a null
            // result from the repository.
            val incidents = configId?.let { repository.securityIncidents(it) }
            _uiState.update { state ->
                if (incidents == null) {
                    // The earlier items stay in place, so a failed reload shows the error over the
                    // old list.
                    state.copy(
                        isLoading = false,
                        errorMessage = AppLang.trPlain(
                            "تعذّر تحميل الحوادث الأمنية — تحقّق من الاتصال.",
                            "Failed to load security incidents — check connection.",
                        ),
                    )
                } else {
                    state.copy(isLoading = false, items = incidents)
                }
            }
        }
    }

    /**
     * Mark a security incident as reviewed on the backend; on success it is
     * removed from the list.
     */
    fun acknowledge(id: Long) {
        // Ignores further taps while an acknowledge is still running.
        if (_uiState.value.isAcking) return
        viewModelScope.launch {
            _uiState.update { it.copy(isAcking = true, ackError = null) }
            val configId = repository.defaultConfigId()
            // A missing config id counts as a failed acknowledge.
            val success = configId?.let {
                repository.acknowledgeSecurityIncident(it, id)
            } ?: false
            _uiState.update { state ->
                if (success) {
                    state.copy(
                        isAcking = false,
                        items = state.items.filterNot { it.id == id },
                    )
                } else {
                    state.copy(
                        isAcking = false,
                        ackError = AppLang.trPlain(
                            "تعذّر تسجيل الاعتراف — حاول مجددًا.",
                            "Failed to acknowledge — try again.",
                        ),
                    )
                }
            }
            // The confirmation is emitted only after the state has been updated.
            if (success) {
                _events.tryEmit(
                    AppLang.trPlain("تم تسجيل مراجعة التهديد.", "Threat review acknowledged."),
                )
            }
        }
    }

    /**
     * Add the domain to the **Allowed** list via the rules mutation pipeline.
     */
    fun allowDomainInRules(domain: String) {
        // Blank input returns before any state changes or repository calls.
        if (domain.isBlank()) return
        viewModelScope.launch {
            // isMutatingRule is set back to false on each of the three exit paths below.
            _uiState.update { it.copy(isMutatingRule = true) }
            val configId = repository.defaultConfigId()
            if (configId == null) {
                _uiState.update { it.copy(isMutatingRule = false) }
                _events.tryEmit(AppLang.trPlain("لا توجد شبكة نشطة.", "No active network."))
                return@launch
            }
            // The rule is added as ALLOW; blockDomainInRules takes the same path with DENY.
            val result = repository.addRule(configId, CustomRule.RuleAction.ALLOW, domain)
            when (result) {
                is MutationResult.Success -> {
                    _uiState.update { it.copy(isMutatingRule = false) }
                    _events.tryEmit(
                        AppLang.trPlain(
                            "تمت إضافة الرابط $domain إلى المسموحات في واجهة القواعد",
                            "Domain $domain added to Allowed list in Rules screen",
                        ),
                    )
                }
                is MutationResult.Failure -> {
                    _uiState.update { it.copy(isMutatingRule = false) }
                    // The repository's failure message is shown to the user unchanged.
                    _events.tryEmit(result.message)
                }
            }
        }
    }

    /**
     * Add the domain to the **Blocked** list via the rules mutation pipeline.
     */
    fun blockDomainInRules(domain: String) {
        // Blank domains are ignored, as in allowDomainInRules.
        if (domain.isBlank()) return
        viewModelScope.launch {
            _uiState.update { it.copy(isMutatingRule = true) }
            val configId = repository.defaultConfigId()
            if (configId == null) {
                _uiState.update { it.copy(isMutatingRule = false) }
                _events.tryEmit(AppLang.trPlain("لا توجد شبكة نشطة.", "No active network."))
                return@launch
            }
            // The DENY action puts the domain on the Blocked list; no-config and failure handling
            // match the allow path.
            val result = repository.addRule(configId, CustomRule.RuleAction.DENY, domain)
            when (result) {
                is MutationResult.Success -> {
                    _uiState.update { it.copy(isMutatingRule = false) }
                    _events.tryEmit(
                        AppLang.trPlain(
                            "تمت إضافة الرابط $domain إلى المحظورات في واجهة القواعد 🛡️",
                            "Domain $domain added to Blocked list in Rules screen 🛡️",
                        ),
                    )
                }
                is MutationResult.Failure -> {
                    _uiState.update { it.copy(isMutatingRule = false) }
                    _events.tryEmit(result.message)
                }
            }
        }
    }
}
