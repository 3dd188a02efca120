/*
 * Forwards each ProtectionUiState's ytAds value, null included, to the downstream collector,
 * suspending until it is accepted.
 */
package com.brabevio.adblockvip.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class YtAdsMappingCollector(
    private val downstream: FlowCollector<YtAdsUiState?>
) : FlowCollector<ProtectionUiState> {
    override suspend fun emit(value: ProtectionUiState) {
        downstream.emit(value.ytAds)
    }
}
