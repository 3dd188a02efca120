package com.brabevio.adblockvip.app.domain

/**
 * The subscription plus the enforced [PlanLimits]. [subscription] is null when the user has none.
 */
data class SubscriptionInfo(
    val subscription: Subscription?,
    val limits: PlanLimits,
) {
    /** Milliseconds remaining until expiry (negative once expired), or null if no subscription / unparseable. */
    val remainingMillis: Long? get() = subscription?.expiresAtMillis?.minus(System.currentTimeMillis())

    /**
     * True when the user has a present, non-expired subscription whose status is not one of the
     * cancelled statuses.
     */
    val isActive: Boolean get() {
        val sub = subscription ?: return false
        // An unparseable expiry never blocks activity, since isExpired is then false.
        if (!sub.isPresent || sub.isExpired) return false
        // Status is lowercased before lookup; a blank status never counts as cancelled.
        if (sub.status.isNotBlank() && sub.status.lowercase() in ModelsKt.CANCELLED_STATUSES) return false
        return true
    }
}
