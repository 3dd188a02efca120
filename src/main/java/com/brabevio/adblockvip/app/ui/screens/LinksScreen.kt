/*
 * Renders the network-links screen: it reads one LinksUiState from LinksViewModel and draws a
 * header plus three cards, for binding the detected public IP, binding a DDNS hostname, and
 * listing existing links. Data flows one way: the view model's state drives every card, and user
 * actions go back only as lambdas that call refresh, bindPublicIp, bindDdns or deleteLink. One-off
 * events from the view model's events flow appear as snackbars. The shared busy flags (isLoading,
 * isRefreshing, isMutating) choose between the skeleton, spinners and disabled buttons, so all
 * cards react to the same operation in flight.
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brabevio.adblockvip.app.domain.LinkStatus
import com.brabevio.adblockvip.app.domain.LinkType
import com.brabevio.adblockvip.app.domain.NetworkLink
import com.brabevio.adblockvip.app.ui.components.GoldDivider
import com.brabevio.adblockvip.app.ui.components.PillTone
import com.brabevio.adblockvip.app.ui.components.PremiumCard
import com.brabevio.adblockvip.app.ui.components.StatusPill
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.ui.theme.isDarkPremium
import com.brabevio.adblockvip.app.viewmodel.LinksUiState
import com.brabevio.adblockvip.app.viewmodel.LinksViewModel

/**
 * Links screen: binds the current network to the profile either by its public IP
 * or by a DDNS hostname, and lists the existing links.
 */
@Composable
fun LinksScreen(
    onBack: () -> Unit,
    viewModel: LinksViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so state updates stop while the screen is below STARTED
    // and resume with the latest value when it returns.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered so the same host survives recompositions; the effect below and the SnackbarHost
    // at the bottom must share this one instance.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves. showSnackbar suspends until the snackbar is dismissed, so the next event is
    // not read until the current one has gone.
    LaunchedEffect(Unit) {
        // Each event is shown through its toString(), so the event type's string form is exactly
        // what the user reads.
        viewModel.events.collect { snackbarHostState.showSnackbar(it.toString()) }
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // Padding is applied after verticalScroll, so the status and navigation bar insets sit
        // inside the scrolling content rather than around the viewport.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(horizontal = 16.dp)
        ) {
            // The header is always shown, even during the first load, so refresh and back stay
            // available while the skeleton is up.
            LinksHeader(
                state = state,
                onBack = onBack,
                onRefresh = { viewModel.refresh() },
            )

            Spacer(Modifier.height(16.dp))

            // isLoading covers the initial load. Until it clears, all three cards are replaced by
            // placeholders and none of the bind or delete actions can be reached.
            if (state.isLoading) {
                LinksSkeleton()
            } else {
                PublicIpCard(
                    state = state,
                    onBind = { viewModel.bindPublicIp() },
                )

                Spacer(Modifier.height(12.dp))

                // Only the two flags it needs are passed, not the whole state. The hostname text
                // lives inside DdnsCard itself.
                DdnsCard(
                    mutating = state.isMutating,
                    hasDdnsLink = state.hasDdnsLink,
                    onBind = { viewModel.bindDdns(it) },
                )

                Spacer(Modifier.height(12.dp))

                // Deletion passes the link id straight to the view model; the card keeps no local
                // list, so a removed row disappears only when the state no longer contains it.
                BoundLinksCard(
                    state = state,
                    onDelete = { viewModel.deleteLink(it) },
                )
            }
        }

        // Declared after the Column inside the Box, so it draws above the scrolling content,
        // pinned to the bottom edge.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
}

/**
 * Page header: back button, title and subtitle, and a refresh button that shows
 * a spinner while a refresh is in flight.
 */
@Composable
private fun LinksHeader(
    state: LinksUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
) {
    val cs = MaterialTheme.colorScheme

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A clipped, clickable Box rather than an IconButton. The whole 42dp rounded square is the
        // touch target for onBack.
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(cs.surfaceVariant)
                .clickable(onClick = onBack),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = tr("رجوع", "Back"),
                tint = cs.onSurfaceVariant,
            )
        }
        Spacer(Modifier.size(12.dp))
        // weight(1f) lets the title column take all the space left over, which pushes the refresh
        // button to the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = tr("روابط الشبكة", "Network Links"),
                style = MaterialTheme.typography.headlineMedium,
                color = cs.onBackground,
                fontWeight = FontWeight.ExtraBold,
            )
            Text(
                text = tr(
                    "الطرق التي يتعرف بها DNS العادي على شبكتك.",
                    "How standard DNS associates queries with your network.",
                ),
                style = MaterialTheme.typography.bodySmall,
                color = cs.onSurfaceVariant,
            )
        }

        // Disabled while a refresh runs, so repeated taps cannot start overlapping refreshes.
        IconButton(
            onClick = onRefresh,
            enabled = !state.isRefreshing,
        ) {
            // The spinner replaces the icon in the same button slot, so the header layout does not
            // shift while refreshing.
            if (state.isRefreshing) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = cs.onSurfaceVariant,
                    strokeWidth = 2.dp,
                )
            } else {
                Icon(
                    imageVector = Icons.Filled.Refresh,
                    contentDescription = tr("تحديث", "Refresh"),
                    tint = cs.onSurfaceVariant,
                )
            }
        }
    }

    // Shown only for a refresh after the first load. During the initial load the skeleton already
    // signals activity, so this line would repeat it.
    AnimatedVisibility(
        visible = state.isRefreshing && !state.isLoading,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Text(
            text = tr("الفحص... أتحقق من عناويلك", "Scanning... Checking your coordinates"),
            style = MaterialTheme.typography.labelSmall,
            color = cs.onSurfaceVariant,
            modifier = Modifier.padding(horizontal = 40.dp, vertical = 4.dp),
        )
    }
}

