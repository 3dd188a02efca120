/*
 * Captures one Router but passes only its id to onReissue when invoked without arguments.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.domain.Router

internal class RoutersListReissueAction(private val onReissue: (Long) -> Unit, private val router: Router) : () -> Unit {
    override fun invoke() {
        onReissue(router.id)
    }
}
