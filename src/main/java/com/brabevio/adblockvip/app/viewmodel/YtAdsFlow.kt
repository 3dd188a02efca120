/*
 * Flow exposing just the ytAds part of each upstream ProtectionUiState, emitting null whenever
 * that part is absent.
 */
package com.brabevio.adblockvip.app.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class YtAdsFlow(
    private val source: Flow<ProtectionUiState>
) : Flow<YtAdsUiState?> {
    override suspend fun collect(collector: FlowCollector<YtAdsUiState?>) {
        // Each collect starts a fresh collection of the source; equal consecutive values are not
        // filtered.
        source.collect(YtAdsMappingCollector(collector))
    }
}
