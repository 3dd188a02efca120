/*
 * The plans (subscription) screen, a bottom-bar tab also reached from Devices/Routers "upgrade" and
 * the /pricing deep link. PlansViewModel feeds the plans parsed from the pricing page, the
 * account's subscription and its default config; the screen picks the billing cycle and the
 * currency, and a plan's card button starts the in-app card checkout through onStartCardCheckout.
 * The list rows are the compiled item pieces PlansListItem, PlansListKeyAt, PlansListContentTypeAt
 * and PlansListDefaultKey; PlansListItem draws each [PlanCard] through [composeWith].
 */
package com.brabevio.adblockvip.app.ui.screens

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CreditCard
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brabevio.adblockvip.app.domain.Plan
import com.brabevio.adblockvip.app.ui.components.PillTone
import com.brabevio.adblockvip.app.ui.components.PremiumBadge
import com.brabevio.adblockvip.app.ui.components.PremiumCard
import com.brabevio.adblockvip.app.ui.components.PremiumPrimaryButton
import com.brabevio.adblockvip.app.ui.components.StatusPill
import com.brabevio.adblockvip.app.ui.components.planToneForPlan
import com.brabevio.adblockvip.app.ui.i18n.tr
import com.brabevio.adblockvip.app.viewmodel.BillingCycle
import com.brabevio.adblockvip.app.viewmodel.PlansUiState
import com.brabevio.adblockvip.app.viewmodel.PlansViewModel

/** Card checkout page of the billing service; [CheckoutWebViewClient] keeps its host in the WebView. */
private const val CARD_CHECKOUT_URL = "https://shop.example/checkout"

/**
 * Plans and the current subscription. [isLoggedIn] is the app's session flag (a signed-out visitor
 * sees the plans but can't start a checkout); [onStartCardCheckout] gets the card checkout URL.
 */
@Composable
fun PlansScreen(
    isLoggedIn: Boolean,
    onStartCardCheckout: (String) -> Unit,
    viewModel: PlansViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val currency = remember { mutableStateOf(PlanCurrency.EGP) }
    // The account's web session is open when the service answered its subscription call.
    val isSessionOpen = state.subscription != null
    val plans = state.visiblePlans

    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().statusBarsPadding().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item {
                PlansHeader(state, onRefresh = viewModel::refresh)
            }
            item {
                PlansSubscriptionCard(state)
            }
            item {
                PlansChoices(state, currency, onCycle = viewModel::setCycle)
            }
            state.errorMessage?.let { hint ->
                item {
                    Text(hint, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                }
            }
            @Suppress("UNCHECKED_CAST")
            items(
                count = plans.size,
                key = PlansListKeyAt({ (it as Plan).slug }, plans) as (Int) -> Any,
                contentType = PlansListContentTypeAt(PlansListDefaultKey.INSTANCE, plans),
            ) { index ->
                PlansListItem(plans, state, currency.value, isLoggedIn, state.configId, isSessionOpen, onStartCardCheckout)
                    .invoke(this, index, currentComposer, 0)
            }
        }
        if (state.isLoading) CircularProgressIndicator(Modifier.align(Alignment.Center))
    }
}

/** Title and the refresh button (a spinner while refreshing); a stale list is told by the hint. */
@Composable
private fun PlansHeader(state: PlansUiState, onRefresh: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            tr("الخطط والاشتراك", "Plans & subscription"),
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.headlineMedium,
            modifier = Modifier.weight(1f),
        )
        if (state.isRefreshing) CircularProgressIndicator(Modifier.padding(8.dp))
        else IconButton(onClick = onRefresh) { Icon(Icons.Rounded.Refresh, contentDescription = tr("تحديث", "Refresh")) }
    }
}

