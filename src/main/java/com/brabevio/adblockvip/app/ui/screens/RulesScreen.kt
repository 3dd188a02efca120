/*
 * Draws the custom domain rules screen: a header with a back button, a bar with allow and deny
 * tabs, and then a loading skeleton, a paywall card or the editing area with the add card, the
 * filter toolbar and the rule list. State flows one way. RulesScreen collects
 * RulesViewModel.uiState and passes that snapshot down to private composables, which send user
 * actions back through view model method references such as selectTab, addRule, onQueryChange,
 * clearQuery and deleteRule. One-off messages from viewModel.events appear in a snackbar.
 * User-visible strings go through tr as an Arabic and English pair.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brabevio.adblockvip.app.domain.CustomRule
import com.brabevio.adblockvip.app.ui.components.PillTone
import com.brabevio.adblockvip.app.ui.components.PremiumCard
import com.brabevio.adblockvip.app.ui.components.StatusPill
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.ui.theme.isDarkPremium
import com.brabevio.adblockvip.app.viewmodel.RulesTab
import com.brabevio.adblockvip.app.viewmodel.RulesUiState
import com.brabevio.adblockvip.app.viewmodel.RulesViewModel

@Suppress("unused")
private val KeepIcons = Icons.Filled.Block

/**
 * Entry composable for the screen. The view model defaults to hiltViewModel(), which scopes it to
 * the current ViewModelStoreOwner. onBack is called only from the back chip in the header.
 */
@Composable
fun RulesScreen(
    onBack: () -> Unit,
    viewModel: RulesViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Each new
    // RulesUiState it delivers recomposes the whole tree below with that snapshot.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // remember keeps one host across recompositions. A fresh host on every recomposition would
    // lose the snackbar that is showing and any callers waiting on it.
    val snackHost = remember { SnackbarHostState() }

    // With Unit as the key, the effect starts once when the screen enters composition and is
    // cancelled when it leaves. showSnackbar suspends until the snackbar is dismissed or times
    // out, so events are shown one after another and the next one is not collected until the
    // current one is gone.
    LaunchedEffect(Unit) {
        viewModel.events.collect { message ->
            snackHost.showSnackbar(message)
        }
    }

    val scheme = MaterialTheme.colorScheme
    // The outer Box lets the SnackbarHost, declared after the Column, draw over the content at the
    // bottom edge.
    Box(
        Modifier
            .fillMaxSize()
            .background(scheme.background)
    ) {
        // Status bar and navigation bar padding come before the horizontal padding, so the content
        // stays clear of the system bars and still gets a 16dp side margin.
        Column(
            Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RulesHeader(onBack = onBack)
            Spacer(Modifier.height(14.dp))

            // The tab bar sits outside the when, so the user can still switch tabs while the list
            // is loading or the paywall is showing.
            RulesTabBar(state = state, onTabSelect = viewModel::selectTab)
            Spacer(Modifier.height(14.dp))

            // Branch order matters. Loading is checked first, so a loading state shows the
            // skeleton even when canEditCurrentTab is false. The paywall replaces only the add
            // card, toolbar and list for the current tab.
            when {
                state.isLoading -> RulesSkeleton()
                !state.canEditCurrentTab -> PaywallCard()
                else -> {
                    // The text the user typed goes to addRule unchanged. This file does no domain
                    // parsing or validation.
                    AddRuleCard(state = state, onAdd = viewModel::addRule)
                    Spacer(Modifier.height(12.dp))
                    RulesToolbar(
                        state = state,
                        onQueryChange = viewModel::onQueryChange,
                        onClear = viewModel::clearQuery
                    )
                    Spacer(Modifier.height(10.dp))
                    // The list comes last in the Column. The LazyColumn inside it fills the
                    // remaining height and scrolls on its own while the add card and toolbar stay
                    // in place.
                    RulesList(state = state, onDelete = viewModel::deleteRule)
                }
            }
        }
        // Declared after the Column inside the Box, so it is drawn on top of the list.
        SnackbarHost(snackHost, Modifier.align(Alignment.BottomCenter))
    }
}

