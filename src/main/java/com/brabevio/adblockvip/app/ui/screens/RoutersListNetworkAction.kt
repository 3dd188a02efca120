/*
 * Adapts a one-argument Boolean handler by adding the captured router's id, then calling
 * onNetwork(id, protectionOn).
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.domain.Router

internal class RoutersListNetworkAction(private val onNetwork: (Long, Boolean) -> Unit, private val router: Router) : (Boolean) -> Unit {
    override fun invoke(protectionOn: Boolean) {
        onNetwork(router.id, protectionOn)
    }
}
