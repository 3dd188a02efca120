/*
 * Loads the activity log for one configuration id into a single UI state flow and sends one-off
 * messages through a shared flow. Each load resolves an id, asks the cache to refresh from the
 * server, and falls back to stored logs when the refresh is empty or throws. A collector started
 * in init reloads when the session's active id switches to a new non-blank value, while the filter
 * and search setters only change state.
 */
package com.brabevio.adblockvip.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brabevio.adblockvip.app.data.local.CacheRepository
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository
import com.brabevio.adblockvip.app.dataprefs.SessionStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * شاشة سجل النشاط.
 *
 * تجلب آخر الاستعلامات من الخادم عند فتح الشاشة،
 * وتحدّث عند الطلب، وتعرض رسالة واضحة عند غياب السجل
 * أو بدون اتصال (مع عرض آخر بيانات محفوظة في هذه الحالة).
 */
@HiltViewModel
class ActivityViewModel @Inject constructor(
    private val repository: AdBlockRepository,
    private val cache: CacheRepository,
    private val sessionStore: SessionStore
) : ViewModel() {

    private val _uiState = MutableStateFlow(ActivityUiState())
    val uiState: StateFlow<ActivityUiState> = _uiState.asStateFlow()

    /**
     * With no replay and one extra slot, tryEmit never suspends; a message sent while nobody
     * collects is dropped, and a second one sent before the collector takes the first is refused.
     */
    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val events: SharedFlow<String> = _events.asSharedFlow()

    init {
        viewModelScope.launch {
            sessionStore.activeConfigId
                .collect { configId ->
                    if (configId.isNullOrBlank() || configId == _uiState.value.configId) return@collect
                    // An empty log list counts as a first run, so the user sees the spinner and
                    // gets no result message.
                    load(firstRun = _uiState.value.logs.isEmpty(), explicitConfigId = configId)
                }
        }
        load(firstRun = true)
    }

    // أول قيمة من التدفق، أو قائمة فارغة عند الفشل.
    private suspend fun <T> firstOrNullCached(flow: Flow<List<T>>): List<T> =
        runCatching { flow.first() }.getOrNull() ?: emptyList()

    /**
     * يحمّل السجل:
     *  1) يحدّثه من الخادم، وإن جاء فارغاً يعرض المحفوظ محلياً.
     *  2) عند فشل الشبكة يعرض آخر بيانات محفوظة مع رسالة واضحة.
     */
    fun load(firstRun: Boolean = false, explicitConfigId: String? = null) {
        viewModelScope.launch {
            val activeConfigId = sessionStore.activeConfigId.firstOrNull()
            // The id is resolved in order: the explicit argument, then the session value, then the
            // id in state, then the repository default. For example, load() with no session and
            // state id "x" reloads "x".
            val configId = explicitConfigId
                ?: activeConfigId
                ?: _uiState.value.configId
                ?: repository.defaultConfigId()

            if (configId == null) {
                // بلا جلسة: المستخدم لم يسجل بعد.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isStale = false,
                        errorMessage = NO_PROFILE
                    )
                }
                return@launch
            }

            val configChanged = configId != _uiState.value.configId
            // A first run or id switch shows the spinner and clears old logs. A same-id refresh
            // instead keeps the current logs visible and marks them stale until the result
            // arrives.
            _uiState.update {
                it.copy(
                    isLoading = firstRun || configChanged,
                    isStale = !firstRun && !configChanged,
                    configId = configId,
                    logs = if (configChanged) emptyList() else it.logs,
                    errorMessage = null
                )
            }

            var isStale = false
            // نُحدّث من الخادم أولاً (لا نعتمد على البيانات المكدّسة فقط عند الفتح).
            val freshLogs = runCatching {
                // An empty server answer is replaced by the first cached emission. An exception
                // here skips that path and is handled below.
                cache.refreshLogs(configId).ifEmpty {
                    // تحديث الخادم فارغ، نُظهر التخزين المحلي إن وُجد
                    firstOrNullCached(cache.observeLogs(configId))
                }
            }
            // Only a failed refresh sets isStale. The cached read helper itself turns errors into
            // an empty list.
            val logs = freshLogs.getOrElse {
                isStale = true
                firstOrNullCached(cache.observeLogs(configId))
            }

            // This tallies entries by result, so results A, A, B give A=2 and B=1.
            val counts = logs.groupingBy { it.result }.eachCount()
            _uiState.update {
                it.copy(
                    isLoading = false,
                    configId = configId,
                    logs = logs,
                    counts = counts,
                    isStale = isStale,
                    errorMessage = when {
                        // An empty list shows the empty hint even when the data is stale.
                        logs.isEmpty() -> EMPTY_HINT
                        isStale -> STALE_HINT
                        else -> null
                    }
                )
            }

            // Messages are sent only for same-id refreshes, never on the first load or after a
            // configuration switch.
            if (!firstRun && !configChanged) {
                if (isStale) {
                    _events.tryEmit("تعذّر تحديث السجل — تم عرض السجلات المحفوظة")
                } else {
                    _events.tryEmit("تم تحديث سجل النشاط بنجاح (${logs.size} استعلام)")
                }
            }
        }
    }

    fun refresh() = load(firstRun = false)

    fun setFilter(filter: LogFilter) {
        _uiState.update { it.copy(filter = filter) }
    }

    fun setSearchQuery(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
    }

    /**
     * A new non-blank session id is loaded as a switch, clearing the old logs. Otherwise the
     * current id is refreshed in place.
     */
    fun syncWithActiveConfig() {
        viewModelScope.launch {
            val active = sessionStore.activeConfigId.firstOrNull()
            if (!active.isNullOrBlank() && active != _uiState.value.configId) {
                load(firstRun = false, explicitConfigId = active)
            } else {
                refresh()
            }
        }
    }

    private companion object {
        const val NO_PROFILE = "لا توجد شبكة نشطة. سجّل الدخول أولاً."
        const val EMPTY_HINT = "لا توجد استعلامات بعد — بعد ربط شبكتك وضبط DNS تظهر هنا."
        const val STALE_HINT = "لا يوجد اتصال — تُعرض آخر السجلات المحفوظة."
    }
}
