/*
 * Records one logged domain query and whether it was allowed, blocked or failed.
 */
package com.brabevio.adblockvip.app.domain

data class QueryLog(
    val time: String,
    val domain: String,
    val type: String,
    val result: LogResult,
    val reason: String,
    val responseMs: Int?
) {
    enum class LogResult {
        ALLOWED,
        BLOCKED,
        ERROR
    }

    /**
     * ERROR entries return false here, the same as ALLOWED.
     */
    fun isBlocked(): Boolean {
        return result == LogResult.BLOCKED
    }
}
