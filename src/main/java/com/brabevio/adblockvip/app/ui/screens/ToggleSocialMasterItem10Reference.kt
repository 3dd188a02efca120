/*
 * Wraps ProtectionViewModel.toggleSocialMaster as a no-argument function, calling it once each
 * time the function is invoked.
 */
package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.viewmodel.ProtectionViewModel

// Function reference to ProtectionViewModel.toggleSocialMaster
internal class ToggleSocialMasterItem10Reference(private val viewModel: ProtectionViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.toggleSocialMaster()
    }
}
