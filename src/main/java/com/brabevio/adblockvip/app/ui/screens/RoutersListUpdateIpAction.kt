/*
 * Captures one Router and calls onUpdateIp with only its id whenever invoked.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.domain.Router

internal class RoutersListUpdateIpAction(private val onUpdateIp: (Long) -> Unit, private val router: Router) : () -> Unit {
    override fun invoke() {
        onUpdateIp(router.id)
    }
}
