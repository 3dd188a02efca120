package com.brabevio.adblockvip.app.service

/**
 * Bounded exponential backoff for tunnel reconnect attempts.
 *
 * The delay doubles per consecutive failure from [baseDelayMs], capped at [maxDelayMs],
 * and gives up after [maxAttempts] consecutive failures.
 *
 * Stateless after construction, so the backoff curve can be tested on its own.
 */
class TunnelReconnectPolicy(
    /** Give up after this many consecutive reconnect attempts. */
    private val maxAttempts: Int = DEFAULT_MAX_ATTEMPTS,
    /** Delay before the first retry; subsequent retries double. */
    private val baseDelayMs: Long = DEFAULT_BASE_DELAY_MS,
    /** Upper bound on a single backoff delay. */
    private val maxDelayMs: Long = DEFAULT_MAX_DELAY_MS,
) {
    init {
        require(maxAttempts >= 0) { "maxAttempts must be non-negative: $maxAttempts" }
        require(baseDelayMs >= 0) { "baseDelayMs must be non-negative: $baseDelayMs" }
        require(maxDelayMs >= baseDelayMs) {
            "maxDelayMs ($maxDelayMs) must be >= baseDelayMs ($baseDelayMs)"
        }
    }

    /**
     * Delay to wait before consecutive reconnect attempt number [attempt] (1-based), or
     * `null` once the retry budget is exhausted and the caller should give up.
     *
     * `nextDelay(1)` = [baseDelayMs], doubling per attempt (2x the previous), capped at
     * [maxDelayMs]. Attempts at or below zero and attempts beyond [maxAttempts] yield
     * `null`.
     */
    fun nextDelay(attempt: Int): Long? {
        if (attempt < 1 || attempt > maxAttempts) return null
        if (baseDelayMs == 0L) return 0L
        // Double per attempt, then cap the result at maxDelayMs.
        val shifted = baseDelayMs * (1L shl (attempt - 1))
        return if (shifted > maxDelayMs) maxDelayMs else shifted
    }

    private companion object {
        private const val DEFAULT_MAX_ATTEMPTS: Int = 3
        private const val DEFAULT_BASE_DELAY_MS: Long = 2_000L
        private const val DEFAULT_MAX_DELAY_MS: Long = 30_000L
    }
}
