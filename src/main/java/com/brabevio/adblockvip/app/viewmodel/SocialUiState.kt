/*
 * Social-blocking state in which the master switch overrides per-service selections.
 */
package com.brabevio.adblockvip.app.viewmodel

data class SocialUiState(
    val master: Boolean = false,
    val selected: Set<String> = emptySet(),
    val services: List<SocialServiceSpec> = emptyList(),
) {
    /**
     * With master on, 5 services and 2 selected give 5.
     */
    val blockedCount: Int get() = if (master) services.size else selected.size
    fun isBlocked(id: String): Boolean = master || id in selected
}
