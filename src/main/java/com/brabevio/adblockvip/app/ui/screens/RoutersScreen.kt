/*
 * The routers of the active network (config). RoutersViewModel feeds the list, the network
 * selector, the plan's router limit, the address this phone is seen from and the install command of
 * a router that was just added or re-issued; every action goes to the view model, which reloads
 * the list and reports through its events (RoutersSnackbarCollector). The list rows are
 * RoutersListItemContent (keyed by RoutersListItemKey), which draws each router with [RouterCard];
 * the dialogs' fixed labels are ComposableSingletonsRoutersScreenKt, and their confirm buttons the
 * dispatcher pieces RoutersScreenKtExternalSyntheticLambda6/60/63, whose bodies are at the end of
 * this file.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Router
import androidx.compose.material.icons.rounded.Wifi
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brabevio.adblockvip.app.domain.Profile
import com.brabevio.adblockvip.app.domain.Router
import com.brabevio.adblockvip.app.domain.RouterDevice
import com.brabevio.adblockvip.app.domain.RouterInstall
import com.brabevio.adblockvip.app.ui.components.BlockToggleButton
import com.brabevio.adblockvip.app.ui.components.DeviceRow
import com.brabevio.adblockvip.app.ui.components.GhostButton
import com.brabevio.adblockvip.app.ui.components.PillTone
import com.brabevio.adblockvip.app.ui.components.PremiumCard
import com.brabevio.adblockvip.app.ui.components.PremiumPrimaryButton
import com.brabevio.adblockvip.app.ui.components.ScanProgressIndicator
import com.brabevio.adblockvip.app.ui.components.StatTile
import com.brabevio.adblockvip.app.ui.components.StatTone
import com.brabevio.adblockvip.app.ui.components.StatusPill
import com.brabevio.adblockvip.app.ui.components.deviceTypeIcon
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.viewmodel.RoutersUiState
import com.brabevio.adblockvip.app.viewmodel.RoutersViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The routers of the selected network. [onNavigateToPlans] opens the plans when the router limit or
 * per-device control asks for an upgrade; [onNavigateToRouterProtection] opens a router's protection
 * settings.
 */
