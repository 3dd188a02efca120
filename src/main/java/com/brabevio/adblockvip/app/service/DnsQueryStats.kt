/*
 * Counts DNS queries and blocked queries, and keeps a newest-first list of recent lookups, each
 * exposed as a read-only state flow. record and clear take the same mutex, so each change to both
 * counters and the list happens as one unit.
 */
package com.brabevio.adblockvip.app.service

import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
open class DnsQueryStats @Inject constructor() {

    data class Entry(
        val domain: String,
        val blocked: Boolean,
        val timestamp: Long,
    )

    private val _queries = MutableStateFlow(0L)
    val queries: StateFlow<Long> = _queries.asStateFlow()

    private val _blocked = MutableStateFlow(0L)
    val blocked: StateFlow<Long> = _blocked.asStateFlow()

    private val _recent = MutableStateFlow<List<Entry>>(emptyList())
    val recent: StateFlow<List<Entry>> = _recent.asStateFlow()

    private val mutex = Mutex()

    /**
     * Read-then-write increments depend on the mutex so concurrent record calls don't lose counts.
     */
    suspend fun record(domain: String, blocked: Boolean) = mutex.withLock {
        _queries.value = _queries.value + 1
        if (blocked) _blocked.value = _blocked.value + 1
        /**
         * The newest entry goes first and take drops the oldest, so a 51st record evicts the last
         * of 50.
         */
        val next = (listOf(Entry(normalise(domain), blocked, now())) + _recent.value)
            .take(CAPACITY)
        _recent.value = next
    }

    suspend fun clear() = mutex.withLock {
        _queries.value = 0
        _blocked.value = 0
        _recent.value = emptyList()
    }

    /** Clock source for [Entry.timestamp]; open so it can be overridden. */
    open fun now(): Long = System.currentTimeMillis()

    /**
     * For example, " Ads.Example.COM. " becomes "ads.example.com", and blank input gets a fixed
     * placeholder.
     */
    private fun normalise(domain: String): String =
        domain.trim().trimEnd('.').lowercase(Locale.ROOT)
            .ifBlank { "غير معروف" }

    private companion object {
        const val CAPACITY: Int = 50
        const val UNKNOWN: String = "غير معروف"
    }
}
