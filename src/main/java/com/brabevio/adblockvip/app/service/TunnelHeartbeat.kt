package com.brabevio.adblockvip.app.service

import android.content.Context
import android.os.SystemClock
import android.util.Log
import kotlin.math.abs

/**
 * Zero-network liveness heartbeat stored in SharedPreferences.
 *
 * Timestamps use elapsedRealtime, which is monotonic and unaffected by changes
 * to the system clock. Because the prefs file survives process death, every
 * value also records the boot marker; a heartbeat from an earlier boot is stale
 * even if its monotonic timestamp looks recent.
 */
object TunnelHeartbeat {

    private const val TAG = "TunnelHeartbeat"
    private const val PREFS = "tunnel_heartbeat"
    private const val KEY_AT = "at"
    private const val KEY_BOOT = "boot"

    /** Interval between writes. */
    const val WRITE_INTERVAL_MS = 15_000L

    /** A heartbeat older than this is treated as stale. */
    const val MAX_AGE_MS = 60_000L

    /**
     * Wall-clock time of boot, derived from two clock reads taken at (nearly) the
     * same instant.
     */
    fun bootMarker(wallClockMs: Long = System.currentTimeMillis(), elapsedMs: Long = SystemClock.elapsedRealtime()): Long =
        wallClockMs - elapsedMs

    fun write(context: Context) {
        // Failures are logged and swallowed, so callers never see an exception.
        try {
            // Boot marker and elapsedRealtime are written in one edit.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(KEY_BOOT, bootMarker())
                .putLong(KEY_AT, SystemClock.elapsedRealtime())
                .apply()
        } catch (e: Throwable) {
            Log.w(TAG, "heartbeat write failed: ${e.message}")
        }
    }

    /**
     * True when the stored heartbeat belongs to the current boot and is younger
     * than [MAX_AGE_MS]. Any failure reads as not fresh.
     */
    fun isFresh(context: Context): Boolean = try {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // A missing timestamp reads as 0, which isStale treats as stale.
        val storedBoot = prefs.getLong(KEY_BOOT, 0L)
        // Recomputed from both clocks now. For wall 1_000_000 and elapsed 400_000 the marker is
        // 600_000.
        val currentBoot = bootMarker()
        val lastElapsed = prefs.getLong(KEY_AT, 0L)
        val now = SystemClock.elapsedRealtime()
        // With lastElapsed 100_000 and the default max age, now 160_000 is fresh and 160_001 is
        // stale. MAX_AGE_MS spans four WRITE_INTERVAL_MS.
        !isStale(storedBoot, currentBoot, lastElapsed, now)
    } catch (e: Throwable) {
        // Unreadable prefs count as not fresh.
        false
    }

    /**
     * The single freshness rule. A value is stale when its boot marker differs
     * from the current one by more than [MAX_AGE_MS] (the two clock reads behind
     * a marker are never taken at exactly the same instant), when no timestamp
     * was written, when it is in the future relative to now, or when it is older
     * than [maxAgeMs].
     */
    fun isStale(
        storedBoot: Long,
        currentBoot: Long,
        lastElapsed: Long,
        now: Long,
        maxAgeMs: Long = MAX_AGE_MS,
    ): Boolean = abs(storedBoot - currentBoot) > MAX_AGE_MS || lastElapsed <= 0L || now < lastElapsed || now - lastElapsed > maxAgeMs

    /** Clears the timestamp so the heartbeat reads as stale. */
    fun clear(context: Context) {
        try {
            // The boot marker is kept; the 0 timestamp alone trips lastElapsed <= 0.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(KEY_AT, 0L)
                .apply()
        } catch (e: Throwable) {
            Log.w(TAG, "heartbeat clear failed: ${e.message}")
        }
    }
}
