/*
 * Captures one Router and calls onToggleExpand with only its id on each no-argument call.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.domain.Router

internal class RoutersListToggleExpandAction(private val onToggleExpand: (Long) -> Unit, private val router: Router) : () -> Unit {
    override fun invoke() {
        onToggleExpand(router.id)
    }
}
