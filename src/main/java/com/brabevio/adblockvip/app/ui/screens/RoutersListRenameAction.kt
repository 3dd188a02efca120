/*
 * Captures one Router and passes the full object to onRename on each no-argument call.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.domain.Router

internal class RoutersListRenameAction(private val onRename: (Router) -> Unit, private val router: Router) : () -> Unit {
    override fun invoke() {
        onRename(router)
    }
}
