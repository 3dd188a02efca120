package com.brabevio.adblockvip.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * صندوق الإشعارات: يجلب الإشعارات، ويُعلّم مقروءاً الكل أو بمعرّف معيّن — نُحدّث الحالة محلياً
 * بعدد غير المقروءة الذي يُرجعه الطلب دون إعادة جلب كاملة.
 */
@HiltViewModel
class NotificationsViewModel @Inject constructor(private val repository: AdBlockRepository) : ViewModel() {

    private val _uiState = MutableStateFlow(NotificationsUiState())
    val uiState: StateFlow<NotificationsUiState> = _uiState.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // أوّل تحميل يظلّ بهيكل تحميل، وما بعده يُحدّث القائمة وهي معروضة.
            _uiState.update { it.copy(isLoading = it.items.isEmpty(), errorMessage = null) }
            val snapshot = repository.notifications(limit = 20, unreadOnly = false)
            _uiState.update { current ->
                if (snapshot == null) {
                    // On failure the items already shown stay in place; only the error message is
                    // set.
                    current.copy(isLoading = false, errorMessage = ERROR_MESSAGE)
                } else {
                    current.copy(isLoading = false, items = snapshot.items, unread = snapshot.unread)
                }
            }
        }
    }

    /** يعلّم الكل مقروءاً إن وُجدت غير-مقروءة (لا يفعل شيئاً إن كان الصندوق كلّه مقروءاً). */
    fun markAllRead() {
        // Reads the current snapshot before launching, so when the count is zero no request is
        // sent and isMarking is never set.
        if (_uiState.value.unread == 0) return
        viewModelScope.launch {
            _uiState.update { it.copy(isMarking = true) }
            // A null ids list means all notifications; a null result means failure, which keeps
            // the previous unread count and items while still clearing isMarking.
            val newUnread = repository.markNotificationsRead(ids = null)
            _uiState.update { current ->
                val unread = newUnread ?: current.unread
                // نُحدّث read=true محلياً فقط عند نجاح الطلب.
                val items = if (newUnread != null) current.items.map { it.copy(read = true) } else current.items
                current.copy(isMarking = false, items = items, unread = unread)
            }
        }
    }

    fun markRead(id: Long) {
        val notification = _uiState.value.items.firstOrNull { it.id == id }
        // An unknown id or an already-read item sends no request.
        if (notification == null || notification.read) return
        viewModelScope.launch {
            // لا نُحدّث read محلياً إلا بعد نجاح الطلب.
            val newUnread = repository.markNotificationsRead(ids = listOf(id))
            _uiState.update { state ->
                if (newUnread == null) {
                    state
                } else {
                    val items = state.items.map { if (it.id == id) it.copy(read = true) else it }
                    // The unread count comes from the request result rather than being decremented
                    // locally, so it stays in step with the server.
                    state.copy(items = items, unread = newUnread)
                }
            }
        }
    }

    private companion object {
        const val ERROR_MESSAGE = "تعذّر تحميل الإشعارات — تحقّق من الاتصال."
    }
}
