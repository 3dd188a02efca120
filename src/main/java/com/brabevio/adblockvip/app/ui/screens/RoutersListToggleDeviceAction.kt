/*
 * Adapts a per-device handler: each RouterDevice passed in goes to onToggleDevice paired with the
 * captured router's id.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.domain.Router
import com.brabevio.adblockvip.app.domain.RouterDevice

internal class RoutersListToggleDeviceAction(private val onToggleDevice: (Long, RouterDevice) -> Unit, private val router: Router) : (RouterDevice) -> Unit {
    override fun invoke(device: RouterDevice) {
        onToggleDevice(router.id, device)
    }
}
