package com.brabevio.adblockvip.app.domain

/**
 * Loaded state of the routers screen section.
 */
data class RoutersSnapshot(
    val routers: List<Router>,
    val maxRouters: Int,
    val networkBlocked: Boolean,
    val brands: List<RouterBrand>,
    val dns: NetworkDns = NetworkDns(),
    val detectedIp: String = "",
)
