/*
 * Renders the connected-devices screen from a DevicesViewModel. Its UI state flow drives every
 * section, and one-shot items from its events flow become snackbars. The state picks between a
 * loading skeleton, an empty card and the device list. The refresh, scan, sort and per-device
 * block actions go straight back to view-model methods. The list shows a status summary, an
 * optional upgrade card and one row per entry of sortedRows. Each row's icon, pills and block
 * button depend on row.isBlocked, canToggleBlock and notEntitled.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Block
import androidx.compose.material.icons.rounded.Devices
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.LockOpen
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Router
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brabevio.adblockvip.app.domain.Device
import com.brabevio.adblockvip.app.domain.DeviceRule
import com.brabevio.adblockvip.app.ui.components.GoldDivider
import com.brabevio.adblockvip.app.ui.components.PillTone
import com.brabevio.adblockvip.app.ui.components.PremiumCard
import com.brabevio.adblockvip.app.ui.components.StatusPill
import com.brabevio.adblockvip.app.ui.components.deviceTypeIcon
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.viewmodel.DeviceRow
import com.brabevio.adblockvip.app.viewmodel.DeviceSort
import com.brabevio.adblockvip.app.viewmodel.DevicesUiEvent
import com.brabevio.adblockvip.app.viewmodel.DevicesUiState
import com.brabevio.adblockvip.app.viewmodel.DevicesViewModel

/**
 * Connected-devices screen: header, toolbar, status card and the device list with
 * per-device block control.
 */
