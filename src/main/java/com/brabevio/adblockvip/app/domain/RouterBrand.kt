package com.brabevio.adblockvip.app.domain

/**
 * One entry of the router brand list.
 */
data class RouterBrand(
    val id: String,
    val name: String,
    val admin: String,
    val menu: String,
    val note: String,
    val agentCapable: Boolean,
)
