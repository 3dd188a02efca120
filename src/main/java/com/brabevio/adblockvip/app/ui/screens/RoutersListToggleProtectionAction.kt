/*
 * Captures one Router and calls onToggleProtection with only its id on each no-argument call.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.domain.Router

internal class RoutersListToggleProtectionAction(private val onToggleProtection: (Long) -> Unit, private val router: Router) : () -> Unit {
    override fun invoke() {
        onToggleProtection(router.id)
    }
}
