/*
 * Loads the plan list, subscription info and default config id into one StateFlow for the plans
 * screen. Each call to load launches a coroutine that first flags loading or refreshing, then
 * fetches each piece with its own failure handling, and finally publishes one combined state with
 * a hint message. setCycle touches only the cycle field.
 */
package com.brabevio.adblockvip.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brabevio.adblockvip.app.data.local.CacheRepository
import com.brabevio.adblockvip.app.data.repository.AdBlockRepository
import com.brabevio.adblockvip.app.domain.SubscriptionInfo
import com.brabevio.adblockvip.app.ui.i18n.AppLang
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Logic layer for the plans screen: plans are never blocking; any failure
 * degrades to cached/empty plans plus an informational hint.
 */
@HiltViewModel
class PlansViewModel @Inject constructor(
    private val cache: CacheRepository,
    private val repository: AdBlockRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(PlansUiState())
    val uiState: StateFlow<PlansUiState> = _uiState.asStateFlow()

    init { load(firstRun = true) }

    fun load(firstRun: Boolean = false) {
        viewModelScope.launch {
            // firstRun true sets isLoading, otherwise isRefreshing, so the UI can tell a first
            // load from a refresh; any earlier error message is cleared.
            _uiState.update { it.copy(isLoading = firstRun, isRefreshing = !firstRun, errorMessage = null) }

            // Any exception turns these values into null, so a failed subscription or config
            // lookup does not stop the plans from loading.
            val subscription: SubscriptionInfo? = runCatching { repository.subscription() }.getOrNull()
            val default: String? = runCatching { repository.defaultConfigId() }.getOrNull()

            // On a failed refresh, fall back to the last cached plans
            var stale = false
            // If refreshPlans throws, the first emission of the cached plans is used and stale is
            // set; a cache flow that ends without emitting gives an empty list.
            val plans = runCatching { cache.refreshPlans() }
                .getOrElse { stale = true; cache.observePlans().firstOrNull().orEmpty() }

            _uiState.update {
                it.copy(
                    isLoading = false,
                    isRefreshing = false,
                    plans = plans,
                    subscription = subscription,
                    isStale = stale,
                    errorMessage = when {
                        // An empty list wins over staleness, so empty cached plans show EMPTY_HINT
                        // even after a failed refresh.
                        plans.isEmpty() -> EMPTY_HINT
                        stale -> STALE_HINT
                        else -> null
                    },
                    configId = default,
                )
            }
        }
    }

    fun refresh() = load(firstRun = false)

    fun setCycle(cycle: BillingCycle) = _uiState.update { it.copy(cycle = cycle) }

    private companion object {
        /**
         * These are getters, so AppLang picks the text each time the hint is read.
         */
        val EMPTY_HINT: String
            get() = AppLang.trPlain(
                "تعذّر تحميل الخطط — تحقق من اتصالك بالإنترنت.",
                "Unable to load plans — check your internet connection.")

        val STALE_HINT: String
            get() = AppLang.trPlain(
                "لا يوجد اتصال — تُعرض آخر الخطط المحفوظة.",
                "No connection — showing cached plans.")
    }
}
