/*
 * Shows the DNS query activity log: it reads ActivityUiState from ActivityViewModel and draws a
 * header with a refresh button, filter chips with counts, a search field, a stale-data notice, and
 * either loading placeholders or a summary card above a scrolling list of query rows. Control
 * flows back to the view model only through refresh, setFilter, setSearchQuery and
 * syncWithActiveConfig, so every list change comes from a new uiState emission. One-off messages
 * from viewModel.events go to a snackbar, and the screen calls syncWithActiveConfig each time it
 * resumes. The private composables below take state and callbacks as parameters and hold no state
 * of their own.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ListAlt
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brabevio.adblockvip.app.domain.QueryLog
import com.brabevio.adblockvip.app.ui.components.PillTone
import com.brabevio.adblockvip.app.ui.components.GoldDivider
import com.brabevio.adblockvip.app.ui.components.PremiumCard
import com.brabevio.adblockvip.app.ui.components.StatusPill
import com.brabevio.adblockvip.app.ui.i18n.AppLang
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.ui.theme.isDarkPremium
import com.brabevio.adblockvip.app.viewmodel.ActivityUiState
import com.brabevio.adblockvip.app.viewmodel.ActivityViewModel
import com.brabevio.adblockvip.app.viewmodel.LogFilter

@Composable
fun ActivityScreen(
    viewModel: ActivityViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new emission recomposes the screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // remember keeps one SnackbarHostState across recompositions, so a snackbar already on screen
    // is not lost when state changes.
    val snackbar = remember { SnackbarHostState() }

    // Keyed on Unit, so the collector starts once and is not restarted by recomposition.
    // showSnackbar suspends until the snackbar is dismissed or times out, so messages that arrive
    // close together are shown one after another.
    LaunchedEffect(Unit) {
        viewModel.events.collect { message ->
            snackbar.showSnackbar(message)
        }
    }

    // Re-sync with the active configuration every time the screen resumes
    LifecycleResumeEffect(Unit) {
        viewModel.syncWithActiveConfig()
        // LifecycleResumeEffect requires its block to end with onPauseOrDispose; nothing needs
        // undoing on pause, so it is empty.
        onPauseOrDispose { }
    }

    val scheme = MaterialTheme.colorScheme
    Box(
        Modifier
            .fillMaxSize()
            .background(scheme.background),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(horizontal = 16.dp),
        ) {
            // Method references pass the view model's functions directly, so the child composables
            // never see the view model itself.
            ActivityHeader(state = state, onRefresh = viewModel::refresh)
            Spacer(Modifier.height(16.dp))
            ActivityToolbar(
                state = state,
                onFilterSelected = viewModel::setFilter,
                onSearchChanged = viewModel::setSearchQuery,
            )
            Spacer(Modifier.height(8.dp))
            // The stale notice is independent of loading, so it can show above either the
            // placeholders or the list.
            StaleBanner(visible = state.isStale)

            // While loading, the placeholders replace the list entirely, including the empty state
            // and its error text.
            if (state.isLoading) {
                ActivitySkeleton()
            } else {
                ActivityList(state = state)
            }
        }
        // The host is a child of the outer Box, not the Column, so snackbars overlay the bottom
        // centre instead of pushing content up.
        SnackbarHost(snackbar, Modifier.align(Alignment.BottomCenter))
    }
}

@Composable
private fun ActivityList(state: ActivityUiState) {
    val logs = state.visibleLogs
    // Returning early skips both the summary card and the LazyColumn, so an empty filter or search
    // result shows only the empty-state card.
    if (logs.isEmpty()) {
        EmptyActivity(state = state)
        return
    }

    PremiumCard {
        Column(Modifier.padding(14.dp)) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    tr("ملخّص السجل", "Log Summary"),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.ExtraBold,
                    modifier = Modifier.weight(1f),
                )
                val blocked = state.countFor(LogFilter.BLOCKED)
                val allowed = state.countFor(LogFilter.ALLOWED)
                // The tone is BAD whenever at least one query counts as blocked, e.g. "3 blocked ·
                // 10 allowed" gives BAD and "0 blocked · 10 allowed" gives OK.
                StatusPill(
                    text = tr(
                        "$blocked محظور · $allowed مسموح",
                        "$blocked blocked · $allowed allowed",
                    ),
                    tone = if (state.countFor(LogFilter.BLOCKED) > 0) PillTone.BAD else PillTone.OK,
                )
            }
            Spacer(Modifier.height(10.dp))
            GoldDivider()
            Spacer(Modifier.height(6.dp))
            // This text is fixed and is not computed from the state.
            Text(
                text = tr(
                    "يحتفظ الخادم بآخر 200 استعلام · مصدرها استعلامات DNS على هذه الشبكة",
                    "Server keeps last 200 queries · Source: DNS queries on this network",
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }

    Spacer(Modifier.height(12.dp))
    LazyColumn(verticalArrangement = Arrangement.spacedBy(9.dp)) {
        // LazyColumn requires unique keys. The index makes two entries with the same time, domain
        // and type still differ.
        itemsIndexed(
            items = logs,
            key = { index, log -> "$index|${log.time}|${log.domain}|${log.type}" },
        ) { _, log ->
            LogRow(log = log)
        }
        // A trailing spacer leaves room below the last card so it does not end flush with the
        // bottom edge.
        item {
            Spacer(Modifier.height(24.dp))
        }
    }
}

// ================================================================ Header + Toolbar

@Composable
private fun ActivityHeader(
    state: ActivityUiState,
    onRefresh: () -> Unit,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Column(Modifier.weight(1f)) {
            Text(
                tr("سجلّ النشاط", "Activity Log"),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.ExtraBold,
            )
            // This count uses state.logs, while the list draws state.visibleLogs, so it stays the
            // same when a filter or search is active.
            Text(
                tr(
                    "آخر ${state.logs.size} استعلام على هذه الشبكة",
                    "Last ${state.logs.size} queries on this network",
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.SemiBold,
            )
        }
        // While a refresh is running, the button shows a spinner and is not clickable, so taps
        // cannot start overlapping refreshes.
        HeaderRefreshButton(refreshing = state.isRefreshing, onClick = onRefresh)
    }
}

@Composable
private fun ActivityToolbar(
    state: ActivityUiState,
    onFilterSelected: (LogFilter) -> Unit,
    onSearchChanged: (String) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Adds one chip per LogFilter entry, in declaration order. Each has weight 1f, so the
            // chips split the row width equally, e.g. four chips each get a quarter.
            LogFilter.entries.forEach { f ->
                FilterChip(
                    label = filterLabel(f),
                    count = state.countFor(f),
                    selected = state.filter == f,
                    onClick = { onFilterSelected(f) },
                    modifier = Modifier.weight(1f),
                )
            }
        }
        SearchField(state.searchQuery, onSearchChanged, Modifier.fillMaxWidth())
    }
}

@Composable
private fun HeaderRefreshButton(refreshing: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(14.dp)
    val scheme = MaterialTheme.colorScheme
    // The dark premium theme gets a 4% white fill and other themes use surfaceContainerLow.
    // FilterChip and SearchField use the same rule, so the controls match.
    Box(
        Modifier
            .size(42.dp)
            .clip(shape)
            .background(if (scheme.isDarkPremium()) Color.White.copy(alpha = 0.04f) else scheme.surfaceContainerLow)
            .clickable(enabled = !refreshing, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        if (refreshing) {
            CircularProgressIndicator(
                Modifier.size(18.dp),
                color = scheme.primary,
                strokeWidth = 2.dp,
            )
        } else {
            Icon(
                Icons.Rounded.Refresh,
                contentDescription = tr("تحديث", "Refresh"),
                Modifier.size(18.dp),
                tint = scheme.onSurfaceVariant,
            )
        }
    }
}

@Composable
private fun FilterChip(
    label: String,
    count: Int,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(13.dp)
    val scheme = MaterialTheme.colorScheme
    // A selected chip always uses the primary colour, in either theme. Only unselected chips
    // follow the dark-premium rule.
    val container = if (selected) scheme.primary
    else if (scheme.isDarkPremium()) Color.White.copy(alpha = 0.04f)
    else scheme.surfaceContainerLow
    val content = if (selected) scheme.onPrimary else scheme.onSurfaceVariant
    Row(
        modifier
            .height(38.dp)
            .clip(shape)
            .background(container)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(5.dp),
    ) {
        Text(
            label,
            color = content,
            style = MaterialTheme.typography.labelSmall,
            fontWeight = FontWeight.ExtraBold,
        )
        // The count uses the same content colour at 75% alpha, so it reads as secondary to the
        // label.
        Text(
            count.toString(),
            color = content.copy(alpha = 0.75f),
            style = MaterialTheme.typography.labelSmall,
            fontWeight = FontWeight.Bold,
        )
    }
}

// ================================================================ List

@Composable
private fun LogRow(log: QueryLog) {
    val scheme = MaterialTheme.colorScheme
    // This when is used as a value and has no else branch, so it must cover every LogResult case.
    // A new case needs its own tone and label here before this compiles.
    val (pillTone, resultStr) = when (log.result) {
        QueryLog.LogResult.BLOCKED -> PillTone.BAD to tr("محظور", "Blocked")
        QueryLog.LogResult.ALLOWED -> PillTone.OK to tr("مسموح", "Allowed")
        QueryLog.LogResult.ERROR -> PillTone.GOLD to tr("خطأ", "Error")
    }

    PremiumCard {
        Column(Modifier.padding(14.dp)) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight and the single-line ellipsis let a long domain shrink so the status
                // pill always stays visible at the end of the row.
                Text(
                    log.domain,
                    color = scheme.onSurface,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
                StatusPill(text = resultStr, tone = pillTone)
            }
            Spacer(Modifier.height(8.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                MetaCell(tr("الوقت", "Time"), log.time)
                MetaCell(tr("النوع", "Type"), log.type)
                // A null response time shows a dash. Otherwise the value goes through toInt before
                // printing, so a fractional 12.8 would show as "12 ms".
                MetaCell(
                    tr("الاستجابة", "Response"),
                    log.responseMs?.let { "${it.toInt()} ms" } ?: "—",
                )
            }
            val reason = log.reason
            // The reason line is hidden both when it is blank and when it is only the dash
            // placeholder, so rows without a reason keep their compact height.
            if (reason.isNotBlank() && reason != "—") {
                Spacer(Modifier.height(6.dp))
                Text(
                    reason,
                    color = scheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                    fontWeight = FontWeight.Medium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

@Composable
private fun MetaCell(label: String, value: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            label,
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
            style = MaterialTheme.typography.labelSmall,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            value,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelMedium,
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
private fun SearchField(query: String, onQueryChange: (String) -> Unit, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(14.dp)
    val scheme = MaterialTheme.colorScheme
    Row(
        modifier
            .height(46.dp)
            .clip(shape)
            .background(if (scheme.isDarkPremium()) Color.White.copy(alpha = 0.04f) else scheme.surfaceContainerLow)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Icon(
            Icons.Rounded.Search,
            contentDescription = null,
            Modifier.size(16.dp),
            tint = scheme.onSurfaceVariant,
        )
        // The field has no keyboardActions, so ImeAction.Search only changes the keyboard button.
        // The query reaches the view model through onValueChange on every edit.
        BasicTextField(
            value = query,
            onValueChange = onQueryChange,
            singleLine = true,
            textStyle = MaterialTheme.typography.bodyMedium.copy(
                color = scheme.onSurface,
                fontWeight = FontWeight.SemiBold,
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            cursorBrush = SolidColor(scheme.primary),
            decorationBox = { inner ->
                if (query.isEmpty()) {
                    Text(
                        tr("ابحث عن نطاق…", "Search domain…"),
                        color = scheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Medium,
                    )
                }
                inner()
            },
            modifier = Modifier.weight(1f),
        )
    }
}

// ================================================================ Empty state

@Composable
private fun EmptyActivity(state: ActivityUiState) {
    PremiumCard {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                Icons.AutoMirrored.Rounded.ListAlt,
                contentDescription = null,
                Modifier.size(36.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
            Text(
                tr("لا توجد استعلامات", "No queries yet"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.ExtraBold,
            )
            // A non-null errorMessage replaces the default hint, so the empty card also shows load
            // errors.
            Text(
                state.errorMessage ?: tr(
                    "بعد ربط شبكتك وضبط DNS، ستظهر استعلامات أجهزتك هنا.",
                    "Once your network is configured, device DNS queries will appear here.",
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
        }
    }
}

// ================================================================ Helpers + Loading

@Composable
private fun ActivitySkeleton() {
    // The placeholders use the same 9.dp spacing as the real list, so the layout does not jump
    // when loading ends.
    Column(
        verticalArrangement = Arrangement.spacedBy(9.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // A fixed count of four boxes, whatever the number of logs, since nothing is known before
        // loading finishes.
        repeat(4) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(86.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(MaterialTheme.colorScheme.surfaceContainerLow),
            )
        }
    }
}

@Composable
private fun StaleBanner(visible: Boolean) {
    // Fades the notice in and out instead of letting it pop, which would shift the list below it
    // abruptly.
    AnimatedVisibility(visible = visible, enter = fadeIn(), exit = fadeOut()) {
        Text(
            tr("بيانات قديمة", "Data may be outdated"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/**
 * Maps each LogFilter to its chip label. This when must also name every filter, so a new LogFilter
 * entry needs a label here as well as a chip, which ActivityToolbar adds automatically.
 */
private fun filterLabel(filter: LogFilter): String = when (filter) {
    LogFilter.ALL -> AppLang.trPlain("الكل", "All")
    LogFilter.BLOCKED -> AppLang.trPlain("محظور", "Blocked")
    LogFilter.ALLOWED -> AppLang.trPlain("مسموح", "Allowed")
    LogFilter.ERROR -> AppLang.trPlain("خطأ", "Error")
}
