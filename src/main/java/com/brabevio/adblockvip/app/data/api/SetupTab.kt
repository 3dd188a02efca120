package com.brabevio.adblockvip.app.data.api

import com.brabevio.adblockvip.app.domain.NetworkLink

/**
 * The setup page's network tab: its link rows and the detected IP, if any.
 */
data class SetupTab(
    val links: List<NetworkLink>,
    val detectedIp: SetupParsers.DetectedIp?,
)
