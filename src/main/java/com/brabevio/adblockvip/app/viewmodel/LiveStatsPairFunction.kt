package com.brabevio.adblockvip.app.viewmodel

/**
 * Agrupa (total, bloqueadas) num par para o coletor de estatísticas ao vivo.
 */
internal class LiveStatsPairFunction {
    /**
     * The order is total first, then blocked, which is how LiveStatsCollector reads the pair.
     */
    suspend operator fun invoke(total: Long, blocked: Long): Pair<Long, Long> {
        return Pair(total, blocked)
    }

}