@Composable
fun RoutersScreen(
    onNavigateBack: () -> Unit,
    onNavigateToPlans: () -> Unit,
    onNavigateToRouterProtection: (Router) -> Unit,
    viewModel: RoutersViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Each new
    // RoutersUiState recomposes the whole screen, including every dialog below that reads it.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The snackbar host state and the coroutine scope below are remembered across recompositions.
    // The scope belongs to this composition, so any snackbar it launches is cancelled when the
    // screen leaves.
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The Boolean flags open the add-router, create-network and delete-network dialogs. The
    // nullable Router states name the router whose dialog is open, and null means closed. They use
    // plain remember, so an open dialog does not survive activity recreation.
    val adding = remember { mutableStateOf(false) }
    val creatingNetwork = remember { mutableStateOf(false) }
    val deletingNetwork = remember { mutableStateOf(false) }
    val pendingRename = remember { mutableStateOf<Router?>(null) }
    val pendingDelete = remember { mutableStateOf<Router?>(null) }
    val pendingMove = remember { mutableStateOf<Router?>(null) }
    val pendingUpdateIp = remember { mutableStateOf<Router?>(null) }
    val pendingDdns = remember { mutableStateOf<Router?>(null) }

    // The key is Unit, so collection starts once when the screen enters composition. collect
    // suspends for as long as the screen stays composed, and leaving cancels it. Events sent while
    // the screen is not shown are not handled here.
    LaunchedEffect(Unit) { viewModel.events.collect(RoutersSnackbarCollector(snackbarHostState)) }

    // The list is read once per recomposition, so the row count, the key lookup and the row
    // content all index the same list instance.
    val routers = state.routers
    // The Box lets the SnackbarHost sit over the bottom of the list rather than take a row in it.
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        LazyColumn(
            Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        ) {
            // The refresh button is wired straight to the view model. The list shows the result
            // through uiState, and isRefreshing drives the indicator below.
            item { RoutersHeader(onNavigateBack, viewModel::refresh) }
            // The fixed singleton items take no state, so they are created once and reused across
            // recompositions.
            item(content = ComposableSingletonsRoutersScreenKt.lambda_1347693162)
            // The refresh indicator is independent of isLoading. During a refresh the existing
            // content stays visible under it.
            if (state.isRefreshing) item { ScanProgressIndicator() }
            // This same singleton item closes almost every section below. The install, error and
            // add-button sections and the network selector each end with it, and so does the stats
            // row that follows the router rows.
            item(content = ComposableSingletonsRoutersScreenKt.lambda_567636898)
            // While loading, only the spinner is shown. The install card, the error, the add
            // button, the rows, the stats, the network selector and the DNS card all wait until
            // loading ends.
            if (state.isLoading) {
                item {
                    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
            } else {
                // The install card appears only while the view model holds a pending install. Copy
                // puts the command on the clipboard first and then tells the view model. If no
                // clipboard service is available, copyToClipboard returns silently, but
                // onInstallCopied is still called.
                state.install?.let { install ->
                    item {
                        InstallCard(
                            install = install,
                            onCopy = {
                                copyToClipboard(context, install.command)
                                viewModel.onInstallCopied()
                            },
                            onLater = viewModel::dismissInstall,
                        )
                    }
                    item(content = ComposableSingletonsRoutersScreenKt.lambda_567636898)
                }
                // The error message is styled as neutral text when the list is empty, and in the
                // error colour otherwise. This lets an empty-state explanation and a real failure
                // share the same field.
                state.errorMessage?.let { message ->
                    item {
                        Text(
                            message,
                            color = if (state.isEmpty) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    item(content = ComposableSingletonsRoutersScreenKt.lambda_567636898)
                }
                // Without an active network (configId null), neither the add button nor the limit
                // card is offered.
                if (state.configId != null) {
                    item {
                        // canAddRouter decides between the two. If it is false, the limit card
                        // replaces the button. The button is also disabled while a refresh runs.
                        if (state.canAddRouter) {
                            PremiumPrimaryButton(
                                onClick = { adding.value = true },
                                text = tr("إضافة راوتر", "Add Router"),
                                modifier = Modifier.fillMaxWidth(),
                                icon = Icons.Rounded.Add,
                                enabled = !state.isRefreshing,
                            )
                        } else {
                            LimitCard(state.maxRouters, onNavigateToPlans)
                        }
                    }
                    item(content = ComposableSingletonsRoutersScreenKt.lambda_567636898)
                }
                // Row content is rebuilt on each recomposition. Rename, delete, move, update-IP
                // and No-IP only record the router, which opens its dialog. Every other row action
                // goes straight to the view model by router id, or to navigation.
                val rowContent = RoutersListItemContent(
                    items = routers,
                    state = state,
                    onToggleExpand = { viewModel.toggleRouterExpanded(it.id) },
                    onToggleDevice = { router, device -> viewModel.toggleDeviceInternet(router.id, device) },
                    onNetwork = { router, block -> viewModel.setRouterNetwork(router.id, block) },
                    onToggleProtection = { viewModel.toggleRouterProtection(it.id) },
                    onShowInstall = { viewModel.showInstallCommand(it.id) },
                    onResync = { viewModel.resyncRouter(it.id) },
                    onReissue = { viewModel.reissueRouter(it.id) },
                    onRename = { pendingRename.value = it },
                    onDelete = { pendingDelete.value = it },
                    onMove = { pendingMove.value = it },
                    onUpgrade = onNavigateToPlans,
                    onOpenProtection = onNavigateToRouterProtection,
                    onUpdateIp = { pendingUpdateIp.value = it },
                    onShowDdns = { pendingDdns.value = it },
                )
                // The key is the router id and the content type comes from
                // RoutersListItemContentType. LazyColumn requires keys to be unique, so two
                // routers with the same id would fail at layout. Keys also keep a row's item state
                // with its router when the list reorders.
                items(
                    count = routers.size,
                    key = RoutersListItemKey({ (it as Router).id }, routers),
                    contentType = RoutersListItemContentType(RoutersListItemsNullKey, routers),
                ) { index -> rowContent(this, index) }
                // The stats read the whole state, because the counts are computed by the view
                // model rather than from the rows here.
                item { RoutersStats(state) }
                item(content = ComposableSingletonsRoutersScreenKt.lambda_567636898)
                item {
                    // Switching passes the chosen profile's configId to the view model. Create and
                    // delete only open the dialogs further down.
                    NetworkSelector(
                        state = state,
                        onSwitch = viewModel::switchProfile,
                        onCreate = { creatingNetwork.value = true },
                        onDelete = { deletingNetwork.value = true },
                    )
                }
                item(content = ComposableSingletonsRoutersScreenKt.lambda_567636898)
                // The DNS card is added only when the view model reports at least one DNS value.
                if (state.dns.hasAny) {
                    item {
                        // The copy action carries the "Copied" text. Its last argument is the only
                        // one that differs from the No-IP copy action built at the end of this
                        // function.
                        DnsCard(state, RoutersScreenKtExternalSyntheticLambda60(context, scope, snackbarHostState, tr("تم النسخ", "Copied"), 0))
                    }
                }
            }
            // This trailing singleton item sits outside the loading branch, so it is present in
            // every state.
            item(content = ComposableSingletonsRoutersScreenKt.lambda_669006884)
        }
        // The host is aligned to the bottom and padded above the navigation bar, so snackbars
        // clear the system bar.
        SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter).navigationBarsPadding())
    }

    // The dialogs are composed outside the Box, so they draw over the whole screen. Each one
    // receives its own MutableState and closes itself. Because it leaves composition on close, its
    // remembered fields start fresh on the next open.
    if (adding.value) AddRouterDialog(onAdd = viewModel::addRouter, visible = adding)
    if (creatingNetwork.value) CreateNetworkDialog(onCreate = viewModel::createProfile, visible = creatingNetwork)
    // Confirming deletes the active network only when configId is non-null, and the dialog closes
    // either way. The title names the network being deleted.
    if (deletingNetwork.value) {
        AlertDialog(
            onDismissRequest = { deletingNetwork.value = false },
            icon = ComposableSingletonsRoutersScreenKt.lambda_1060148121,
            title = { Text(state.currentProfileName, fontWeight = FontWeight.Bold) },
            text = ComposableSingletonsRoutersScreenKt.`lambda_-664460201`,
            confirmButton = {
                TextButton(
                    onClick = {
                        state.configId?.let(viewModel::deleteProfile)
                        deletingNetwork.value = false
                    },
                    content = ComposableSingletonsRoutersScreenKt.`lambda_-987240308`,
                )
            },
            dismissButton = {
                TextButton(onClick = { deletingNetwork.value = false }, content = ComposableSingletonsRoutersScreenKt.`lambda_-573428067`)
            },
        )
    }
    // The rename dialog stays up as long as pendingRename holds a router. The dialog clears it
    // itself on save or dismiss.
    pendingRename.value?.let { router -> RenameRouterDialog(viewModel, router, pendingRename) }
    // The delete dialog names the router. Its confirm button builds
    // RoutersScreenKtExternalSyntheticLambda6 with the router first, whereas the update-IP dialog
    // below passes the view model first.
    pendingDelete.value?.let { router ->
        AlertDialog(
            onDismissRequest = { pendingDelete.value = null },
            icon = ComposableSingletonsRoutersScreenKt.lambda_1060148121,
            title = ComposableSingletonsRoutersScreenKt.lambda_1540103541,
            text = { Text(tr("سيُحذف «${router.name}» من هذه الشبكة.", "\"${router.name}\" will be removed from this network.")) },
            confirmButton = {
                TextButton(
                    onClick = { RoutersScreenKtExternalSyntheticLambda6(router, viewModel, pendingDelete)() },
                    content = ComposableSingletonsRoutersScreenKt.lambda_1109258780,
                )
            },
            dismissButton = {
                TextButton(onClick = { pendingDelete.value = null }, content = ComposableSingletonsRoutersScreenKt.`lambda_-1136507361`)
            },
        )
    }
    // The text shows both addresses. A blank current wanIp is shown as "—", so a router with no
    // address yet reads "… instead of —".
    pendingUpdateIp.value?.let { router ->
        AlertDialog(
            onDismissRequest = { pendingUpdateIp.value = null },
            icon = ComposableSingletonsRoutersScreenKt.lambda_2064226607,
            title = ComposableSingletonsRoutersScreenKt.lambda_1703766896,
            text = {
                Text(
                    tr(
                        "سيُسجَّل ${state.detectedIp} عنواناً جديداً لـ «${router.name}» بدل ${router.wanIp.ifBlank { "—" }}.",
                        "${state.detectedIp} becomes the address of \"${router.name}\" instead of ${router.wanIp.ifBlank { "—" }}.",
                    ),
                )
            },
            confirmButton = {
                TextButton(
                    onClick = { RoutersScreenKtExternalSyntheticLambda6(viewModel, router, pendingUpdateIp)() },
                    content = ComposableSingletonsRoutersScreenKt.`lambda_-1136713943`,
                )
            },
            dismissButton = {
                TextButton(onClick = { pendingUpdateIp.value = null }, content = ComposableSingletonsRoutersScreenKt.`lambda_-1857633365`)
            },
        )
    }
    // The move dialog gets the full profile list and the current configId, and it filters out the
    // current network itself.
    pendingMove.value?.let { router -> MoveRouterDialog(state.profiles, state.configId, viewModel, router, pendingMove) }
    // The No-IP dialog copies through the same dispatcher as the DNS card, but with the "Update
    // link copied" text.
    pendingDdns.value?.let { router ->
        DdnsDialog(
            viewModel = viewModel,
            router = router,
            visible = pendingDdns,
            onCopy = RoutersScreenKtExternalSyntheticLambda60(context, scope, snackbarHostState, tr("تم نسخ رابط التحديث", "Update link copied"), 1),
        )
    }
}