@Composable
private fun RulesHeader(onBack: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(top = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        BackChip(onBack = onBack)
        Column(Modifier.weight(1f)) {
            Text(
                tr("القواعد المخصصة", "Custom Rules"),
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.headlineMedium,
                color = MaterialTheme.colorScheme.onBackground
            )
            Text(
                tr(
                    "تحكّم دقيق في النطاقات المسموح بها والمحظورة على هذه الشبكة.",
                    "Granular control over allowed and blocked domains on this network."
                ),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

@Composable
private fun BackChip(onBack: () -> Unit) {
    val scheme = MaterialTheme.colorScheme
    Box(
        Modifier
            .size(42.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(scheme.surfaceVariant)
            .clickable(onClick = onBack),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = tr("رجوع", "Back"),
            modifier = Modifier.size(18.dp),
            tint = scheme.onSurfaceVariant
        )
    }
}

@Composable
private fun RulesTabBar(state: RulesUiState, onTabSelect: (RulesTab) -> Unit) {
    val scheme = MaterialTheme.colorScheme
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(scheme.surfaceContainerLow)
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        TabChip(
            label = tr("قائمة السماح", "Allowlist"),
            icon = Icons.Filled.Check,
            count = state.countFor(RulesTab.ALLOW),
            selected = state.tab == RulesTab.ALLOW,
            onClick = { onTabSelect(RulesTab.ALLOW) },
            modifier = Modifier.weight(1f)
        )
        TabChip(
            label = tr("قائمة الحظر", "Denylist"),
            icon = Icons.Filled.Block,
            count = state.countFor(RulesTab.DENY),
            selected = state.tab == RulesTab.DENY,
            onClick = { onTabSelect(RulesTab.DENY) },
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
private fun TabChip(
    label: String,
    icon: ImageVector,
    count: Int,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val scheme = MaterialTheme.colorScheme
    Row(
        modifier
            .height(46.dp)
            .clip(RoundedCornerShape(13.dp))
            .background(if (selected) scheme.primary else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = if (selected) scheme.onPrimary else scheme.onSurfaceVariant
        )
        // The label takes the width left after the 16dp icon and the badge, and it is cut to one
        // line with an ellipsis. A long translation therefore shortens the label but never pushes
        // the count badge out.
        Text(
            label,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.labelLarge,
            color = if (selected) scheme.onPrimary else scheme.onSurfaceVariant,
            fontWeight = if (selected) FontWeight.ExtraBold else FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Box(
            Modifier
                .clip(RoundedCornerShape(9.dp))
                .background(
                    if (selected) scheme.onPrimary.copy(alpha = 0.20f) else scheme.surfaceContainerHigh
                )
                .padding(horizontal = 6.dp, vertical = 1.dp)
        ) {
            Text(
                count.toString(),
                style = MaterialTheme.typography.labelSmall,
                color = if (selected) scheme.onPrimary else scheme.onSurfaceVariant,
                fontWeight = FontWeight.ExtraBold
            )
        }
    }
}

@Composable
private fun AddRuleCard(state: RulesUiState, onAdd: (String) -> Unit) {
    val scheme = MaterialTheme.colorScheme
    val isAllow = state.tab == RulesTab.ALLOW
    // Allow maps to tertiary and deny maps to error. DomainField, AddButton and RuleRow repeat the
    // same mapping, so change them together to keep the colours consistent.
    val accent = if (isAllow) scheme.tertiary else scheme.error
    var input by remember { mutableStateOf("") }

    PremiumCard {
        Column(
            Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    if (isAllow) Icons.Filled.VerifiedUser else Icons.Filled.Block,
                    contentDescription = null,
                    tint = accent,
                    modifier = Modifier.size(18.dp)
                )
                Spacer(Modifier.size(8.dp))
                Text(
                    if (isAllow) tr("السماح بنطاق", "Allow Domain") else tr("حظر نطاق", "Block Domain"),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.ExtraBold,
                    color = scheme.onSurface
                )
            }
            // The keyboard Done action submits only text that is not blank, then clears the field.
            // For example, input of three spaces is ignored and stays in the field.
            DomainField(
                value = input,
                onValueChange = { input = it },
                onSubmit = {
                    if (input.isNotBlank()) { onAdd(input); input = "" }
                },
                isAllow = isAllow
            )
            Text(
                tr(
                    "يمكنك لصق رابط كامل؛ سنستخرج اسم النطاق تلقائيًا لأن DNS لا يتعامل مع مسار الصفحة.",
                    "You can paste a full URL; domain is extracted automatically as DNS operates at domain level."
                ),
                style = MaterialTheme.typography.bodySmall,
                color = scheme.onSurfaceVariant
            )
            // The button is active only when the input is not blank and no change is in progress.
            // Clicking calls onAdd and clears the field right after onAdd returns.
            AddButton(
                isAllow = isAllow,
                isActive = input.isNotBlank() && !state.isMutating,
                isMutating = state.isMutating,
                onClick = { onAdd(input); input = "" }
            )
        }
    }
}

@Composable
private fun DomainField(
    value: String,
    onValueChange: (String) -> Unit,
    onSubmit: () -> Unit,
    isAllow: Boolean
) {
    val scheme = MaterialTheme.colorScheme
    val shape = RoundedCornerShape(14.dp)
    val accent = if (isAllow) scheme.tertiary else scheme.error
    Box(
        Modifier
            .fillMaxWidth()
            .clip(shape)
            .border(1.dp, accent.copy(alpha = 0.50f), shape)
            .background(
                if (isDarkPremium(scheme)) Color.White.copy(alpha = 0.04f)
                else scheme.surfaceContainerLow
            )
    ) {
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.bodyLarge,
            singleLine = true,
            placeholder = {
                Text(
                    tr("example.com أو https://example.com/page", "example.com or https://example.com/page"),
                    style = MaterialTheme.typography.bodyLarge,
                    color = scheme.onSurfaceVariant.copy(alpha = 0.55f)
                )
            },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Filled.Search,
                    contentDescription = null,
                    tint = accent,
                    modifier = Modifier.size(17.dp)
                )
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onSubmit() }),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                focusedTextColor = scheme.onSurface,
                unfocusedTextColor = scheme.onSurface,
                cursorColor = accent
            )
        )
    }
}