@Composable
fun DevicesScreen(
  onBack: () -> Unit,
  onUpgrade: () -> Unit = {},
  viewModel: DevicesViewModel = hiltViewModel(),
) {
  // State is collected with the lifecycle, so collection pauses while the screen is below STARTED
  // and resumes with the latest value when it returns.
  val state by viewModel.uiState.collectAsStateWithLifecycle()
  // Kept in remember so the same host, with its queue of pending snackbars, survives
  // recomposition.
  val snackbarHostState = remember { SnackbarHostState() }

  // Keyed on Unit, so this collector starts once when the screen enters composition and is
  // cancelled when it leaves. showSnackbar suspends until the snackbar is dismissed or times out,
  // so events are shown one at a time in arrival order rather than replacing each other.
  LaunchedEffect(Unit) {
    viewModel.events.collect { evt ->
      val (text, global) = when (evt) {
        is DevicesUiEvent.Toast       -> evt.message to false
        is DevicesUiEvent.GlobalToast -> evt.message to true
      }
      // A GlobalToast gets the long duration and a plain Toast the short one; the pair
      // destructured above carries only the text and this flag.
      snackbarHostState.showSnackbar(message = text, duration = if (global) SnackbarDuration.Long else SnackbarDuration.Short)
    }
  }

  // App-wide background; content cards sit on top of it.
  Box(
    modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
    contentAlignment = Alignment.TopStart,
  ) {
    // Status-bar and navigation-bar insets are applied before the horizontal padding, so content
    // never sits under system bars on either edge.
    Column(
      modifier = Modifier
        .fillMaxSize()
        .statusBarsPadding()
        .navigationBarsPadding()
        .padding(horizontal = 16.dp),
      verticalArrangement = Arrangement.Top,
    ) {
      // The header counts state.devices directly, while the status card below counts sortedRows,
      // so the two figures come from different fields of the state.
      DevicesHeader(state = state, onBack = onBack)
      Spacer(Modifier.height(16.dp))
      DevicesToolbar(
        state = state,
        onRefresh = viewModel::refresh,
        onScan = viewModel::scanDevices,
        onSortChange = viewModel::setSort,
      )
      Spacer(Modifier.height(8.dp))
      // isRefreshing only fades a progress bar in above the current content, whereas isLoading
      // below swaps the whole list for the skeleton.
      ScanProgressBar(visible = state.isRefreshing)

      Spacer(Modifier.height(6.dp))

      // While isLoading is true the list, status card and paywall are not composed at all; only
      // the three placeholder rows appear.
      if (state.isLoading) DevicesSkeleton() else DevicesList(
        state = state,
        onToggle = viewModel::toggleDeviceBlock,
        onUpgrade = onUpgrade,
        onScan = viewModel::scanDevices,
      )
    }

    // Toast overlay pinned to the bottom.
    SnackbarHost(hostState = snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
  }
}

/**
 * Builds the top row: a fixed-size back chip, then a column that takes all remaining width via
 * weight so long titles do not push the chip off screen.
 */
@Composable
private fun DevicesHeader(state: DevicesUiState, onBack: () -> Unit) {
  // Back chip, bold title and a device-count subtitle.
  Row(
    modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(12.dp),
  ) {
    BackChip(onBack)
    Column(modifier = Modifier.weight(1f)) {
      Text(
        text = tr("الأجهزة المتصلة", "Connected Devices"),
        color = MaterialTheme.colorScheme.onBackground,
        fontWeight = FontWeight.ExtraBold,
        style = MaterialTheme.typography.headlineMedium,
      )
      Text(
        text = buildString {
          // The subtitle reads like "5 devices", and gains " on " plus the profile name only when
          // profileName is not blank; for example "5 devices on Home".
          append(state.devices.size); append(tr(" جهاز", " devices"))
          if (state.profileName.isNotBlank()) {
            append(tr(" على ", " on "))
            append(state.profileName.ifBlank { tr("شبكتي", "My Network") })
          }
        },
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.bodySmall,
      )
    }
  }
}

/** Toolbar row: refresh, scan network (primary) and the sort toggle. */
@Composable
private fun DevicesToolbar(
  state: DevicesUiState,
  onRefresh: () -> Unit,
  onScan: () -> Unit,
  onSortChange: (DeviceSort) -> Unit,
) {
  Row(
    modifier = Modifier.fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(8.dp),
  ) {
    // The three buttons share the row by weight 1 : 1.4 : 1.2 after the 8dp gaps. Out of a total
    // weight of 3.6, Scan Network gets about 39% of the width and Refresh about 28%.
    ToolbarButton(
      icon = Icons.Rounded.Refresh,
      label = tr("تحديث", "Refresh"),
      onClick = onRefresh,
      modifier = Modifier.weight(1f),
      primary = false,
    )
    ToolbarButton(
      icon = Icons.Rounded.Search,
      label = tr("فحص الشبكة", "Scan Network"),
      onClick = onScan,
      modifier = Modifier.weight(1.4f),
      primary = true,
    )
    // The label shows the current sort, not the next one. A tap flips ACTIVITY to NAME, and any
    // sort other than ACTIVITY goes to ACTIVITY.
    ToolbarButton(
      icon = Icons.AutoMirrored.Filled.Sort,
      label = if (state.sort == DeviceSort.ACTIVITY) tr("الأكثر نشاطًا", "Most Active")
        else tr("الاسم", "Name"),
      onClick = {
        onSortChange(if (state.sort == DeviceSort.ACTIVITY) DeviceSort.NAME else DeviceSort.ACTIVITY)
      },
      modifier = Modifier.weight(1.2f),
      primary = false,
    )
  }
}

/**
 * Lays out the populated screen: a status card, an optional paywall, then a lazy list of device
 * rows followed by a footer hint item.
 */
@Composable
private fun DevicesList(
  state: DevicesUiState,
  onToggle: (DeviceRow) -> Unit,
  onUpgrade: () -> Unit,
  onScan: () -> Unit,
) {
  // With no rows the function shows the empty card and returns early, so no status card, paywall
  // or footer is composed.
  val rows = state.sortedRows
  if (rows.isEmpty()) {
    EmptyDevices(state = state, onScan = onScan)
    return
  }

  // Status card: blocked/allowed counts and the data source.
  PremiumCard {
    Column(modifier = Modifier.padding(14.dp)) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Text(
          text = tr("الحالة", "Status"),
          modifier = Modifier.weight(1f),
          color = MaterialTheme.colorScheme.onSurface,
          fontWeight = FontWeight.ExtraBold,
          style = MaterialTheme.typography.titleMedium,
        )
        // The allowed count is derived as rows minus blocked; for 10 rows with 3 blocked the pill
        // reads "3 blocked · 7 allowed". Its tone turns BAD as soon as one device is blocked.
        StatusPill(
          text = tr(
            "${state.blockedCount} محظور · ${rows.size - state.blockedCount} مسموح",
            "${state.blockedCount} blocked · ${rows.size - state.blockedCount} allowed",
          ),
          tone = if (state.blockedCount > 0) PillTone.BAD else PillTone.OK,
        )
      }
      Spacer(Modifier.height(10.dp))
      GoldDivider()
      Spacer(Modifier.height(6.dp))
      Text(
        text = tr("آخر 7 أيام — مصدر البيانات: استعلامات DNS على هذه الشبكة",
          "Last 7 days — Source: DNS queries on this network"),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelSmall,
      )
    }
  }

  Spacer(Modifier.height(12.dp))

  // Upgrade card above the device list when per-device control isn't included in the plan.
  if (state.notEntitled) {
    // The paywall sits above the list without hiding it, so non-entitled users still see every
    // device row beneath the upgrade card.
    DeviceControlPaywall(onUpgrade = onUpgrade)
    Spacer(Modifier.height(12.dp))
  }

  // Relative activity of a row: its queries over the busiest row's (at least 1, so never / 0).
  val maxQueries = rows.maxOf { it.device.queries }.coerceAtLeast(1L).toFloat()
  LazyColumn(verticalArrangement = Arrangement.spacedBy(9.dp)) {
    // The key joins the list index with device id and ip. Two rows with the same id and ip
    // therefore still get distinct keys, but a row's key changes whenever its position changes,
    // such as after a sort switch.
    itemsIndexed(rows, key = { i, r -> "$i|${r.device.id}|${r.device.ip}" }) { _, row ->
      val device = row.device
      // Haptic fired when the block state is toggled.
      val haptic = com.brabevio.adblockvip.app.ui.theme.LocalAdBlockHaptic.current
      // Status dot: muted when idle or cloaked, error when blocked, tertiary otherwise.
      val statusColor = when {
        // The idle or cloaked check comes first, so a blocked device that is inactive still gets
        // the muted dot. Its pill further down still says BLOCKED, because that check tests
        // blocked first.
        device.cloaked || !device.isActive -> MaterialTheme.colorScheme.onSurfaceVariant
        row.isBlocked -> MaterialTheme.colorScheme.error
        else -> MaterialTheme.colorScheme.tertiary
      }
      val shape = RoundedCornerShape(18.dp)
      // Every row gets the same brand-color ring and tint.
      val accent = MaterialTheme.colorScheme.primary
      // The clip comes before the background and the border, so the fill and the half-alpha ring
      // both follow the 18dp rounded shape.
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .clip(shape)
          .background(MaterialTheme.colorScheme.surfaceContainerLow)
          .border(
            width = 1.dp,
            color = accent.copy(alpha = 0.5f),
            shape = shape,
          ),
      ) {
        // Activity strip behind the row content, width proportional to relative activity.
        Box(
          modifier = Modifier
            .matchParentSize()
            .background(
              color = accent.copy(alpha = 0.10f).compositeOver(Color.Transparent),
              shape = shape,
            ),
        ) {
          // The strip width is the row's share of the busiest row's queries times 0.4 of the
          // row, with a floor of 0.04. A share of 0.5 gives 20% of the width, and 0.05 would
          // give 2%, raised to 4% so some strip always shows.
          Box(
            modifier = Modifier
              .fillMaxWidth(fraction = (row.device.queries.toFloat() / maxQueries * 0.4f).coerceAtLeast(0.04f))
              .fillMaxHeight()
              .background(
                color = accent.copy(alpha = 0.10f),
                shape = shape,
              ),
          )
        }
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 66.dp)
            .padding(horizontal = 12.dp, vertical = 8.dp),
          verticalAlignment = Alignment.CenterVertically,
          horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
          // Tinted circular device icon with a small status dot.
          Box(
            modifier = Modifier
              .size(38.dp)
              .clip(CircleShape)
              .background(accent.copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center,
          ) {
            // The icon is chosen from originHint, the same string shown as the brand in the name
            // line.
            Icon(
              imageVector = deviceTypeIcon(device.originHint),
              contentDescription = null,
              modifier = Modifier.size(16.dp),
              tint = accent,
            )
            // The dot is aligned to the bottom-end corner of the 38dp circle, and its 2dp
            // surface-colored border separates it from the tinted background.
            Box(
              modifier = Modifier
                .align(Alignment.BottomEnd)
                .size(11.dp)
                .clip(CircleShape)
                .background(statusColor)
                .border(2.dp, MaterialTheme.colorScheme.surface, CircleShape),
            )
          }
          Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
            // Name line: optional emoji, name and brand.
            val namePart = device.label.ifBlank { device.type }
            val emoji = device.originEmoji
            val brand = device.originHint
            // Blank parts and their separators are left out. With no emoji, name "Phone" and no
            // brand the line is just "Phone"; with a brand "Acme" it becomes "Phone · Acme".
            val line = buildString {
              if (emoji.isNotBlank()) { append(emoji); append(' ') }
              append(namePart)
              if (brand.isNotBlank()) { append(" · "); append(brand) }
            }
            // weight with fill=false lets the text shrink and ellipsize within the row without
            // being stretched to fill it.
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
              Text(
                text = line,
                modifier = Modifier.weight(1f, fill = false),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleSmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
              )
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
              // When ip is blank an em dash stands in, so the address line is never empty even if
              // mac is blank too.
              Text(
                text = "${device.ip.ifBlank { "—" }}  ${device.mac.ifBlank { "" }}",
                modifier = Modifier.weight(1f, fill = false),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelSmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
              )
            }
          }

          // Right column: router-block pill, status pill, request counts, then the inline Block button.
          Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(5.dp)) {
            // The router-block pill depends only on hasRouterBlock, independent of row.isBlocked,
            // so a row can show both it and the BLOCKED pill.
            if (row.hasRouterBlock) {
              StatusPill(
                text = tr("محظور بالراوتر", "Blocked by router"),
                icon = Icons.Rounded.Router,
                tone = PillTone.BAD,
              )
            }
            // The BLOCKED label overrides deviceStatusLabel. The tone checks blocked first, then
            // idle or cloaked for NEUTRAL, and otherwise OK.
            StatusPill(
              text = if (row.isBlocked) tr("BLOCKED", "BLOCKED") else deviceStatusLabel(device),
              tone = when {
                row.isBlocked -> PillTone.BAD
                device.cloaked || !device.isActive -> PillTone.NEUTRAL
                else -> PillTone.OK
              },
            )
            // The statistics line reads like "Weekly · 12,345 · 87": the prefix comes from
            // isWeeklyConfirmed, followed by the 7-day query count and domain count in US digit
            // grouping.
            val st = buildString {
              append(if (state.isWeeklyConfirmed(device)) tr("أسبوعي", "Weekly") else tr("تقديري", "Est."))
              append(" · "); append(formatCount(device.queries)); append(" · ")
              append(formatCount(device.uniqueDomains))
            }
            Text(
              text = st,
              color = if (row.isBlocked) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant,
              fontWeight = FontWeight.ExtraBold,
              style = MaterialTheme.typography.labelMedium,
            )
            // The button is never disabled. Every tap fires the haptic and passes the row to
            // onToggle, even when the lock icon or the upgrade label is shown, so any gating is
            // left to the callback.
            TextButton(
              onClick = { haptic.fire(com.brabevio.adblockvip.app.ui.theme.AdBlockHaptic.Effect.FLIP_OUT_100); onToggle(row) },
              contentPadding = PaddingValues(horizontal = 10.dp, vertical = 2.dp),
              modifier = Modifier.heightIn(min = 24.dp),
            ) {
              Icon(
                imageVector = when {
                  // The lock icon wins whenever canToggleBlock is false, regardless of the row's
                  // blocked state; otherwise the icon shows the action a tap would take.
                  !state.canToggleBlock -> Icons.Rounded.Lock
                  row.isBlocked -> Icons.Rounded.LockOpen
                  else -> Icons.Rounded.Block
                },
                contentDescription = null,
                modifier = Modifier.size(11.dp),
                tint = if (state.canToggleBlock) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
              )
              Spacer(Modifier.width(3.dp))
              // The label checks notEntitled, not canToggleBlock. A row can therefore show the
              // lock icon with a Block or Unblock label, or the upgrade label with the Block icon.
              Text(
                text = when {
                  // Non-entitled users see the upgrade label instead of "Block".
                  state.notEntitled -> tr("تطوير للخطة المدفوعة", "Upgrade to Pro or Business")
                  row.isBlocked -> tr("إلغاء الحظر", "Unblock")
                  else -> tr("حظر", "Block")
                },
                color = if (state.canToggleBlock) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.labelSmall,
              )
            }
          }
        }
      }
    }
    // The footer is a single extra lazy item after the rows, so it scrolls with the list instead
    // of staying fixed.
    item {
      // Footer hint — adapts to the entitlement state and the per-toggle ability.
      Spacer(Modifier.height(6.dp))
      // The order sets precedence: when both canToggleBlock is false and notEntitled is true, the
      // connection hint is shown rather than the upgrade hint.
      val hint = when {
        !state.canToggleBlock ->
          tr("التحكم الفردي بالأجهزة يتطلب اتصال الجهاز بالشبكة المحمية.",
            "Per-device control requires the device to be connected to the network.")
        state.notEntitled ->
          tr("رقِّ خطتك للأحترافي أو الأعمال للتحكم الفردي في كل جهاز.",
            "Upgrade to Pro or Business for per-device control.")
        else ->
          tr("اضغط «حظر» لمنع جهاز من الوصول للإنترنت على هذه الشبكة.",
            "Tap \"Block\" to prevent a device from accessing internet on this network.")
      }
      Text(
        text = hint,
        modifier = Modifier.padding(vertical = 8.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelSmall,
      )
      Spacer(Modifier.height(16.dp))
    }
  }
}