/** Back, the title and a refresh button. */
@Composable
private fun RoutersHeader(onBack: () -> Unit, onRefresh: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = tr("رجوع", "Back"))
        }
        // The weighted title takes the free width, which pushes the refresh button to the far end
        // of the row.
        Text(
            tr("الراوترات", "Routers"),
            Modifier.weight(1f),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.ExtraBold,
        )
        IconButton(onClick = onRefresh) {
            Icon(Icons.Rounded.Refresh, contentDescription = tr("تحديث", "Refresh"))
        }
    }
}

/**
 * The active network with the others to switch to, and the create/delete icons (the view model
 * keeps the last network).
 */
@Composable
private fun NetworkSelector(state: RoutersUiState, onSwitch: (String) -> Unit, onCreate: () -> Unit, onDelete: () -> Unit) {
    PremiumCard(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(tr("الشبكة", "Network"), style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    // A blank name falls back to "My Network", so the label never shows empty.
                    Text(state.currentProfileName.ifBlank { tr("شبكتي", "My Network") }, fontWeight = FontWeight.Bold)
                }
                IconButton(onClick = onCreate, content = ComposableSingletonsRoutersScreenKt.`lambda_-1126418288`)
                IconButton(onClick = onDelete, content = ComposableSingletonsRoutersScreenKt.lambda_1244107499)
            }
            // Only the other networks get a Switch row, and the active one appears solely in the
            // header. With configId null, no profile matches, so every profile is listed.
            state.profiles.filter { it.configId != state.configId }.forEach { profile ->
                DeviceRow(
                    icon = Icons.Rounded.Wifi,
                    title = profile.name,
                    subtitle = profile.configId,
                    trailing = { TextButton(onClick = { onSwitch(profile.configId) }) { Text(tr("تبديل", "Switch")) } },
                )
            }
        }
    }
}

