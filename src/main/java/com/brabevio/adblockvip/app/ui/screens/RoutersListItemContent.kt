package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.brabevio.adblockvip.app.domain.Router
import com.brabevio.adblockvip.app.domain.RouterDevice
import com.brabevio.adblockvip.app.viewmodel.RoutersUiState

/**
 * Per-item content for a lazy list indexed by position. Each callback gets the router at that
 * index bound in, so RouterCard never handles router identity. It is no composable function type (a
 * class can't implement one: the bridge to the compiled Function4 is never made), so the list calls
 * it from its item lambda.
 */
class RoutersListItemContent(
    private val items: List<Router>,
    private val state: RoutersUiState,
    private val onToggleExpand: (Router) -> Unit,
    private val onToggleDevice: (Router, RouterDevice) -> Unit,
    private val onNetwork: (Router, Boolean) -> Unit,
    private val onToggleProtection: (Router) -> Unit,
    private val onShowInstall: (Router) -> Unit,
    private val onResync: (Router) -> Unit,
    private val onReissue: (Router) -> Unit,
    private val onRename: (Router) -> Unit,
    private val onDelete: (Router) -> Unit,
    private val onMove: (Router) -> Unit,
    private val onUpgrade: () -> Unit,
    private val onOpenProtection: (Router) -> Unit,
    private val onUpdateIp: (Router) -> Unit,
    private val onShowDdns: (Router) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items; a list count larger than items throws
        // IndexOutOfBoundsException.
        val router = items[index]
        // Only the router whose id matches expandedRouterId or loadingDevicesFor expands or shows
        // loading. A router with no loaded devices gets an empty list, and multipleProfiles needs
        // two or more profiles.
        RouterCard(
            router = router,
            detectedIp = state.detectedIp,
            expanded = state.expandedRouterId == router.id,
            isLoadingDevices = state.loadingDevicesFor == router.id,
            devices = state.devicesByRouter[router.id].orEmpty(),
            networkBlocked = router.networkBlocked,
            isRefreshing = state.isRefreshing,
            multipleProfiles = state.profiles.size > 1,
            onToggleExpand = { onToggleExpand(router) },
            onToggleDevice = { d -> onToggleDevice(router, d) },
            onNetwork = { d -> onNetwork(router, d) },
            onToggleProtection = { onToggleProtection(router) },
            onShowInstall = { onShowInstall(router) },
            onResync = { onResync(router) },
            onReissue = { onReissue(router) },
            onRename = { onRename(router) },
            onDelete = { onDelete(router) },
            onMove = { onMove(router) },
            onUpgrade = onUpgrade,
            onOpenProtection = { onOpenProtection(router) },
            onUpdateIp = { onUpdateIp(router) },
            onShowDdns = { onShowDdns(router) },
        )
    }
}
