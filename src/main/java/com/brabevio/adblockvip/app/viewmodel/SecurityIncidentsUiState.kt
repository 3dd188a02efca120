/*
 * Holds the security incidents screen state, keeping acknowledge errors apart from load errors.
 */
package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.domain.SecurityIncident

data class SecurityIncidentsUiState(
    val isLoading: Boolean = true,
    val isAcking: Boolean = false,
    val isMutatingRule: Boolean = false,
    val items: List<SecurityIncident> = emptyList(),
    val errorMessage: String? = null,
    val ackError: String? = null,
) {
    /**
     * Stays false while loading, so no empty view shows before data arrives.
     */
    val isEmpty: Boolean get() = !isLoading && items.isEmpty()
}
