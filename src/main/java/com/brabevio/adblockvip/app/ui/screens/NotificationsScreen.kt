package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.rounded.Notifications
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brabevio.adblockvip.app.domain.AccountNotification
import com.brabevio.adblockvip.app.ui.i18n.AppLang
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.viewmodel.NotificationsUiState
import com.brabevio.adblockvip.app.viewmodel.NotificationsViewModel
import java.time.Duration
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Scrollable in-app inbox: localized strings, a list of [NotificationCard]s, and
 * mark-one-read + mark-all-read. Reads the inbox via [NotificationsViewModel].
 */
@Composable
fun NotificationsScreen(
    onBack: () -> Unit,
    viewModel: NotificationsViewModel = hiltViewModel(),
) {
    // Collection stops while the screen is below STARTED and resumes with the latest state.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val bg = MaterialTheme.colorScheme.background

    Box(Modifier.fillMaxSize().background(bg)) {
        Column(
            Modifier.fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NotificationsHeader(
                state = state,
                onBack = onBack,
                onMarkAll = viewModel::markAllRead,
                onRefresh = viewModel::load,
            )
            Spacer(Modifier.height(12.dp))

            // Order matters. Loading wins over everything, and an error replaces the list only
            // when there are no items, so a failed refresh keeps the existing list visible.
            when {
                state.isLoading -> Box(
                    Modifier.fillMaxWidth().padding(top = 48.dp),
                    contentAlignment = Alignment.Center,
                ) { CircularProgressIndicator() }

                state.isEmpty && state.errorMessage != null ->
                    EmptyNotice(state.errorMessage!!)

                state.isEmpty ->
                    EmptyNotice(
                        tr(
                            "لا توجد إشعارات بعد. ستظهر هنا تنبيهات باقتك ورسائل الإدارة.",
                            "No notifications yet. Subscription alerts and messages will appear here.",
                        ),
                    )

                else -> LazyColumn(
                    Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Keying by id keeps each card's identity across reloads. Compose requires
                    // these keys to be unique, so duplicate ids would throw.
                    items(state.items, key = { it.id }) { n ->
                        NotificationCard(
                            notification = n,
                            onClick = { viewModel.markRead(n.id) },
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun EmptyNotice(text: String) {
    Box(Modifier.fillMaxWidth().padding(top = 48.dp), contentAlignment = Alignment.Center) {
        Text(
            text,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
private fun NotificationCard(notification: AccountNotification, onClick: () -> Unit) {
    val surfaceVariant = MaterialTheme.colorScheme.surfaceVariant
    Row(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(surfaceVariant)
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Leading icon badge, tinted by read state.
        val dotColor = if (notification.read) MaterialTheme.colorScheme.surface
                       else MaterialTheme.colorScheme.primary.copy(alpha = 0.18f)
        Box(
            Modifier.size(34.dp).clip(CircleShape).background(dotColor),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Rounded.Notifications,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = if (notification.read) MaterialTheme.colorScheme.onSurfaceVariant
                       else MaterialTheme.colorScheme.primary,
            )
        }

        // weight(1f) gives the text all the remaining width, keeping the unread dot at the
        // trailing edge.
        Column(Modifier.weight(1f)) {
            Text(
                notification.headline,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = if (notification.read) FontWeight.Normal else FontWeight.Bold,
            )
            // Blank details skip both the text and its spacer, so no empty gap appears.
            if (notification.details.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                Text(
                    notification.details,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Spacer(Modifier.height(6.dp))
            val meta = buildString {
                append(relativeOrAbsolute(notification.createdAt))
                // A null or blank sender omits the separator as well as the name.
                notification.sender?.takeIf { it.isNotBlank() }?.let {
                    append(" · "); append(it)
                }
            }
            Text(
                meta,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }

        // The unread dot repeats the read state that the bold headline and tinted badge already
        // show.
        if (!notification.read) {
            Spacer(Modifier.width(4.dp))
            Box(
                Modifier.size(8.dp).clip(CircleShape).background(MaterialTheme.colorScheme.primary),
            )
        }
    }
}

@Composable
private fun NotificationsHeader(
    state: NotificationsUiState,
    onBack: () -> Unit,
    onMarkAll: () -> Unit,
    onRefresh: () -> Unit,
) {
    val surfaceVariant = MaterialTheme.colorScheme.surfaceVariant
    Row(
        Modifier.fillMaxWidth().padding(top = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Back chevron carries an explicit label.
        Box(
            Modifier.size(42.dp).clip(RoundedCornerShape(14.dp))
                .background(surfaceVariant)
                .clickable { onBack() },
            contentAlignment = Alignment.Center,
        ) {
            val backLabel = tr("رجوع", "Back")
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = backLabel,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

        // weight(1f) pushes the action button to the end of the row.
        Column(Modifier.weight(1f)) {
            Text(
                tr("الإشعارات", "Notifications"),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.ExtraBold,
            )
            // The count comes from state.unread, not from the items, so it stays whatever the view
            // model reports.
            Text(
                if (state.unread > 0)
                    tr("${state.unread} غير مقروء", "${state.unread} unread")
                else
                    tr("لا جديد", "Up to date"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        // Mark-all appears only when there is something unread. Otherwise the same slot offers
        // Refresh, so the header always has one action.
        if (state.items.isNotEmpty() && state.unread > 0) {
            // Disabled while a mark request is in flight, to avoid sending duplicate requests.
            TextButton(onClick = onMarkAll, enabled = !state.isMarking) {
                Text(tr("تعليم الكل كمقروء", "Mark all read"))
            }
        } else {
            TextButton(onClick = onRefresh) {
                Text(tr("تحديث", "Refresh"))
            }
        }
    }
}

/** Relative time ("قبل 5 دقيقة" / "5 min ago") with an absolute-date fallback. */
private fun relativeOrAbsolute(iso: String?): String {
    // Null or blank timestamps render as a dash, so the meta line is never empty.
    if (iso.isNullOrBlank()) return "—"
    // An unparseable timestamp is shown verbatim rather than hidden or failing.
    val parsed = runCatching { OffsetDateTime.parse(iso) }.getOrNull() ?: return iso
    // A timestamp in the future gives a negative count and lands in the "Just now" branch.
    val minutes = Duration.between(parsed, OffsetDateTime.now()).toMinutes()
    // Thresholds are in minutes: 1440 is one day and 10080 is one week. Integer division
    // truncates, so 135 minutes shows "2h ago" and 2 days 23 hours shows "2d ago".
    return when {
        minutes < 1 -> AppLang.trPlain("الآن", "Just now")
        minutes < 60 -> AppLang.trPlain("قبل $minutes دقيقة", "$minutes min ago")
        minutes < 1440 -> AppLang.trPlain("قبل ${minutes / 60} ساعة", "${minutes / 60}h ago")
        minutes < 10080 -> AppLang.trPlain("قبل ${minutes / 1440} يوم", "${minutes / 1440}d ago")
        else -> runCatching {
            // The locale follows whichever language trPlain picks, so month names match the rest
            // of the UI.
            val f = DateTimeFormatter.ofPattern(
                "d MMM yyyy",
                if (AppLang.trPlain("ar", "en") == "ar") Locale("ar") else Locale.ENGLISH,
            )
            parsed.format(f)
        }.getOrDefault(iso)
    }
}