// ─── Card 1 — Public IP ──────────────────────────────────────────────────────

/**
 * Card "1. Public IP": shows the detected address and its class, and binds it
 * through [onBind]. Only a public address can be bound.
 */
@Composable
private fun PublicIpCard(
    state: LinksUiState,
    onBind: () -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    val ipAddress = state.detectedIp
    // A null detectedIp and an address whose isPublic is false both give false here, so only a
    // detected public address can enable binding.
    val isPublic = ipAddress?.isPublic == true

    PremiumCard {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Card header
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(34.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(cs.primary.copy(alpha = 0.14f)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "1",
                        color = cs.primary,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
                Spacer(Modifier.size(10.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "Public IP",
                        style = MaterialTheme.typography.titleMedium,
                        color = cs.onSurface,
                        fontWeight = FontWeight.ExtraBold,
                    )
                    Text(
                        text = tr(
                            "الأبسط للشبكات ذات العنوان الثابت.",
                            "Simplest setup for static IP networks.",
                        ),
                        style = MaterialTheme.typography.bodySmall,
                        color = cs.onSurfaceVariant,
                    )
                }
                // Three labels but two tones. For example, a detected non-public address reads
                // "Invalid" and a missing one reads "Unknown", yet both get PillTone.BAD.
                StatusPill(
                    text = when {
                        isPublic -> "Public"
                        ipAddress != null -> tr("غير صالح", "Invalid")
                        else -> tr("غير معروف", "Unknown")
                    },
                    tone = if (isPublic) PillTone.OK else PillTone.BAD,
                )
            }

            GoldDivider()

            // The address row is left out entirely when nothing was detected. The pill above and
            // the note below still explain the state.
            if (ipAddress != null) {
                Text(
                    text = tr("عنوانك الحالي", "Your Current IP"),
                    style = MaterialTheme.typography.labelSmall,
                    color = cs.onSurfaceVariant,
                )
                Text(
                    text = ipAddress.address,
                    style = MaterialTheme.typography.titleLarge,
                    color = cs.onSurface,
                    fontWeight = FontWeight.Bold,
                )
            }

            // enabled already includes !isMutating, so while any mutation runs the button is both
            // disabled and shows a spinner. This also covers mutations that did not come from this
            // card.
            BindButton(
                label = tr("ربط Public IP الحالي", "Link Current Public IP"),
                enabled = isPublic && !state.isMutating,
                loading = state.isMutating,
                onClick = onBind,
            )

            // A missing, private or CGNAT address cannot be bound directly.
            if (!isPublic) {
                // This explanation appears whenever isPublic is false, including when no address
                // was detected at all.
                Text(
                    text = tr(
                        "عنوانك الحالي خاص أو خلف شبكة ترجمة عناوين (CGNAT)، لذا لا يمكن ربطه — استخدم No-IP/DDNS بالأسفل.",
                        "Your current IP is private or behind CGNAT; link with No-IP / DDNS below instead.",
                    ),
                    style = MaterialTheme.typography.bodySmall,
                    color = cs.onSurfaceVariant,
                )
            }
        }
    }
}

// ─── Card 2 — DDNS / No-IP ───────────────────────────────────────────────────

/**
 * Card "2. No-IP / DDNS": hostname input and verify button. Only one DDNS link
 * may exist, so the form is replaced by a hint when [hasDdnsLink] is set.
 */
