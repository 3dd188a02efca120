/*
 * Captures one Router and calls onResync with only its id whenever the handler runs.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.domain.Router

internal class RoutersListResyncAction(private val onResync: (Long) -> Unit, private val router: Router) : () -> Unit {
    override fun invoke() {
        onResync(router.id)
    }
}
