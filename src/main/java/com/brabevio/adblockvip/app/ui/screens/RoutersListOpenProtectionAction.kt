/*
 * Holds one Router and passes the whole object, not its id, to onOpenProtection on each call.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.domain.Router

internal class RoutersListOpenProtectionAction(private val onOpenProtection: (Router) -> Unit, private val router: Router) : () -> Unit {
    override fun invoke() {
        onOpenProtection(router)
    }
}