@Composable
private fun AddButton(isAllow: Boolean, isActive: Boolean, isMutating: Boolean, onClick: () -> Unit) {
    val scheme = MaterialTheme.colorScheme
    val accent = if (isAllow) scheme.tertiary else scheme.error
    val source = remember { MutableInteractionSource() }
    Row(
        Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(if (isActive) accent else scheme.surfaceContainerLow)
            .clickable(
                interactionSource = source,
                indication = null,
                enabled = isActive && !isMutating,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spinner fades in and out, while the icon and label below are added or removed at
        // once. When isMutating turns false, the fading spinner and the returning label can be
        // visible together for a short moment.
        AnimatedVisibility(visible = isMutating, enter = fadeIn(), exit = fadeOut()) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                strokeWidth = 2.dp,
                color = accent
            )
        }
        if (!isMutating) {
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = null,
                tint = if (isActive) scheme.onPrimary else scheme.onSurfaceVariant,
                modifier = Modifier.size(18.dp)
            )
            Spacer(Modifier.size(8.dp))
            Text(
                if (isAllow) tr("＋ سماح", "+ Allow") else tr("＋ حظر", "+ Block"),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.ExtraBold,
                color = if (isActive) scheme.onPrimary else scheme.onSurfaceVariant
            )
        }
    }
}

@Composable
private fun RulesToolbar(
    state: RulesUiState,
    onQueryChange: (String) -> Unit,
    onClear: () -> Unit
) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SearchField(
            value = state.query,
            onValueChange = onQueryChange,
            onClear = onClear,
            modifier = Modifier.weight(1f)
        )
        StatusPill(
            text = tr("${state.visibleRules.size} نطاق", "${state.visibleRules.size} domains"),
            tone = PillTone.NEUTRAL
        )
    }
}

@Composable
private fun SearchField(
    value: String,
    onValueChange: (String) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier
) {
    val scheme = MaterialTheme.colorScheme
    val shape = RoundedCornerShape(14.dp)
    Row(
        modifier
            .height(44.dp)
            .clip(shape)
            .background(scheme.surfaceContainerLow)
            .border(1.dp, scheme.outlineVariant, shape)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            tint = scheme.onSurfaceVariant,
            modifier = Modifier.size(16.dp)
        )
        Spacer(Modifier.size(8.dp))
        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            if (value.isEmpty()) {
                // The placeholder comes before the BasicTextField in the same Box, so the field is
                // drawn on top of it and receives taps. CenterStart keeps the two lined up.
                Text(
                    tr("فلترة القائمة…", "Filter list…"),
                    style = MaterialTheme.typography.bodyLarge,
                    color = scheme.onSurfaceVariant.copy(alpha = 0.55f)
                )
            }
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                singleLine = true,
                textStyle = MaterialTheme.typography.bodyLarge.merge(
                    androidx.compose.ui.text.TextStyle(color = scheme.onSurface)
                ),
                cursorBrush = androidx.compose.ui.graphics.SolidColor(scheme.primary),
                modifier = Modifier.fillMaxWidth()
            )
        }
        if (value.isNotEmpty()) {
            Spacer(Modifier.size(6.dp))
            Box(
                Modifier
                    .size(22.dp)
                    .clip(RoundedCornerShape(11.dp))
                    .background(scheme.surfaceContainerHigh)
                    .clickable(onClick = onClear),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.AutoMirrored.Filled.Backspace,
                    contentDescription = tr("مسح الفلتر", "Clear filter"),
                    tint = scheme.onSurfaceVariant,
                    modifier = Modifier.size(13.dp)
                )
            }
        }
    }
}

