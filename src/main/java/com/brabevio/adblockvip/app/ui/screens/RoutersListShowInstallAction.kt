/*
 * Captures one Router and calls onShowInstall with only its id whenever the handler runs.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.domain.Router

internal class RoutersListShowInstallAction(private val onShowInstall: (Long) -> Unit, private val router: Router) : () -> Unit {
    override fun invoke() {
        onShowInstall(router.id)
    }
}
