/*
 * Binds one Router to onDelete, giving a no-argument handler that passes that router when invoked.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.domain.Router

internal class RoutersListDeleteAction(private val onDelete: (Router) -> Unit, private val router: Router) : () -> Unit {
    override fun invoke() {
        onDelete(router)
    }
}
