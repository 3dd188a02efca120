package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

/**
 * Health response: the status string plus connection pool stats.
 */
@Serializable
data class HealthResponse(
    val status: String,
    val pool: PoolJson = PoolJson(),
) {
    /**
     * Every count defaults to 0, so a body without pool still decodes.
     */
    @Serializable
    data class PoolJson(
        val total: Int = 0,
        val idle: Int = 0,
        val waiting: Int = 0,
    )
}
