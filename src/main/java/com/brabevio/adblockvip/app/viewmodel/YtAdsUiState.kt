package com.brabevio.adblockvip.app.viewmodel

/**
 * YouTube ads blocking state of the protection screen, mapped from the server's `yt_ads` state
 * by [ProtectionUiState.ytAdsFromDto]. [autoActive] and [autoBasis] are kept locally: Auto is
 * never sent as a mode, the device measures its network and the server picks the real mode.
 */
data class YtAdsUiState(
    /** The mode in force on the server, e.g. "off". */
    val mode: String = "off",
    /** Whether the plan offers YouTube ads blocking at all. */
    val available: Boolean = false,
    /** The modes the server offers, in the order it sends them. */
    val modes: List<YtAdsModeSpec> = emptyList(),
    /** Whether the relay is in use for the current mode. */
    val relay: Boolean = false,
    /** True while Auto is the active selection. */
    val autoActive: Boolean = false,
    /** What the last Auto measurement was based on; null when nothing was measured. */
    val autoBasis: String? = null,
)
