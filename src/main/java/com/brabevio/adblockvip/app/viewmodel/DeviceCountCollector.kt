/*
 * Keeps the dashboard's device count in step with each emitted device list by storing the list
 * size as a Long, so an empty list sets zero.
 */
package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.domain.Device
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class DeviceCountCollector(
    private val viewModel: DashboardViewModel,
) : FlowCollector<List<Device>> {
    override suspend fun emit(value: List<Device>) {
        viewModel._uiState.update { it.copy(devicesCount = value.size.toLong()) }
    }
}
