package com.brabevio.adblockvip.app.viewmodel

internal class RouterIpSync(
    private val viewModel: ProtectionViewModel
) {
    /**
     * Suspends until the sync returns; any thrown exception, cancellation included, is swallowed.
     */
    suspend fun sync() {
        // Failures are ignored; the result is not used
        runCatching {
            viewModel.repository.autoSyncRouterIp(silent = true)
        }
    }
}