/** Upgrade card shown when per-device control isn't included in the plan. */
@Composable
private fun DeviceControlPaywall(onUpgrade: () -> Unit) {
  PremiumCard {
    Column(
      modifier = Modifier.fillMaxWidth().padding(20.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
      Icon(
        imageVector = Icons.Rounded.Block,
        contentDescription = null,
        modifier = Modifier.size(34.dp),
        tint = MaterialTheme.colorScheme.primary,
      )
      Text(
        tr("التحكم الفردي بالأجهزة ميزة مدفوعة", "Per-device control is a premium feature"),
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.ExtraBold,
        style = MaterialTheme.typography.titleLarge,
      )
      Text(
        tr(
          "حجب الإنترنت عن جهاز معيّن، أو حجب نطاق عنه فقط، متاح في خطط الاحترافي والأعمال. رقمِّ خطتك لتفعيل التحكم الكامل في أجهزتك.",
          "Per-device internet or domain blocking is available in Pro and Business plans. Upgrade to unlock full control.",
        ),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.bodyMedium,
      )
      GoldDivider()
      ToolbarButton(
        icon = Icons.Rounded.AutoAwesome,
        label = tr("عرض الخطط", "View Plans"),
        onClick = onUpgrade,
        modifier = Modifier.fillMaxWidth(fraction = 0.7f),
        primary = true,
      )
    }
  }
}

// ---- helpers ----

private val KeepIcons = Icons.Rounded.Block

/** An idle device made no DNS query in the 7-day window of the devices page. */
private val Device.isActive: Boolean get() = queries > 0

/** A cloaked device reports no IP address, so it cannot be told apart on the network. */
private val Device.cloaked: Boolean get() = ip.isBlank()

/** The device type (the hostname on rows of the devices page) picks the icon and names the brand. */
private val Device.originHint: String get() = type

/**
 * Device carries no MAC address or vendor (neither the devices page nor the rules API sends one),
 * so the MAC and the vendor emoji read blank and the row leaves them out.
 */
private val Device.mac: String get() = ""
private val Device.originEmoji: String get() = ""

/** Blocked on the network itself (devices page / router), not by a BLOCK_ALL rule from the app. */
private val DeviceRow.hasRouterBlock: Boolean
  get() = device.isBlocked && rules.none { it.action == DeviceRule.Action.BLOCK_ALL }

/** The counts are the 7-day figures of the devices page only when that page listed the device. */
private fun DevicesUiState.isWeeklyConfirmed(device: Device): Boolean = device.lastSeen.isNotBlank()

/** Status pill text for a device that is not blocked: hidden, idle or active. */
@Composable
private fun deviceStatusLabel(device: Device): String = when {
  device.cloaked -> tr("مخفي", "Hidden")
  !device.isActive -> tr("خامل", "Idle")
  else -> tr("نشط", "Active")
}

/**
 * Used only when sortedRows is empty. Any errorMessage in the state replaces the default hint
 * text.
 */
@Composable
private fun EmptyDevices(state: DevicesUiState, onScan: () -> Unit) {
  // Empty card: title, error or hint caption, and the Scan Network button.
  PremiumCard {
    Column(
      modifier = Modifier.fillMaxWidth().padding(24.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
      Icon(
        imageVector = Icons.Rounded.Devices,
        contentDescription = null,
        modifier = Modifier.size(36.dp),
        tint = MaterialTheme.colorScheme.primary,
      )
      Text(
        tr("لا توجد أجهزة بعد", "No devices yet"),
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.ExtraBold,
        style = MaterialTheme.typography.titleLarge,
      )
      // The elvis operator falls back to the translated hint only when errorMessage is null; a
      // non-null empty message is still shown as-is.
      Text(
        state.errorMessage
          ?: tr(
            "لم نعثر على أجهزة نشطة. اضغط «فحص الشبكة» بعد اتصال أجهزتك بالراوتر.",
            "No active devices found. Tap \"Scan Network\" once devices connect.",
          ),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.bodyMedium,
      )
      ToolbarButton(
        icon = Icons.Rounded.Search,
        label = tr("فحص الشبكة", "Scan Network"),
        onClick = onScan,
        modifier = Modifier.fillMaxWidth(fraction = 0.7f),
        primary = true,
      )
    }
  }
}

/**
 * Draws a placeholder for the list while loading, with no data or callbacks involved.
 */
@Composable
private fun DevicesSkeleton() {
  Column(
    verticalArrangement = Arrangement.spacedBy(9.dp),
    horizontalAlignment = Alignment.Start,
  ) {
    // The three placeholders use the 66dp height and 18dp corners of real rows, so the layout
    // stays roughly in place when the list replaces them.
    repeat(3) {
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .height(66.dp)
          .clip(RoundedCornerShape(18.dp))
          .background(MaterialTheme.colorScheme.surfaceContainerLow),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
      ) {
        Spacer(Modifier.size(38.dp).padding(start = 12.dp))
        Column(modifier = Modifier.weight(1f)) {
          Box(
            modifier = Modifier
              .height(12.dp)
              .fillMaxWidth(0.45f)
              .clip(RoundedCornerShape(6.dp))
              .background(MaterialTheme.colorScheme.surfaceContainerHigh),
          )
          Spacer(Modifier.height(6.dp))
          Box(
            modifier = Modifier
              .height(9.dp)
              .fillMaxWidth(0.72f)
              .clip(RoundedCornerShape(5.dp))
              .background(MaterialTheme.colorScheme.surfaceContainerHigh),
          )
        }
      }
    }
  }
}

/**
 * Draws a clickable back control whose whole 42dp area calls onBack.
 */
@Composable
private fun BackChip(onBack: () -> Unit) {
  // A 42dp rounded (14dp) surface-variant chip with a back arrow.
  Box(
    modifier = Modifier.size(42.dp).clip(RoundedCornerShape(14.dp))
      .background(MaterialTheme.colorScheme.surfaceVariant).clickable(onClick = onBack),
    contentAlignment = Alignment.Center,
  ) {
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = tr("رجوع", "Back"),
      modifier = Modifier.size(18.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
  }
}

/** Neutral pill button used in headers/toolbars — solid surface or brand color depending on emphasis. */
@Composable
private fun ToolbarButton(
  icon: ImageVector,
  label: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  primary: Boolean = false,
) {
  val shape = RoundedCornerShape(14.dp)
  // Translucent surface in Dark Premium, plain low surface otherwise; brand color only for the
  // emphasized primary fill.
  val scheme = MaterialTheme.colorScheme
  // Primary takes precedence over theme. Non-primary buttons get a 4% white fill when
  // isDarkPremium(scheme) returns true, and the low surface container otherwise.
  val bg = when {
    primary -> scheme.primary
    com.brabevio.adblockvip.app.ui.theme.isDarkPremium(scheme) -> Color.White.copy(alpha = 0.04f)
    else -> scheme.surfaceContainerLow
  }
  val fg = when {
    primary -> scheme.onPrimary
    else -> scheme.onSurfaceVariant
  }
  // The caller's modifier is applied first so weights take effect. The clip comes before the
  // click, so the ripple stays inside the rounded shape, and the padding comes after it, so the
  // whole button is tappable.
  Row(
    modifier = modifier.height(44.dp).clip(shape).background(bg).clickable(onClick = onClick).padding(horizontal = 12.dp),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(6.dp),
  ) {
    Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = fg)
    Text(text = label, color = fg, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.labelMedium)
  }
}

@Composable
private fun ScanProgressBar(visible: Boolean) {
  // The indicator is removed from composition after fading out, so it takes no space when hidden.
  androidx.compose.animation.AnimatedVisibility(
    visible = visible,
    enter = androidx.compose.animation.fadeIn(),
    exit = androidx.compose.animation.fadeOut(),
  ) {
    com.brabevio.adblockvip.app.ui.components.ScanProgressIndicator()
  }
}

/**
 * Locale.US fixes comma grouping whatever the device locale, so 1234567 always renders as
 * "1,234,567".
 */
internal fun formatCount(n: Long): String = String.format(java.util.Locale.US, "%,d", n)