/** Active and pending routers against the plan's limit, and the devices seen behind them. */
@Composable
private fun RoutersStats(state: RoutersUiState) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The slash and limit are added only when maxRouters is positive. For example, 3 routers
        // with a limit of 5 show "3/5", while with a limit of 0 they show just "3".
        val limit = if (state.maxRouters > 0) "/${state.maxRouters}" else ""
        // The first tile counts every router in the list, pending ones included. The second tile
        // shows pendingCount from the view model on its own.
        StatTile(Icons.Rounded.Router, "${state.routers.size}$limit", tr("الراوترات", "Routers"), Modifier.weight(1f), StatTone.VIOLET)
        StatTile(Icons.Rounded.Router, state.pendingCount.toString(), tr("بانتظار التركيب", "Pending"), Modifier.weight(1f), StatTone.GOLD)
        // Devices are shown as online over total, both summed by the view model. For example, 4
        // online out of 9 reads "4/9".
        StatTile(Icons.Rounded.Wifi, "${state.onlineDevices}/${state.totalDevices}", tr("أجهزة متصلة", "Devices online"), Modifier.weight(1f), StatTone.GREEN)
    }
}

/** The plan's router limit is reached: the way to a larger plan. */
@Composable
private fun LimitCard(maxRouters: Int, onUpgrade: () -> Unit) {
    PremiumCard(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The message repeats the plan's limit, so it reads for example "You reached your
            // plan's limit (5 routers)."
            Text(
                tr("وصلت إلى الحد الأقصى لباقتك ($maxRouters راوتر).", "You reached your plan's limit ($maxRouters routers)."),
                style = MaterialTheme.typography.bodyMedium,
            )
            TextButton(onClick = onUpgrade, content = ComposableSingletonsRoutersScreenKt.`lambda_-712460264`)
        }
    }
}

