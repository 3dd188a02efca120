/*
 * Immutable snapshot of the routers screen holding profiles, routers, brands, detected DNS, a
 * per-router device cache and any install overlay; counts and flags are recomputed from these
 * lists on every read.
 */
package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.domain.NetworkDns
import com.brabevio.adblockvip.app.domain.Profile
import com.brabevio.adblockvip.app.domain.Router
import com.brabevio.adblockvip.app.domain.RouterBrand
import com.brabevio.adblockvip.app.domain.RouterDevice
import com.brabevio.adblockvip.app.domain.RouterInstall

data class RoutersUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val configId: String? = null,
    val profiles: List<Profile> = emptyList(),
    val currentProfileName: String = "",
    val routers: List<Router> = emptyList(),
    val maxRouters: Int = 0,
    val networkBlocked: Boolean = false,
    val brands: List<RouterBrand> = emptyList(),
    val detectedIp: String = "",
    val dns: NetworkDns = NetworkDns(),
    // Per-router device drill-down: expanded row + cache.
    val expandedRouterId: Long? = null,
    val devicesByRouter: Map<Long, List<RouterDevice>> = emptyMap(),
    val loadingDevicesFor: Long? = null,
    // Active pairing / instruction overlay.
    val install: RouterInstall? = null,
    val errorMessage: String? = null,
) {
    /**
     * activeCount and pendingCount split routers by isPending, so together they always equal
     * routers.size.
     */
    val activeCount: Int get() = routers.count { !it.isPending }
    val pendingCount: Int get() = routers.count { it.isPending }
    val totalDevices: Int get() = routers.sumOf { it.totalDevices }
    val onlineDevices: Int get() = routers.sumOf { it.onlineDevices }
    /**
     * A maxRouters of zero or less means no limit; with maxRouters 3 and three routers, pending
     * ones included, atLimit is true and canAddRouter false.
     */
    val atLimit: Boolean get() = maxRouters > 0 && routers.size >= maxRouters
    val canAddRouter: Boolean get() = !atLimit
    /**
     * Stays false while isLoading, so an empty list does not count as empty before loading ends.
     */
    val isEmpty: Boolean get() = !isLoading && routers.isEmpty()

    /**
     * Each brand lands in exactly one of agentBrands or dnsOnlyBrands, by its agentCapable flag.
     */
    val agentBrands: List<RouterBrand> get() = brands.filter { it.agentCapable }
    val dnsOnlyBrands: List<RouterBrand> get() = brands.filter { !it.agentCapable }
}
