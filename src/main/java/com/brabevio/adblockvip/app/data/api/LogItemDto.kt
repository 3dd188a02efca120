/*
 * Converts one API query-log entry into the domain QueryLog. It turns the free-text status into a
 * result category, fills in defaults for a missing type or reason, and reformats the timestamp for
 * display.
 */
package com.brabevio.adblockvip.app.data.api

import com.brabevio.adblockvip.app.domain.QueryLog
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogItemDto(
    val id: Long? = null,
    val domain: String = "",
    @SerialName("query_type") val queryType: String? = null,
    val type: String? = null,
    val status: String? = null,
    val reason: String? = null,
    @SerialName("response_ms") val responseMs: Int? = null,
    @SerialName("created_at") val createdAt: String? = null,
) {
    fun toDomain(): QueryLog {
        val statusStr = status.orEmpty()
        // The blocked check runs first, so a status that contains both words becomes BLOCKED. A
        // null or unmatched status becomes ERROR.
        val result = when {
            statusStr.contains("blocked", ignoreCase = true) || statusStr.contains("محظور") -> QueryLog.LogResult.BLOCKED
            statusStr.contains("allowed", ignoreCase = true) || statusStr.contains("مسموح") -> QueryLog.LogResult.ALLOWED
            else -> QueryLog.LogResult.ERROR
        }
        // The type falls back from queryType to type and then to "A". A null or blank reason is
        // shown as a dash.
        return QueryLog(
            time = formatTime(createdAt),
            domain = domain,
            type = queryType ?: type ?: "A",
            result = result,
            reason = reason?.ifBlank { "—" } ?: "—",
            responseMs = responseMs,
        )
    }

    private fun formatTime(s: String?): String {
        // A null or blank timestamp yields an empty string.
        if (s.isNullOrBlank()) return ""
        return try {
            val instant = Instant.parse(s)
            // The instant is formatted in the device's default zone and locale.
            DateTimeFormatter.ofPattern("M/d, h:mm a", Locale.getDefault())
                .withZone(ZoneId.systemDefault())
                .format(instant)
        } catch (_: Exception) {
            // If the text is not an ISO instant, up to 19 characters are kept and 'T' is replaced
            // with a space.
            s.take(19).replace('T', ' ')
        }
    }
}