/** The install command of a router just added or re-issued: copy it, put it off, or open the script's link. */
@Composable
private fun InstallCard(install: RouterInstall, onCopy: () -> Unit, onLater: () -> Unit) {
    // The URI handler is read during composition, because it cannot be looked up inside the click
    // lambda.
    val uriHandler = LocalUriHandler.current
    PremiumCard(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(tr("أمر تركيب «${install.name}»", "Install command for \"${install.name}\""), fontWeight = FontWeight.Bold)
            // The hint line is shown only when the install carries a non-blank hint.
            if (install.hint.isNotBlank()) Text(install.hint, style = MaterialTheme.typography.bodySmall)
            // The command is shown in full here as well as being copied, so it can be read or
            // typed by hand.
            Text(install.command, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = onCopy, content = ComposableSingletonsRoutersScreenKt.`lambda_-1659915789`)
                TextButton(onClick = onLater, content = ComposableSingletonsRoutersScreenKt.lambda_847181685)
            }
            // The link button appears only for a non-blank downloadUrl, and the platform handler
            // opens the URL.
            if (install.downloadUrl.isNotBlank()) {
                TextButton(
                    onClick = { uriHandler.openUri(install.downloadUrl) },
                    content = ComposableSingletonsRoutersScreenKt.lambda_1965825280,
                )
            }
        }
    }
}

