package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.domain.QueryLog

/**
 * Estado da tela de Atividade. Guarda a lista completa de logs; o recorte por
 * filtro/busca é aplicado na camada de apresentação via [visibleLogs].
 */
data class ActivityUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val configId: String? = null,
    val logs: List<QueryLog> = emptyList(),
    val filter: LogFilter = LogFilter.ALL,
    val searchQuery: String = "",
    val counts: Map<QueryLog.LogResult, Int> = emptyMap(),
    val isStale: Boolean = false,
    val errorMessage: String? = null,
) {
    /** Logs após o filtro de categoria e a busca por domínio (recorte local). */
    val visibleLogs: List<QueryLog>
        get() {
            var list = logs
            if (filter != LogFilter.ALL) {
                // Matches the result's enum name against the filter's apiValue, ignoring case, so
                // a result named differently from its apiValue never passes.
                list = list.filter { it.result.name.equals(filter.apiValue, ignoreCase = true) }
            }
            // A blank or whitespace-only query skips the search, and a match is any
            // case-insensitive substring of the domain.
            val q = searchQuery.trim()
            if (q.isNotEmpty()) {
                list = list.filter { it.domain.contains(q, ignoreCase = true) }
            }
            return list
        }

    /**
     * Checks the full list, not visibleLogs, so a filter or search with no hits is not empty.
     */
    val isEmpty: Boolean get() = logs.isEmpty()

    /** Total de uma categoria: para ALL, o tamanho de [logs]; senão, o valor em [counts] (0 se ausente). */
    fun countFor(filter: LogFilter): Int = when (filter) {
        // ALL counts the loaded logs instead of summing counts.
        LogFilter.ALL -> logs.size
        else -> counts.entries
            .firstOrNull { it.key.name.equals(filter.apiValue, ignoreCase = true) }
            ?.value ?: 0
    }
}