@Composable
private fun DdnsCard(
    mutating: Boolean,
    hasDdnsLink: Boolean,
    onBind: (String) -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    // Declared outside the hasDdnsLink branch and saved across configuration changes. A half-typed
    // hostname therefore survives rotation, and it also survives the form being hidden and shown
    // again.
    var ddnsHost by rememberSaveable { mutableStateOf("") }

    PremiumCard {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Card header
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(34.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(cs.primary.copy(alpha = 0.14f)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "2",
                        color = cs.primary,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
                Spacer(Modifier.size(10.dp))
                Column(modifier = Modifier.weight(1f)) {
                    // The non-breaking hyphen keeps "No-IP" from wrapping onto two lines at the
                    // hyphen.
                    Text(
                        text = "No\u2011IP / DDNS",
                        style = MaterialTheme.typography.titleMedium,
                        color = cs.onSurface,
                        fontWeight = FontWeight.ExtraBold,
                    )
                    Text(
                        text = tr(
                            "للشبكات التي يتغير عنوانها. موصى به.",
                            "For networks with changing IPs. Recommended.",
                        ),
                        style = MaterialTheme.typography.bodySmall,
                        color = cs.onSurfaceVariant,
                    )
                }
            }

            GoldDivider()

            // When a DDNS link already exists the form is not rendered at all, so bindDdns cannot
            // be reached from here until that link is deleted from the list below.
            if (hasDdnsLink) {
                Text(
                    text = tr(
                        "هذه الشبكة مرتبطة بالفعل باستضافة DDNS. احذفها أولًا من قائمة عمليات الربط بالأسفل لتغييرها.",
                        "This profile already has an active DDNS link. Delete it below before adding another.",
                    ),
                    style = MaterialTheme.typography.bodySmall,
                    color = cs.onSurfaceVariant,
                )
            } else {
                Text(
                    text = tr("استضافة DDNS", "DDNS Hostname"),
                    style = MaterialTheme.typography.labelSmall,
                    color = cs.onSurfaceVariant,
                )

                // Disabled during any mutation, so the hostname cannot be edited while a bind or
                // delete is in progress.
                OutlinedTextField(
                    value = ddnsHost,
                    onValueChange = { ddnsHost = it },
                    placeholder = {
                        Text("e.g. myhost.ddns.net")
                    },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    enabled = !mutating,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Uri,
                        imeAction = ImeAction.Done,
                    ),
                    colors = TextFieldDefaults.colors(
                        focusedIndicatorColor = cs.primary,
                        cursorColor = cs.primary,
                    ),
                )

                Text(
                    text = tr(
                        "لن نطلب بيانات دخول No\u2011IP — نتحقق فقط أن الاستضافة تشير إلى عنوانك الحالي.",
                        "We never ask for No-IP account credentials — we only verify the hostname resolves to your IP.",
                    ),
                    style = MaterialTheme.typography.bodySmall,
                    color = cs.onSurfaceVariant,
                )

                // isNotBlank rejects empty or whitespace-only input. The text is passed untrimmed,
                // so "  host.ddns.net " reaches bindDdns with its spaces.
                BindButton(
                    label = tr("تحقق واربط", "Verify & Link"),
                    enabled = ddnsHost.isNotBlank() && !mutating,
                    loading = mutating,
                    onClick = {
                        onBind(ddnsHost)
                        ddnsHost = ""
                    },
                )
            }
        }
    }
}

/** Full-width action button reused by the public-IP and DDNS cards. */
@Composable
private fun BindButton(
    label: String,
    enabled: Boolean,
    loading: Boolean,
    onClick: () -> Unit,
) {
    // The disabled look depends only on enabled, while clickability also checks loading. A caller
    // passing enabled=true with loading=true gets a primary-coloured button that ignores taps.
    val cs = MaterialTheme.colorScheme

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(
                if (enabled) cs.primary else cs.surfaceVariant.copy(alpha = 0.6f)
            )
            .clickable(enabled = enabled && !loading, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Picked once here and shared by the icon and label, so the disabled look stays consistent
        // between them.
        val contentColor = if (enabled) cs.onPrimary else cs.onSurfaceVariant
        // When loading, the spinner replaces the label and icon entirely. It always uses
        // onPrimary, whatever the enabled state.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = cs.onPrimary,
                strokeWidth = 2.dp,
            )
        } else {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // No content description, because the label text next to it already names the
                // action.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.Send,
                    contentDescription = null,
                    tint = contentColor,
                    modifier = Modifier.size(16.dp),
                )
                Text(
                    text = label,
                    color = contentColor,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
        }
    }
}

// ─── Section 3 — Active Links ────────────────────────────────────────────────

/**
 * Card "Active Links": the bound addresses and hostnames, or an empty-state line
 * when none exist. Deleting a row calls [onDelete] with the link id.
 */
