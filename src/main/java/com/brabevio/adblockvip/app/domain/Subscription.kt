package com.brabevio.adblockvip.app.domain

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The user's subscription: plan name, status, and an expiry taken from [expiresAt].
 */
data class Subscription(
    val id: String,
    val status: String,
    val billingCycle: String,
    val planName: String,
    val planSlug: String,
    val startedAt: String,
    val expiresAt: String,
) {
    /** Expiry instant (epoch millis) parsed from [expiresAt], or null if unparseable. */
    val expiresAtMillis: Long? get() = parseExpiryMillis(expiresAt)

    /** True once the subscription has passed its expiry; false when the expiry is unknown. */
    val isExpired: Boolean get() = expiresAtMillis?.let { it <= System.currentTimeMillis() } ?: false

    /** A subscription is considered present when it has a non-empty id or plan slug. */
    val isPresent: Boolean get() = id.isNotEmpty() || planSlug.isNotEmpty()

    private companion object {
        /**
         * Parses an expiry value into epoch millis, or null. Only the first ten characters (the
         * `yyyy-MM-dd` date part) are parsed, strictly.
         */
        fun parseExpiryMillis(s: String): Long? {
            // Any time or zone suffix is dropped, so expiry is midnight of that date in the
            // device's default time zone.
            val prefix = s.trim().take(10)
            if (prefix.length != 10) return null
            // Built per call because SimpleDateFormat is not thread-safe; non-lenient parsing
            // rejects impossible dates instead of rolling them over.
            val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }
            return runCatching { fmt.parse(prefix) }.getOrNull()?.time
        }
    }
}
