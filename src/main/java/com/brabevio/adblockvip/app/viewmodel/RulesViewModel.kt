/*
 * Backs a screen of per-domain allow and deny rules: it resolves a config id from the repository,
 * loads both lists plus plan limits into one RulesUiState, and validates, adds or deletes rules.
 * State flows out through uiState, while one-shot messages go through events. Adds and deletes do
 * nothing until a config id is stored; after an add, the lists are reloaded, whereas a delete
 * removes the row first and restores it only on failure.
 */
package com.brabevio.adblockvip.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository
import com.brabevio.adblockvip.app.domain.CustomRule
import com.brabevio.adblockvip.app.domain.MutationResult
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

@HiltViewModel
class RulesViewModel @Inject constructor(
    private val repository: AdBlockRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(RulesUiState())
    val uiState: StateFlow<RulesUiState> = _uiState.asStateFlow()
    /**
     * Holds one undelivered message for a slow collector; since tryEmit never suspends, a message
     * emitted while that slot is full, or while nobody collects, is dropped.
     */
    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val events: SharedFlow<String> = _events.asSharedFlow()

    init {
        load()
    }

    /**
     * Can be called again to retry: while configId is still null it retries discovery, otherwise
     * it reloads the lists of the known config.
     */
    fun load() {
        val configId = _uiState.value.configId
        if (configId == null) {
            discoverConfigId()
        } else {
            loadRules(configId)
        }
    }

    fun onQueryChange(query: String) {
        _uiState.update { it.copy(query = query) }
    }

    fun clearQuery() {
        _uiState.update { it.copy(query = "") }
    }

    fun selectTab(tab: RulesTab) {
        // Clearing the query keeps a filter typed on one list from carrying over to the other.
        _uiState.update { it.copy(tab = tab, query = "") }
    }

    fun addRule(domain: String) {
        // Returns silently, with no event, until a config id exists. The tab captured here picks
        // both the action sent and the list checked for duplicates, even if the user switches tabs
        // mid-request.
        val configId = _uiState.value.configId ?: return
        val tab = _uiState.value.tab
        val detectedAction = if (tab == RulesTab.ALLOW) CustomRule.RuleAction.ALLOW else CustomRule.RuleAction.DENY
        val normalizedDomain = domain.trim().lowercase()

        // تحقق محلي قبل الإرسال: فارغ / طويل / غير صالح
        when {
            normalizedDomain.isBlank() -> {
                _events.tryEmit(DOMAIN_REQUIRED)
                return
            }
            normalizedDomain.length > DOMAIN_MAX -> {
                _events.tryEmit(DOMAIN_TOO_LONG)
                return
            }
            // The anchored character class requires every character to come from the listed set,
            // so containsMatchIn acts as a full match: "example.com" passes, while "ex ample.com"
            // fails on the space.
            !DOMAIN_PATTERN.containsMatchIn(normalizedDomain) -> {
                _events.tryEmit(DOMAIN_INVALID)
                return
            }
        }

        // منع الإضافة المكررة محلياً
        val existing = if (tab == RulesTab.ALLOW) _uiState.value.allowRules else _uiState.value.denyRules
        // Only the current tab's list is checked, so a domain in the deny list can still be added
        // to allow; ignoreCase covers stored domains that are not lowercase.
        if (existing.any { it.domain.equals(normalizedDomain, ignoreCase = true) }) {
            _events.tryEmit(DOMAIN_EXISTS)
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isMutating = true) }
            when (val result = repository.addRule(configId, detectedAction, normalizedDomain)) {
                is MutationResult.Success -> {
                    val fallback = if (tab == RulesTab.ALLOW) {
                        ADDED_ALLOW
                    } else {
                        ADDED_DENY
                    }
                    _events.tryEmit(result.message ?: fallback)
                    // loadRules starts its own coroutine, so `isMutating` is cleared below before the
                    // reload finishes.
                    loadRules(configId)
                }
                is MutationResult.Failure -> {
                    // عرض رسالة الفشل ثم إعادة التحميل
                    _events.tryEmit(result.message)
                    // Reloading after a failure brings the local lists back in line with what the
                    // repository holds.
                    loadRules(configId)
                }
            }
            _uiState.update { it.copy(isMutating = false) }
        }
    }

    fun deleteRule(rule: CustomRule) {
        val configId = _uiState.value.configId ?: return
        val tab = _uiState.value.tab
        // This snapshot, taken before the row is removed, is what a failure restores; any other
        // change to that list made while the delete runs is overwritten by the rollback.
        val existing = if (tab == RulesTab.ALLOW) _uiState.value.allowRules else _uiState.value.denyRules

        // تحديث متفائل: إزالة الصف فوراً ثم التراجع عند الفشل
        val updated = existing.filter { it.id != rule.id }
        _uiState.update {
            if (tab == RulesTab.ALLOW) it.copy(allowRules = updated) else it.copy(denyRules = updated)
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isMutating = true) }
            // Success keeps the optimistic list as it is; unlike addRule, no reload follows.
            when (val result = repository.deleteRule(configId, rule.id)!!) {
                is MutationResult.Success -> {
                    _events.tryEmit(result.message ?: RULE_DELETED)
                }
                is MutationResult.Failure -> {
                    _uiState.update {
                        if (tab == RulesTab.ALLOW) it.copy(allowRules = existing)
                        else it.copy(denyRules = existing)
                    }
                    _events.tryEmit(result.message)
                }
            }
            _uiState.update { it.copy(isMutating = false) }
        }
    }

    private fun discoverConfigId() {
        viewModelScope.launch {
            // A thrown error and a null id are handled alike: loading ends with the no-profile
            // message, and configId stays null so the next load() tries discovery again.
            val configId = runCatching { repository.defaultConfigId() }.getOrNull()
            if (configId == null) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = NO_PROFILE,
                    )
                }
                return@launch
            }
            _uiState.update { it.copy(configId = configId) }
            loadRules(configId)
        }
    }

    private fun loadRules(configId: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // تحميل مستقل: فشل قائمة واحدة لا يُسقط الأخرى
            val allowResult = runCatching { repository.allowRules(configId) }
            // Both lists are fetched one after the other in this coroutine, each wrapped
            // separately.
            val denyResult = runCatching { repository.denyRules(configId).orEmpty() }
            val allow = allowResult.getOrElse { _uiState.value.allowRules }
            val deny = denyResult.getOrElse { _uiState.value.denyRules }
            // The allow list's error wins when both fail. Example: allow throws "timeout" and deny
            // succeeds, so allowRules keeps its old value, denyRules is replaced and errorMessage
            // becomes "timeout". An exception without a message yields null here.
            val loadError = (allowResult.exceptionOrNull() ?: denyResult.exceptionOrNull())?.message
            // A failed limits call stores null, replacing limits loaded before.
            val limits = runCatching { repository.planLimits(configId) }.getOrNull()
            _uiState.update {
                // A failed list keeps its previous rules. The hint appears only when both lists are
                // empty and no load failed with a message.
                val empty = allow.isEmpty() && deny.isEmpty()
                it.copy(
                    isLoading = false,
                    allowRules = allow,
                    denyRules = deny,
                    planLimits = limits,
                    errorMessage = loadError ?: if (empty) EMPTY_HINT else null,
                )
            }
        }
    }

    private companion object {
        private val DOMAIN_PATTERN = Regex("^[\\w\\-.:/?=&%#@!+~*'\",;\\[\\]()-]+$")
        /**
         * Maximum length after trimming; the too-long message quotes the same number.
         */
        const val DOMAIN_MAX = 253
        const val DOMAIN_REQUIRED = "اكتب اسم نطاق أو رابطًا صالحًا."
        const val DOMAIN_TOO_LONG = "اسم النطاق طويل جدًا (الحد 253 حرفًا)."
        const val DOMAIN_INVALID = "اكتب اسم نطاق صالحًا، مثل example.com."
        const val DOMAIN_EXISTS = "هذا النطاق موجود في القائمة بالفعل."
        const val NO_PROFILE = "لا توجد شبكة نشطة. سجّل الدخول أولاً."
        const val EMPTY_HINT = "لا توجد قواعد بعد. أضف أول نطاق ليتجاوز أو يُحجب دائمًا."
        const val ADDED_ALLOW = "تمت إضافة النطاق لقائمة السماح."
        const val ADDED_DENY = "تمت إضافة النطاق لقائمة الحظر."
        const val RULE_DELETED = "تم حذف النطاق من القائمة."
    }
}
