package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.domain.Device

/**
 * UI state for the Devices screen.
 */
data class DevicesUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    /** Config the devices were fetched for. */
    val configId: String? = null,
    val profileName: String = "",
    val rows: List<DeviceRow> = emptyList(),
    val sort: DeviceSort = DeviceSort.ACTIVITY,
    val errorMessage: String? = null,
    /** True when the account is not entitled to this feature. */
    val notEntitled: Boolean = false,
) {
    /** True when the list can manage per-device blocking. */
    val canToggleBlock: Boolean get() = true

    val blockedCount: Int get() = rows.count { it.isBlocked }

    val devices: List<Device> get() = rows.map { it.device }

    /**
     * Recomputed on every read and returns a new list, leaving rows in its original order. Both
     * sorts are stable, so rows with equal queries or labels keep their relative order.
     */
    val sortedRows: List<DeviceRow>
        get() = when (sort) {
            DeviceSort.ACTIVITY -> rows.sortedByDescending { it.device.queries }
            DeviceSort.NAME -> rows.sortedBy { it.device.label }
        }
}