@Composable
private fun BoundLinksCard(
    state: LinksUiState,
    onDelete: (Long) -> Unit,
) {
    val cs = MaterialTheme.colorScheme

    PremiumCard {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Card header
            Text(
                text = tr("عمليات الربط", "Active Links"),
                style = MaterialTheme.typography.titleMedium,
                color = cs.onSurface,
                fontWeight = FontWeight.ExtraBold,
            )
            Text(
                text = tr(
                    "العناوين التي تطبّق إعدادات هذه الشبكة على DNS العادي القادم من شبكتك.",
                    "IP addresses and hostnames that route plain DNS through this profile.",
                ),
                style = MaterialTheme.typography.bodySmall,
                color = cs.onSurfaceVariant,
            )

            GoldDivider()

            // An empty list shows one centred line instead of rows, so the card keeps its header
            // and divider in both cases.
            if (state.links.isEmpty()) {
                Text(
                    text = tr(
                        "لم تربط أي شبكة بهذا الإعداد حتى الآن.",
                        "No network addresses linked to this profile yet.",
                    ),
                    style = MaterialTheme.typography.bodyMedium,
                    color = cs.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp),
                )
            } else {
                // Each row gets a lambda that captures its own link id, so LinkBindingRow never
                // sees ids or the view model.
                state.links.forEach { link ->
                    LinkBindingRow(
                        link = link,
                        onDelete = { onDelete(link.id) },
                    )
                }
            }
        }
    }
}

/**
 * Draws one bound link: a type icon, its value and subtitle, a status pill, and a delete button.
 * Both status mappings below are exhaustive when expressions with no else, so adding a LinkStatus
 * value stops compilation until each gets a tone and a label. The background alpha depends on
 * isDarkPremium, giving 0.35 on the dark premium scheme and 0.5 otherwise. Only DDNS links get the
 * link icon; any other type falls back to the globe icon. Tapping delete calls onDelete straight
 * away, with no confirmation step.
 */
@Composable
private fun LinkBindingRow(
    link: NetworkLink,
    onDelete: () -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    val tone = when (link.status) {
        LinkStatus.VERIFIED -> PillTone.OK
        LinkStatus.MISMATCH -> PillTone.BAD
        LinkStatus.PENDING -> PillTone.NEUTRAL
    }

    val statusText = when (link.status) {
        LinkStatus.VERIFIED -> tr("متصل", "Connected")
        LinkStatus.MISMATCH -> tr("غير متطابق", "Mismatch")
        LinkStatus.PENDING -> tr("بانتظار التحقق", "Pending")
    }

    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(
                cs.surfaceVariant.copy(alpha = if (isDarkPremium(cs)) 0.35f else 0.5f)
            )
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        val icon = if (link.type == LinkType.DDNS) Icons.Filled.Link else Icons.Filled.Public
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = cs.primary,
            modifier = Modifier.size(18.dp)
        )
        Column(
            Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = link.value,
                style = MaterialTheme.typography.titleSmall,
                color = cs.onSurface,
                fontWeight = FontWeight.Bold,
            )
            // The subtitle comes from linkSubtitle, which adds the last check time only when one
            // is present.
            Text(
                text = linkSubtitle(link),
                style = MaterialTheme.typography.bodySmall,
                color = cs.onSurfaceVariant,
            )
        }
        StatusPill(
            text = statusText,
            tone = tone,
        )
        // Sized to 34dp to fit the row. Delete runs on tap with no confirmation and is not
        // disabled during a mutation.
        IconButton(
            onClick = onDelete,
            modifier = Modifier.size(34.dp),
        ) {
            Icon(
                imageVector = Icons.Filled.Delete,
                contentDescription = tr("حذف", "Delete"),
                tint = cs.onSurfaceVariant,
            )
        }
    }
}

/** Loading placeholder: three rounded blocks in place of the three cards. */
@Composable
private fun LinksSkeleton() {
    val cs = MaterialTheme.colorScheme

    // In the dark premium scheme a translucent surfaceVariant is used; otherwise
    // surfaceContainerHigh, so the placeholders contrast with the background in both.
    val cardColor = if (isDarkPremium(cs)) {
        cs.surfaceVariant.copy(alpha = 0.5f)
    } else cs.surfaceContainerHigh

    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Exactly three blocks, one per card that replaces them. Each is 150dp tall, so the page
        // keeps roughly its loaded height.
        repeat(3) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(cardColor)
            )
        }
    }
}

/** Link kind, followed by the last check time when one is known. */
@Composable
private fun linkSubtitle(link: NetworkLink): String {
    // Any type other than DDNS is labelled "Public IP", mirroring the icon choice in
    // LinkBindingRow.
    val kind = if (link.type == LinkType.DDNS) "DDNS" else "Public IP"
    // Null and blank timestamps are treated the same, so an empty string never yields a dangling
    // "Last checked" label.
    val last = link.lastCheckedAt?.takeIf { it.isNotBlank() }
        ?.let { tr("آخر فحص $it", "Last checked $it") }
    // For example, a DDNS link checked "5 min ago" gives "DDNS · Last checked 5 min ago", while a
    // public-IP link with no check time gives just "Public IP".
    return if (last != null) "$kind · $last" else kind
}
