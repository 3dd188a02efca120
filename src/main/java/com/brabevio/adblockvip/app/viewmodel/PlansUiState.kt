/*
 * Holds the plans screen state and derives from it the present subscription, its remaining days,
 * and each plan's price and label for the selected billing cycle.
 */
package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.domain.Plan
import com.brabevio.adblockvip.app.domain.Subscription
import com.brabevio.adblockvip.app.domain.SubscriptionInfo

/** حالة شاشة الخطط. */
data class PlansUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val plans: List<Plan> = emptyList(),
    // بيانات الاشتراك الحالي.
    val subscription: SubscriptionInfo? = null,
    val cycle: BillingCycle = BillingCycle.MONTHLY,
    val isStale: Boolean = false,
    val errorMessage: String? = null,
    val configId: String? = null,
) {
    /** الاشتراك الحالي إن كان حاضراً — null إن لم يُجلَب بعد أو لم يكن حاضراً. */
    val currentPlan: Subscription?
        get() = subscription?.subscription?.takeIf { it.isPresent }

    /**
     * Null when no subscription is present or the present one has no expiry date.
     */
    val remainingDays: Long?
        get() = currentPlan?.expiresAt?.let { remainingDaysUntil(it) }

    /** الخطط المعروضة كما هي دون أي تصفية. */
    val visiblePlans: List<Plan>
        get() = plans

    fun priceFor(plan: Plan): Double = when (cycle) {
        BillingCycle.MONTHLY -> plan.priceMonthly
        BillingCycle.YEARLY -> plan.priceYearly
    }

    fun priceLabel(plan: Plan): String {
        val price = priceFor(plan)
        val unit = if (cycle == BillingCycle.MONTHLY) "/شهر" else " سنويًا"
        // With plan price 10.0 this gives "10 USD/شهر" when monthly; yearly 99.5 gives "99.50 USD
        // سنويًا".
        return "${price.formatPrice()} ${plan.currency}$unit"
    }

    /**
     * Whole prices drop decimals, so 10.0 becomes "10", while 9.5 becomes "9.50".
     */
    private fun Double.formatPrice(): String =
        if (this % 1.0 == 0.0) "%.0f".format(this) else "%.2f".format(this)
}