/** The network's DNS addresses for routers bound by DNS; a tap copies one. */
@Composable
private fun DnsCard(state: RoutersUiState, onCopy: (String) -> Any?) {
    // The top padding separates the card from the item above it, since no singleton item follows
    // the network selector's item separator here.
    PremiumCard(Modifier.fillMaxWidth().padding(top = 14.dp)) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(tr("عناوين DNS للراوتر", "Router DNS addresses"), fontWeight = FontWeight.Bold)
            // At most three rows appear, in the fixed order ipv4, ipv6, DoH URL, with blank values
            // dropped. Each row copies exactly the string it shows, and the return value of onCopy
            // is ignored.
            listOf(state.dns.ipv4, state.dns.ipv6, state.dns.dohUrl).filter { it.isNotBlank() }.forEach { value ->
                Text(value, Modifier.fillMaxWidth().clickable { onCopy(value) }.padding(vertical = 4.dp), style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/**
 * One router: its state, address and actions; expanded, the devices behind it, each of which can be
 * cut off from the internet.
 */
@Composable
internal fun RouterCard(
    router: Router,
    detectedIp: String,
    expanded: Boolean,
    isLoadingDevices: Boolean,
    devices: List<RouterDevice>,
    networkBlocked: Boolean,
    isRefreshing: Boolean,
    multipleProfiles: Boolean,
    onToggleExpand: () -> Unit,
    onToggleDevice: (RouterDevice) -> Unit,
    onNetwork: (Boolean) -> Unit,
    onToggleProtection: () -> Unit,
    onShowInstall: () -> Unit,
    onResync: () -> Unit,
    onReissue: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    onMove: () -> Unit,
    onUpgrade: () -> Unit,
    onOpenProtection: () -> Unit,
    onUpdateIp: () -> Unit,
    onShowDdns: () -> Unit,
) {
    // A refresh disables the switches and most buttons. Expanding the card, Protection settings,
    // the device toggles and the upgrade button stay active.
    val enabled = !isRefreshing
    PremiumCard(Modifier.fillMaxWidth().padding(bottom = 12.dp)) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The whole header row is the expand target, not just an icon.
            Row(Modifier.fillMaxWidth().clickable(onClick = onToggleExpand), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Rounded.Router, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                Column(Modifier.weight(1f).padding(horizontal = 10.dp)) {
                    Text(router.name, fontWeight = FontWeight.Bold)
                    // A blank wanIp is dropped from the subtitle. With no address and 2 of 5
                    // devices online, it reads "2/5 devices". With an address, it reads "<address>
                    // · 2/5 devices".
                    Text(
                        listOfNotNull(router.wanIp.ifBlank { null }, tr("${router.onlineDevices}/${router.totalDevices} أجهزة", "${router.onlineDevices}/${router.totalDevices} devices"))
                            .joinToString(" · "),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                // The label text comes from the router, and only its tone is chosen here.
                StatusPill(
                    router.statusLabel,
                    tone = when {
                        // The bad cases are checked first, so a pending router whose network is
                        // blocked shows BAD, not GOLD. Only an explicit internetOk == false counts
                        // as bad.
                        router.isProtectionPaused || networkBlocked || router.internetOk == false -> PillTone.BAD
                        router.isPending -> PillTone.GOLD
                        else -> PillTone.OK
                    },
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(tr("الحماية", "Protection"), Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                // The new checked value is ignored. The view model is asked to flip protection, so
                // the result follows the router's state rather than the switch position.
                Switch(checked = !router.isProtectionPaused, onCheckedChange = { onToggleProtection() }, enabled = enabled)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(tr("إغلاق الإنترنت عن الشبكة", "Block the network's internet"), Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                // Unlike protection, the network switch passes its new value, so onNetwork sets
                // the block state rather than toggling it.
                Switch(checked = networkBlocked, onCheckedChange = onNetwork, enabled = enabled)
            }
            // The phone is seen from another address than the router's: offer to move the router there.
            if (detectedIp.isNotBlank() && detectedIp != router.wanIp) {
                GhostButton(onClick = onUpdateIp, text = tr("تحديث IP إلى $detectedIp", "Update IP to $detectedIp"), modifier = Modifier.fillMaxWidth(), enabled = enabled)
            }
            FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                TextButton(onClick = onOpenProtection) { Text(tr("إعدادات الحماية", "Protection settings")) }
                TextButton(onClick = onRename, enabled = enabled) { Text(tr("تعديل الاسم", "Rename")) }
                if (multipleProfiles) TextButton(onClick = onMove, enabled = enabled) { Text(tr("نقل", "Move")) }
                // DNS-only routers have no install command, so install, re-issue and resync are
                // offered only for routers that are not DNS-only.
                if (!router.isDns) {
                    TextButton(onClick = onShowInstall, enabled = enabled) { Text(tr("أمر التركيب", "Install command")) }
                    TextButton(onClick = onReissue, enabled = enabled) { Text(tr("إصدار أمر جديد", "Re-issue")) }
                    TextButton(onClick = onResync, enabled = enabled) { Text(tr("مزامنة", "Resync")) }
                }
                // Every router gets the No-IP entry, DNS-only routers included.
                TextButton(onClick = onShowDdns, enabled = enabled) { Text("No-IP") }
                TextButton(onClick = onDelete, enabled = enabled) { Text(tr("حذف", "Delete"), color = MaterialTheme.colorScheme.error) }
            }
            // The device list shows only while the card is expanded.
            if (expanded) {
                // While devices load, the indicator is shown. The rows below still render any
                // devices already held, so old rows can sit under the indicator.
                if (isLoadingDevices) {
                    ScanProgressIndicator()
                } else if (devices.isEmpty()) {
                    Text(tr("لا توجد أجهزة ظاهرة خلف هذا الراوتر بعد.", "No devices seen behind this router yet."), style = MaterialTheme.typography.bodySmall)
                }
                // The rows render for any non-empty list, whether or not devices are still
                // loading.
                devices.forEach { device ->
                    DeviceRow(
                        icon = deviceTypeIcon(device.type),
                        title = device.displayName,
                        subtitle = listOfNotNull(device.ip.ifBlank { null }, formatCount(device.queries) + tr(" استعلام", " queries"), if (device.online) tr("متصل", "Online") else tr("غير متصل", "Offline"))
                            .joinToString(" · "),
                        trailing = { BlockToggleButton(blocked = device.isBlocked, onClick = { onToggleDevice(device) }) },
                    )
                }
                // The upgrade button closes every expanded card, regardless of how many devices
                // are shown.
                TextButton(onClick = onUpgrade, content = ComposableSingletonsRoutersScreenKt.`lambda_-511201654`)
            }
        }
    }
}

/** A new router: its name and how it binds (DNS only, or the full agent with an install command). */
@Composable
private fun AddRouterDialog(onAdd: (String, Boolean) -> Unit, visible: MutableState<Boolean>) {
    // Both fields are remembered inside the dialog. Since the dialog leaves composition on close,
    // each opening starts with an empty name and the Full path.
    val name = remember { mutableStateOf("") }
    val path = remember { mutableStateOf(RouterPath.Full) }
    AlertDialog(
        onDismissRequest = { visible.value = false },
        title = { Text(tr("إضافة راوتر", "Add Router"), fontWeight = FontWeight.Bold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                OutlinedTextField(
                    value = name.value,
                    onValueChange = { name.value = it },
                    label = ComposableSingletonsRoutersScreenKt.lambda_1415908985,
                    placeholder = ComposableSingletonsRoutersScreenKt.`lambda_-1533304104`,
                    singleLine = true,
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // There is one chip per RouterPath constant. Full is labelled "Full agent",
                    // and every other constant is labelled "DNS only".
                    RouterPath.values().forEach { option ->
                        FilterChip(
                            selected = path.value == option,
                            onClick = { path.value = option },
                            label = { Text(if (option == RouterPath.Full) tr("وكيل كامل", "Full agent") else tr("DNS فقط", "DNS only")) },
                        )
                    }
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    onAdd(name.value, path.value == RouterPath.Full)
                    visible.value = false
                },
                content = ComposableSingletonsRoutersScreenKt.lambda_1808530017,
            )
        },
        dismissButton = { TextButton(onClick = { visible.value = false }, content = ComposableSingletonsRoutersScreenKt.`lambda_-80612673`) },
    )
}

/** A new network by name; the view model switches to it once created. */
@Composable
private fun CreateNetworkDialog(onCreate: (String) -> Unit, visible: MutableState<Boolean>) {
    // The name starts empty on every opening, because the dialog leaves composition when closed.
    val name = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = { visible.value = false },
        title = ComposableSingletonsRoutersScreenKt.lambda_1645850807,
        text = {
            OutlinedTextField(
                value = name.value,
                onValueChange = { name.value = it },
                label = ComposableSingletonsRoutersScreenKt.`lambda_-1489855673`,
                singleLine = true,
            )
        },
        confirmButton = {
            TextButton(
                onClick = {
                    onCreate(name.value)
                    visible.value = false
                },
                content = ComposableSingletonsRoutersScreenKt.`lambda_-1695780194`,
            )
        },
        dismissButton = { TextButton(onClick = { visible.value = false }, content = ComposableSingletonsRoutersScreenKt.lambda_874578780) },
    )
}

/** A router's new name; Save goes through [RoutersScreenKtExternalSyntheticLambda63] (rename). */
@Composable
private fun RenameRouterDialog(model: RoutersViewModel, router: Router, visible: MutableState<Router?>) {
    // Keyed by router id, the field starts from the router's current name and resets only if a
    // different router is opened.
    val name = remember(router.id) { mutableStateOf(router.name) }
    // The save action is remembered per router value and is rebuilt when the router object
    // changes.
    val onSave = remember(router) { RoutersScreenKtExternalSyntheticLambda63(model, router, visible, 0) }
    AlertDialog(
        onDismissRequest = { visible.value = null },
        title = ComposableSingletonsRoutersScreenKt.`lambda_-222425692`,
        text = {
            OutlinedTextField(
                value = name.value,
                onValueChange = { name.value = it },
                label = ComposableSingletonsRoutersScreenKt.lambda_884833855,
                singleLine = true,
            )
        },
        confirmButton = { TextButton(onClick = { onSave(name.value) }, content = ComposableSingletonsRoutersScreenKt.`lambda_-1206155235`) },
        dismissButton = { TextButton(onClick = { visible.value = null }, content = ComposableSingletonsRoutersScreenKt.`lambda_-1026624422`) },
    )
}

/** The other networks a router can move to; one is picked, then moved to. */
@Composable
private fun MoveRouterDialog(profiles: List<Profile>, currentConfigId: String?, model: RoutersViewModel, router: Router, visible: MutableState<Router?>) {
    // The current network is excluded, so a router can only be moved elsewhere.
    val targets = profiles.filter { it.configId != currentConfigId }
    // The first other network is preselected. With no other networks, the selection is null and
    // the confirm button stays disabled.
    val target = remember(router.id) { mutableStateOf(targets.firstOrNull()?.configId) }
    AlertDialog(
        onDismissRequest = { visible.value = null },
        icon = ComposableSingletonsRoutersScreenKt.`lambda_-1471538141`,
        title = ComposableSingletonsRoutersScreenKt.`lambda_-505975324`,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                targets.forEach { profile ->
                    FilterChip(
                        selected = target.value == profile.configId,
                        onClick = { target.value = profile.configId },
                        label = { Text(profile.name) },
                    )
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    target.value?.let { model.moveRouter(router.id, it) }
                    visible.value = null
                },
                enabled = target.value != null,
                content = ComposableSingletonsRoutersScreenKt.`lambda_-1271077603`,
            )
        },
        dismissButton = { TextButton(onClick = { visible.value = null }, content = ComposableSingletonsRoutersScreenKt.`lambda_-1136507361`) },
    )
}

/**
 * The router's No-IP service: its update link (copied with [onCopy]), the automatic update switch
 * and a custom hostname, saved through [RoutersScreenKtExternalSyntheticLambda63] (hostname).
 */
@Composable
private fun DdnsDialog(viewModel: RoutersViewModel, router: Router, visible: MutableState<Router?>, onCopy: (String) -> Any?) {
    // Both fields start from the router's stored No-IP values. Keyed by router id, they reset only
    // when another router is opened.
    val hostname = remember(router.id) { mutableStateOf(router.ddnsHostname) }
    val autoSync = remember(router.id) { mutableStateOf(router.ddnsAutoSync) }
    val onSave = remember(router) { RoutersScreenKtExternalSyntheticLambda63(viewModel, router, visible, 1) }
    AlertDialog(
        onDismissRequest = { visible.value = null },
        title = ComposableSingletonsRoutersScreenKt.`lambda_-666907677`,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // The update link is shown, and can be tapped to copy, only when the router has
                // one.
                if (router.ddnsUpdateUrl.isNotBlank()) {
                    Text(
                        router.ddnsUpdateUrl,
                        Modifier.clickable { onCopy(router.ddnsUpdateUrl) },
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.primary,
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(tr("تحديث تلقائي لعنوان IP", "Automatic IP update"), Modifier.weight(1f))
                    // The switch updates its local state and calls the view model at once, not on
                    // Save. Dismissing the dialog keeps an auto-sync change.
                    Switch(checked = autoSync.value, onCheckedChange = {
                        autoSync.value = it
                        viewModel.toggleAutoSync(router.id, it)
                    })
                }
                OutlinedTextField(
                    value = hostname.value,
                    onValueChange = { hostname.value = it },
                    label = ComposableSingletonsRoutersScreenKt.lambda_297357492,
                    singleLine = true,
                )
            }
        },
        confirmButton = { TextButton(onClick = { onSave(hostname.value) }, content = ComposableSingletonsRoutersScreenKt.lambda_485214108) },
        dismissButton = { TextButton(onClick = { visible.value = null }, content = ComposableSingletonsRoutersScreenKt.lambda_660048031) },
    )
}

/** Puts [text] on the clipboard. */
internal fun copyToClipboard(context: Context, text: String) {
    // A missing or unexpected clipboard service makes the safe cast yield null, and the function
    // returns without copying or reporting anything.
    val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    // The first argument is the clip's descriptive label, and only the second is the copied text.
    manager.setPrimaryClip(ClipData.newPlainText("AdBlock VIP", text))
}

// ── Bodies of the dispatcher pieces (RoutersScreenKtExternalSyntheticLambda6/60/63) ─────────────

/** Delete dialog "Delete": deletes the router and closes the dialog. */
internal fun onRouterAction(router: Router, model: RoutersViewModel, state: MutableState<Router?>) {
    // The router is deleted before the dialog state is cleared. The list then updates when the
    // view model reloads.
    model.deleteRouter(router.id)
    state.value = null
}

/** Update-IP dialog "Confirm Update": gives the router this phone's address and closes the dialog. */
internal fun onRouterSecondaryAction(router: Router, model: RoutersViewModel, state: MutableState<Router?>) {
    // Only the router id is passed. The address named in the dialog text is not sent from here.
    model.updateRouterIp(router.id)
    state.value = null
}

/** Copies [text] and says so with [copiedText]. */
internal fun routersTextAction(context: Context, scope: CoroutineScope, snackbarHostState: SnackbarHostState, copiedText: String, text: String) {
    // The copy is immediate. The snackbar is launched in the given scope, and it shows even when
    // copyToClipboard returned without copying.
    copyToClipboard(context, text)
    scope.launch { showCopiedSnackbar(snackbarHostState, copiedText) }
}

/** Copies a DDNS value and says so with [copiedText]. */
internal fun routersTextSecondaryAction(context: Context, scope: CoroutineScope, snackbarHostState: SnackbarHostState, copiedText: String, text: String) {
    // This mirrors routersTextAction but shows the snackbar through showDdnsCopiedSnackbar. It too
    // shows even if nothing was copied.
    copyToClipboard(context, text)
    scope.launch { showDdnsCopiedSnackbar(snackbarHostState, copiedText) }
}

/** Rename dialog "Save": renames the router and closes the dialog. */
internal fun routerTextInputAction(model: RoutersViewModel, router: Router, state: MutableState<Router?>, name: String) {
    // The name reaches the view model as typed, and then the rename dialog closes.
    model.renameRouter(router.id, name)
    state.value = null
}

/** No-IP dialog "Save & Close": saves the hostname and closes the dialog. */
internal fun routerTextInputSecondaryAction(model: RoutersViewModel, router: Router, state: MutableState<Router?>, hostname: String) {
    // The hostname is saved as typed, and then the No-IP dialog closes. Auto-sync is not part of
    // this call.
    model.setDdnsHostname(router.id, hostname)
    state.value = null
}