/** The account's subscription: its plan and the days left, or that there is none. */
@Composable
private fun PlansSubscriptionCard(state: PlansUiState) {
    val current = state.currentPlan
    PremiumCard(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(tr("اشتراكك", "Your subscription"), fontWeight = FontWeight.Bold)
            if (current == null) {
                StatusPill(tr("لا يوجد اشتراك فعّال", "No active subscription"), tone = PillTone.BAD)
            } else {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    PremiumBadge(Icons.Rounded.WorkspacePremium, text = current.planName.ifBlank { current.planSlug }, tone = planToneForPlan(current.planSlug))
                    val active = state.subscription?.isActive == true
                    StatusPill(
                        if (active) tr("فعّال", "Active") else tr("غير فعّال", "Inactive"),
                        tone = if (active) PillTone.OK else PillTone.BAD,
                    )
                }
                state.remainingDays?.let { days ->
                    Text(tr("متبقٍ $days يوم", "$days days left"), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}

/** Billing cycle (monthly/yearly, in the view model) and the card's currency (kept here). */
@Composable
private fun PlansChoices(state: PlansUiState, currency: MutableState<PlanCurrency>, onCycle: (BillingCycle) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        FilterChip(selected = state.cycle == BillingCycle.MONTHLY, onClick = { onCycle(BillingCycle.MONTHLY) }, label = { Text(tr("شهري", "Monthly")) })
        FilterChip(selected = state.cycle == BillingCycle.YEARLY, onClick = { onCycle(BillingCycle.YEARLY) }, label = { Text(tr("سنوي", "Yearly")) })
        Box(Modifier.weight(1f))
        PlanCurrency.values().forEach { option ->
            FilterChip(selected = currency.value == option, onClick = { onPlansCurrencyChange(currency, option) }, label = { Text(option.name) })
        }
    }
}

/** The currency chips' handler (also LinksScreenLambda0's branch 6). */
internal fun onPlansCurrencyChange(state: MutableState<in PlanCurrency>, currency: PlanCurrency) {
    state.value = currency
}

/**
 * One plan: name, badge, price for the chosen cycle, description, features and limits, and the
 * card checkout button. The button works for a signed-in account with an open web session and a
 * config to pay for; the plan the account already has is marked instead.
 */
@Composable
fun PlanCard(
    plan: Plan,
    state: PlansUiState,
    selectedCurrency: PlanCurrency,
    isLoggedIn: Boolean,
    configId: String?,
    isSessionOpen: Boolean,
    onCheckout: (String) -> Unit,
) {
    val isCurrent = state.currentPlan?.planSlug == plan.slug
    PremiumCard(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(plan.name, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
                plan.badge?.takeIf { it.isNotBlank() }?.let { PremiumBadge(Icons.Rounded.WorkspacePremium, text = it, tone = planToneForPlan(plan.slug)) }
                if (isCurrent) StatusPill(tr("خطتك الحالية", "Current plan"), tone = PillTone.OK)
            }
            Text(state.priceLabel(plan), fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleMedium)
            if (state.cycle == BillingCycle.YEARLY && plan.savePercent > 0) {
                StatusPill(tr("وفّر ${plan.savePercent}%", "Save ${plan.savePercent}%"), tone = PillTone.GOLD)
            }
            if (plan.trialDays > 0) {
                Text(tr("تجربة ${plan.trialDays} أيام", "${plan.trialDays}-day trial"), style = MaterialTheme.typography.bodySmall)
            }
            if (plan.description.isNotBlank()) {
                Text(plan.description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            plan.features.forEach { Text("✓ $it", style = MaterialTheme.typography.bodySmall) }
            Text(
                listOf(
                    tr("إعدادات حماية", "Profiles") + ": " + (plan.maxProfiles?.toString() ?: tr("غير محدود", "Unlimited")),
                    tr("روابط شبكات", "Networks") + ": " + (plan.maxLinks?.toString() ?: tr("غير محدود", "Unlimited")),
                    tr("سجلات DNS", "Logs") + ": " + tr("${plan.retentionDays} يوم", "${plan.retentionDays} days"),
                ).joinToString(" · "),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
            if (!isCurrent) {
                PremiumPrimaryButton(
                    onClick = { onCheckout(cardCheckoutUrl(plan, state.cycle, selectedCurrency, configId.orEmpty())) },
                    text = if (isLoggedIn) tr("الدفع بالبطاقة", "Pay by card") else tr("سجّل الدخول للاشتراك", "Sign in to subscribe"),
                    icon = Icons.Rounded.CreditCard,
                    enabled = isLoggedIn && isSessionOpen && configId != null,
                )
            }
        }
    }
}

/** The billing service's card checkout for [plan] on [cycle], paid in [currency], for [configId]. */
internal fun cardCheckoutUrl(plan: Plan, cycle: BillingCycle, currency: PlanCurrency, configId: String): String =
    Uri.parse(CARD_CHECKOUT_URL).buildUpon()
        .appendQueryParameter("plan", plan.slug)
        .appendQueryParameter("cycle", cycle.name.lowercase())
        .appendQueryParameter("currency", currency.name)
        .appendQueryParameter("config", configId)
        .build().toString()

/**
 * Runs composable [content] in [composer]: the compiled pieces (PlansListItem) hand their Composer
 * on instead of being composable themselves. A composable lambda is a (Composer, Int) function.
 */
internal fun composeWith(composer: Composer, content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    (content as (Composer, Int) -> Unit).invoke(composer, 1)
}
