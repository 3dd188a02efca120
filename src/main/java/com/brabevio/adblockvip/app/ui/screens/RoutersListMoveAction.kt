/*
 * Captures one Router and, when called with no arguments, forwards it to onMove.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.domain.Router

internal class RoutersListMoveAction(private val onMove: (Router) -> Unit, private val router: Router) : () -> Unit {
    override fun invoke() {
        onMove(router)
    }
}