@Composable
private fun RulesList(state: RulesUiState, onDelete: (CustomRule) -> Unit) {
    val list = state.visibleRules
    if (list.isEmpty()) {
        EmptyRules(state)
        return
    }
    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Items are keyed by rule.id, so each row's composition stays with its rule when an
        // earlier rule is deleted. Ids must be unique within the list, because LazyColumn rejects
        // duplicate keys at runtime.
        items(list, key = { it.id }) { rule -> RuleRow(rule = rule, onDelete = { onDelete(rule) }) }
        // A trailing 24dp spacer item keeps the last row from ending flush against the bottom
        // edge.
        item { Spacer(Modifier.height(24.dp)) }
    }
}

@Composable
private fun RuleRow(rule: CustomRule, onDelete: () -> Unit) {
    val scheme = MaterialTheme.colorScheme
    val isAllow = rule.action == CustomRule.RuleAction.ALLOW
    val accent = if (isAllow) scheme.tertiary else scheme.error
    val shape = RoundedCornerShape(16.dp)
    Row(
        Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(scheme.surfaceContainerLow)
            .border(1.dp, scheme.outlineVariant, shape)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Box(
            Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(11.dp))
                .background(if (isAllow) scheme.tertiaryContainer.copy(alpha = 0.50f) else scheme.errorContainer.copy(alpha = 0.50f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                if (isAllow) Icons.Filled.Check else Icons.Filled.Block,
                contentDescription = null,
                tint = accent,
                modifier = Modifier.size(18.dp)
            )
        }
        Column(Modifier.weight(1f)) {
            Text(
                rule.domain,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.ExtraBold,
                color = scheme.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                if (isAllow) tr("مسموح دائمًا", "Always Allowed") else tr("محظور دائمًا", "Always Blocked"),
                style = MaterialTheme.typography.labelSmall,
                color = scheme.onSurfaceVariant,
                fontWeight = FontWeight.SemiBold
            )
        }
        // A 38dp delete target. onDelete is already bound to this row's rule by RulesList. The
        // contentDescription includes the domain, so screen readers can tell the delete buttons
        // apart.
        Box(
            Modifier
                .size(38.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(scheme.surfaceContainerHigh)
                .clickable(onClick = onDelete),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Filled.Delete,
                contentDescription = tr("حذف ${rule.domain}", "Delete ${rule.domain}"),
                tint = scheme.onSurfaceVariant,
                modifier = Modifier.size(16.dp)
            )
        }
    }
}

@Composable
private fun EmptyRules(state: RulesUiState) {
    val scheme = MaterialTheme.colorScheme
    val isAllow = state.tab == RulesTab.ALLOW
    PremiumCard {
        Column(
            Modifier.fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                if (isAllow) Icons.Filled.Check else Icons.Filled.Block,
                contentDescription = null,
                tint = if (isAllow) scheme.tertiary else scheme.error,
                modifier = Modifier.size(36.dp)
            )
            Text(
                if (state.isSearching) tr("لا توجد نتائج مطابقة", "No matching results") else tr("القائمة فارغة", "List is empty"),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.ExtraBold,
                color = scheme.onSurface
            )
            Text(
                if (state.isSearching)
                    tr("لم نعثر على قواعد تطابق «${state.query}». جرّب كلمة أخرى أو امسح الفلتر.", "No rules match \"${state.query}\". Try another query or clear filter.")
                else
                    tr("أضف أول نطاق باستخدام الحقل بالأعلى.", "Add your first domain using the input field above."),
                style = MaterialTheme.typography.bodyMedium,
                color = scheme.onSurfaceVariant,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

@Composable
private fun PaywallCard() = PremiumCard {
    Column(
        Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            tr("حظر النطاقات ميزة مدفوعة", "Blocking domains is a premium feature"),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.ExtraBold,
            color = MaterialTheme.colorScheme.onSurface
        )
        Text(
            tr(
                "حظر النطاقات متاح في الخطط التي تشمل القواعد المخصصة. رقِّ خطتك لتفعيله.",
                "Blocking domains is available in plans with custom rules. Upgrade to unlock it."
            ),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
private fun RulesSkeleton() {
    Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
        repeat(4) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(62.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(MaterialTheme.colorScheme.surfaceContainerLow),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Spacer(Modifier.size(36.dp).padding(start = 12.dp))
                Column(Modifier.weight(1f)) {
                    Box(
                        Modifier
                            .height(11.dp)
                            .fillMaxWidth(0.50f)
                            .clip(RoundedCornerShape(6.dp))
                            .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                    )
                    Spacer(Modifier.height(6.dp))
                    Box(
                        Modifier
                            .height(9.dp)
                            .fillMaxWidth(0.30f)
                            .clip(RoundedCornerShape(5.dp))
                            .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                    )
                }
                Spacer(Modifier.size(38.dp).padding(end = 12.dp))
            }
        }
    }
}
