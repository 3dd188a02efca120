@file:JvmName("PlansViewModelKt")

package com.brabevio.adblockvip.app.viewmodel

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Whole days between [now] and the ISO [expireDate] (`yyyy-MM-dd`).
 * Returns null when the date is too short or unparseable.
 */
fun remainingDaysUntil(expireDate: String, now: Long = System.currentTimeMillis()): Long? {
    val datePart = expireDate.trim().take(10)
    if (datePart.length != 10) return null
    val expiry = runCatching {
        // Strict parsing rejects month 13 or day 32.
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(datePart)
    }.getOrNull() ?: return null
    // Truncates toward zero: 36 hours ahead gives 1, and 12 hours past expiry still gives 0.
    return (expiry.time - now) / 86_400_000L // whole days, truncated toward zero
}
