/*
 * Holds one user-defined rule that either allows or denies a single domain.
 */
package com.brabevio.adblockvip.app.domain

data class CustomRule(
    val id: Long,
    val action: RuleAction,
    val domain: String,
) {
    enum class RuleAction {
        ALLOW,
        DENY,
    }
}
