/*
 * Suspend function returning its Boolean and nullable YtAdsUiState unchanged as a Pair, the shape
 * AutoPreferenceCollector receives.
 */
package com.brabevio.adblockvip.app.viewmodel

internal object AutoPreferenceCombiner : suspend (Boolean, YtAdsUiState?) -> Pair<Boolean, YtAdsUiState?> {
    override suspend fun invoke(p1: Boolean, p2: YtAdsUiState?): Pair<Boolean, YtAdsUiState?> {
        return p1 to p2
    }
}
