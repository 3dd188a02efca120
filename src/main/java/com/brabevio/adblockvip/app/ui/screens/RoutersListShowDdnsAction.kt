/*
 * Captures one Router and passes the full object to onShowDdns on each no-argument call.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.domain.Router

internal class RoutersListShowDdnsAction(private val onShowDdns: (Router) -> Unit, private val router: Router) : () -> Unit {
    override fun invoke() {
        onShowDdns(router)
    }
}
